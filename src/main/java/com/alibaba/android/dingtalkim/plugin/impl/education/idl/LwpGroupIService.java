/*
 * Remote service declaration: sends a ToolBarRequest and delivers the resulting FloatingBtnVO to
 * the callback.
 */
package com.alibaba.android.dingtalkim.plugin.impl.education.idl;

import com.selrovel.idl.AppName;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.SClient;

@AppName("DD")
public interface LwpGroupIService extends SClient {
    public void queryFloatingBtn(ToolBarRequest param, RequestHandler<FloatingBtnVO> callback);
}
