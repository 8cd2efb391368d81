/*
 * Callbacks for processing before a message is sent: start, numeric progress, success with the
 * message and XPNInfo, or failure with a code and text.
 */
package com.alibaba.wukong.plugin;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.XPNInfo;

/**
 *  用于发消息前的处理回调
 */
public interface PreSendMessageListener {

	void onStart();
	
	void onProgress(double progress);
	
	void onSuccess(final Message message, XPNInfo xpnInfo, boolean isFile);
	
	void onFailure(int code, String msg);
	
}
