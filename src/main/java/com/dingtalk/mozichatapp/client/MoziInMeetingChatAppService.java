/*
 * Declares a remote client interface whose single call sends a MoziGetInMeetingChatModel request
 * and delivers a MoziGetInMeetingChatResultModel later through the RequestHandler callback instead
 * of returning a value.
 */
package com.dingtalk.mozichatapp.client;

import com.dingtalk.mozichatapp.models.MoziGetInMeetingChatModel;
import com.dingtalk.mozichatapp.models.MoziGetInMeetingChatResultModel;
import com.selrovel.idl.Alias;
import com.selrovel.idl.AppName;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.SClient;

@Alias("MoziInMeetingChatAppI")
@AppName("DD")
public interface MoziInMeetingChatAppService extends SClient {

  /**
   * String  conferenceId 会议id 
   * String  scheme 副屏传进来
   */
  public void getInMeetingChat(MoziGetInMeetingChatModel req,RequestHandler<MoziGetInMeetingChatResultModel> callback);
  
}
