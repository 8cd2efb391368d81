package com.alibaba.wukong.idl.im.client;

import com.alibaba.wukong.idl.im.models.CombineForwardModel;
import com.alibaba.wukong.idl.im.models.MessageModel;
import com.selrovel.idl.client.RequestHandler;

/** Forwards messages as one combined message; gives back that message. */
public interface IDLCombineForwardService {
    void combineForward(CombineForwardModel model, RequestHandler<MessageModel> handler);
}
