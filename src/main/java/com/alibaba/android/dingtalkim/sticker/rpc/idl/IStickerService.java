/*
 * Declares a remote sticker service interface: operateSticker takes a StickerOperationParam and
 * reports the outcome to a RequestHandler typed Void, so no result payload comes back.
 */
package com.alibaba.android.dingtalkim.sticker.rpc.idl;

import com.selrovel.idl.Alias;
import com.selrovel.idl.AppName;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.SClient;

@Alias(value="DingTalkCollabPortalI")
@AppName(value="DD")
public abstract interface IStickerService
  extends SClient
{
  public abstract void operateSticker(StickerOperationParam param, RequestHandler<Void> handler);
}
