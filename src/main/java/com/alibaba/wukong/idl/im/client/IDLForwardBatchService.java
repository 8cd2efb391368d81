package com.alibaba.wukong.idl.im.client;

import com.alibaba.wukong.idl.im.models.ForwardMessageModel;
import com.alibaba.wukong.idl.im.models.MessageModel;
import com.selrovel.idl.client.RequestHandler;

import java.util.List;

/** Forwards messages as the server turns them for their target; gives back the messages made. */
public interface IDLForwardBatchService {
    void forwardWithTransformBatch(List<ForwardMessageModel> models, RequestHandler<List<MessageModel>> handler);
}
