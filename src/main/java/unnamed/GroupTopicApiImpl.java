/*
 * Implements the group-topic API by turning caller objects into request models, passing them to a
 * topic service looked up through ServiceLocator3, and adapting each service callback back to the
 * caller's ApiEventListener through ApiEventCallback subclasses whose convert method maps the
 * response. Sending and recalling emotion replies each take one of two paths chosen by ImGrayUtil
 * flags. The optimized path reads a version from the response, saves the reply through
 * LocalEmotionHelper and, on send, updates the instance returned by
 * EmotionCache.InstanceHolder.getInstance. The plain path only forwards success or failure. The
 * class keeps no fields of its own.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.plusonescene.model.RepeatMsgRequest;
import com.alibaba.android.dingtalkim.plusonescene.model.RepeatMsgResponse;
import com.alibaba.android.dingtalkim.plusonescene.object.RepeatMsgResponseObject;
import com.alibaba.android.dingtalkim.rpc.GroupTopicApi;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicEmotionList;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicEmotionRecallRequest;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicEmotionRecallResponse;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicEmotionReplyRequest;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicEmotionReplyResponse;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicModel;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicReplyList;
import com.alibaba.android.dingtalkim.topic.object.GroupTopicEmotionQueryObject;
import com.alibaba.android.dingtalkim.topic.object.GroupTopicEmotionRecallObject;
import com.alibaba.android.dingtalkim.topic.object.GroupTopicEmotionReplyObject;
import com.alibaba.android.dingtalkim.topic.object.GroupTopicQueryObject;
import com.alibaba.android.dingtalkim.topic.object.GroupTopicReplyQueryObject;
import com.alibaba.android.dingtalkim.topic.service.GroupConvTopicOptService;
import com.alibaba.android.dingtalkim.topic.service.GroupConvTopicService;

public final class GroupTopicApiImpl implements GroupTopicApi {

    /**
     * 获取群话题相关的服务
     *
     * @return 群话题相关服务
     */
    private static GroupConvTopicService getConvTopicService() {
        // The flag is read on every call, so the service can change between calls. Only the V2
        // emotion calls use this method; the other methods always look up GroupConvTopicService
        // directly.
        if (ImGrayUtil.isPlzSupportEnabled()) {
            return ServiceLocator3.get(GroupConvTopicOptService.class);
        } else {
            return ServiceLocator3.get(GroupConvTopicService.class);
        }
    }

    @Override
    public void sendEmotionReply(final GroupTopicEmotionReplyObject object, ApiEventListener<Void> listener) {
        // With no listener the request is never built or sent, and nothing is reported.
        if (listener == null) {
            return;
        }
        GroupConvTopicEmotionReplyRequest request = GroupTopicEmotionReplyObject.toIdl(object);
        // A failed conversion is reported through the listener with the parameter-error code, and
        // no service call is made.
        if (request == null) {
            listener.onException("101002",
                    "PARAMETER_ERR");
            return;
        }
        EmotionCache convertWrapper = EmotionCache.InstanceHolder.getInstance();
        // When failure notices are enabled, the source message is fetched before the request goes
        // out, and EmotionSendCallback is handed the cache and the reply object.
        if (ImGrayUtil.isImEmotionReplyFailNoticeEnabled()) {
            if (object != null) {
                IMInterface.getInstance().fetchMessage(object.mCid, object.mSourceMessageId, new EmotionSendCallback(convertWrapper, object));
            }
        }

        // Final alias so the anonymous listener below can forward results to the caller.
        final ApiEventListener<Void> newListener = listener;
        // The optimized path needs the reply version, so it wraps the caller's listener in one
        // that receives a CursorHolder instead of Void.
        if (ImGrayUtil.isEmotionReplyOptEnabled()) {
            ApiEventListener<CursorHolder> listener1 = new ApiEventListener<CursorHolder>() {
                @Override
                public void onDataReceived(CursorHolder cursorHolder) {
                    Logger4.log("EmotionReply", "GroupTopicApiImpl.sendEmotionReply.onDataReceived:mid=", object.mSourceMessageId, ",version=", cursorHolder == null ? null : cursorHolder.value);
                    //save local
                    if (object != null && cursorHolder != null) {
                        // text emotions are stored by their emotion id
                        if (object.emotionTypeV2 == 2) {
                            // The last argument is false here and true in recallEmotionReply; it
                            // is the only thing that tells saveLocal a send from a recall. Type 2
                            // is keyed by textEmotion.emotionId, and every other type by
                            // mEmotionName.
                            LocalEmotionHelper.saveLocal(object.mCid, object.mSourceMessageId, object.textEmotion.emotionId, cursorHolder.value, false);
                        } else {
                            LocalEmotionHelper.saveLocal(object.mCid, object.mSourceMessageId, object.mEmotionName, cursorHolder.value, false);
                        }
                    }

                    // The cache is told the new version for the source message only when a holder
                    // arrived. The caller still gets onDataReceived(null) either way.
                    if (cursorHolder != null) {
                        EmotionCache cacheCallback = EmotionCache.InstanceHolder.getInstance();
                        cacheCallback.onEmotionVersionUpdate(object.mSourceMessageId, cursorHolder.value);
                    }

                    // result
                    newListener.onDataReceived(null);
                }

                // The raw cast lets a CursorHolder progress value pass through a listener typed
                // for Void. Its receiver must not rely on the Void type for progress values.
                @Override
                public void onProgress(CursorHolder cursorHolder, int i) {
                    ((ApiEventListener) newListener).onProgress(cursorHolder, i);
                }

                @Override
                public void onException(String s, String s1) {
                    // The failure is logged, and when failure notices are enabled the message is
                    // fetched again for EmotionReplyFailCallback. This happens before the caller
                    // hears of the error.
                    Logger4.log("EmotionReply", "GroupTopicApiImpl.sendEmotionReply.onException:", s);
                    EmotionCache convertWrapper = EmotionCache.InstanceHolder.getInstance();
                    if (ImGrayUtil.isImEmotionReplyFailNoticeEnabled()) {
                        if (object != null) {
                            Logger4.log("EmotionReply", "EmotionCacheHelper.onEmotionReplyFail:cid=", object.mCid, ",mid=", object.mSourceMessageId);
                            IMInterface.getInstance().fetchMessage(object.mCid, object.mSourceMessageId, new EmotionReplyFailCallback(convertWrapper, object));
                        }
                    }

                    // The caller receives the service's error code and message unchanged.
                    newListener.onException(s, s1);
                }
            };

            // The same flag check as in getConvTopicService decides between the optimized service
            // and the base service.
            GroupConvTopicService convTopicService = getConvTopicService();
            ApiEventCallback<CursorHolder, GroupConvTopicEmotionReplyResponse> callback = new ApiEventCallback<CursorHolder, GroupConvTopicEmotionReplyResponse>(listener1) {
                @Override
                public CursorHolder convert(GroupConvTopicEmotionReplyResponse groupConvTopicEmotionReplyResponse) {
                    // The response version is copied into a new holder. For example, a version of
                    // 15 gives value 15, while a null response or a null version gives 0, so
                    // downstream code always sees a non-null number.
                    CursorHolder cursorHolder = new CursorHolder();
                    Long version;
                    // a missing version counts as 0
                    if (groupConvTopicEmotionReplyResponse != null && (version = groupConvTopicEmotionReplyResponse.version) != null) {
                        cursorHolder.value = version;
                    } else {
                        cursorHolder.value = 0L;
                    }
                    return cursorHolder;
                }
            };
            if (ImGrayUtil.isImEmotionReplyFailNoticeEnabled()) {
                // The timeout filter is added only when failure notices are on, so the timeout
                // that feeds onException and the fail notice is tied to the same flag.
                TimeoutFilter timeoutFilter = new TimeoutFilter();
                // 60 s
                timeoutFilter.timeoutMillis = 60 * 1000L;
                // Registered before emotionReplyV2 is called, so the filter is already in place
                // when the request starts.
                callback.addBeforeFiler(timeoutFilter);
            }
            convTopicService.emotionReplyV2(request, callback);
        } else {
            // The legacy path always uses GroupConvTopicService whatever the plz flag says. It
            // reads no version, saves nothing locally and leaves the cache untouched.
            ServiceLocator3
                    .get(GroupConvTopicService.class)
                    .emotionReply(
                            request,
                            new ApiEventCallback<Void, Void>(listener) {
                                @Override
                                public Void convert(Void r) {
                                    return null;
                                }
                            }
                    );
        }
    }

    /**
     * Mirrors sendEmotionReply, but it does no message fetch, sends no failure notice and leaves
     * the cache version alone on success.
     */
    @Override
    public void recallEmotionReply(final GroupTopicEmotionRecallObject object, ApiEventListener<Void> listener) {
        if (listener == null) {
            return;
        }
        GroupConvTopicEmotionRecallRequest request = GroupTopicEmotionRecallObject.toIdl(object);
        if (request == null) {
            listener.onException("101002",
                    "PARAMETER_ERR");
            return;
        }
        final ApiEventListener<Void> newListener = listener;
        // The same opt flag as for sending chooses the version-aware V2 recall.
        if (ImGrayUtil.isEmotionReplyOptEnabled()) {
            ApiEventListener<OffsetHolder> listener1 = new ApiEventListener<OffsetHolder>() {
                @Override
                public void onDataReceived(OffsetHolder cursorHolder) {
                    //save local
                    if (object != null && cursorHolder != null) {
                        // text emotions are stored by their emotion id
                        if (object.emotionTypeV2 == 2) {
                            // true marks this saveLocal entry as a recall, using the same emotion
                            // key rules as a send.
                            LocalEmotionHelper.saveLocal(object.mCid, object.mSourceMessageId, object.textEmotion.emotionId, cursorHolder.value, true);
                        } else {
                            LocalEmotionHelper.saveLocal(object.mCid, object.mSourceMessageId, object.mEmotionName, cursorHolder.value, true);
                        }
                    }
                    // result
                    newListener.onDataReceived(null);
                }

                // The same raw-cast progress forwarding as in sendEmotionReply, here carrying an
                // OffsetHolder.
                @Override
                public void onProgress(OffsetHolder cursorHolder, int i) {
                    ((ApiEventListener) newListener).onProgress(cursorHolder, i);
                }

                @Override
                public void onException(String s, String s1) {
                    // Errors go straight to the caller with no logging and no notice.
                    newListener.onException(s, s1);
                }
            };
            // getConvTopicService applies the plz flag to recalls as well.
            getConvTopicService().emotionRecallV2(request, new ApiEventCallback<OffsetHolder, GroupConvTopicEmotionRecallResponse>(listener1) {
                @Override
                public OffsetHolder convert(GroupConvTopicEmotionRecallResponse groupConvTopicEmotionRecallResponse) {
                    // The recall version is mapped the same way as for a send. For example, a
                    // version of 7 gives offset 7, and a missing one gives 0.
                    OffsetHolder offsetHolder = new OffsetHolder();
                    Long version;
                    // a missing version counts as 0
                    if (groupConvTopicEmotionRecallResponse != null && (version = groupConvTopicEmotionRecallResponse.version) != null) {
                        offsetHolder.value = version;
                    } else {
                        offsetHolder.value = 0L;
                    }
                    return offsetHolder;
                }
            });
        } else {
            // As in the send fallback, only success or failure reaches the caller.
            ServiceLocator3
                    .get(GroupConvTopicService.class)
                    .emotionRecall(
                            request,
                            new ApiEventCallback<Void, Void>(listener) {
                                @Override
                                public Void convert(Void r) {
                                    return null;
                                }
                            }
                    );
        }
    }


    /**
     * Here the input object is null-checked, but the result of toIdl is passed on unchecked.
     */
    @Override
    public void getTopicEmotions(GroupTopicEmotionQueryObject object, ApiEventListener<GroupConvTopicEmotionList> listener) {
        if (listener == null) {
            return;
        }
        if (object == null) {
            listener.onException("101002",
                    "PARAMETER_ERR");
            return;
        }
        //获取群话题回应
        ServiceLocator3
                .get(GroupConvTopicService.class)
                .getTopicEmotions(
                        GroupTopicEmotionQueryObject.toIdl(object),
                        new ApiEventCallback<GroupConvTopicEmotionList, GroupConvTopicEmotionList>(listener) {
                            // Identity conversion, so the caller receives the service's list
                            // object itself.
                            @Override
                            public GroupConvTopicEmotionList convert(GroupConvTopicEmotionList convTopicEmotionList) {
                                return convTopicEmotionList;
                            }
                        }
                );
    }

    /**
     * Follows the same null-listener and null-object rules as getTopicEmotions.
     */
    @Override
    public void getTopic(GroupTopicQueryObject object, ApiEventListener<GroupConvTopicModel> listener) {
        if (listener == null) {
            return;
        }
        if (object == null) {
            listener.onException("101002",
                    "PARAMETER_ERR");
            return;
        }
        //获取群话题
        ServiceLocator3
                .get(GroupConvTopicService.class)
                .getTopic(
                        GroupTopicQueryObject.toIdl(object),
                        new ApiEventCallback<GroupConvTopicModel, GroupConvTopicModel>(listener) {
                            // The model is passed through unchanged.
                            @Override
                            public GroupConvTopicModel convert(GroupConvTopicModel convTopicModel) {
                                return convTopicModel;
                            }
                        }
                );
    }

    /**
     * Forwards to the service's getTopicReplys with the same validation as the other query
     * methods.
     */
    @Override
    public void getTopicReplies(GroupTopicReplyQueryObject object, ApiEventListener<GroupConvTopicReplyList> listener) {
        if (listener == null) {
            return;
        }
        if (object == null) {
            listener.onException("101002",
                    "PARAMETER_ERR");
            return;
        }
        //获取群话题回复
        ServiceLocator3
                .get(GroupConvTopicService.class)
                .getTopicReplys(
                        GroupTopicReplyQueryObject.toIdl(object),
                        new ApiEventCallback<GroupConvTopicReplyList, GroupConvTopicReplyList>(listener) {
                            // The reply list is passed through unchanged.
                            @Override
                            public GroupConvTopicReplyList convert(GroupConvTopicReplyList convTopicReplyList) {
                                return convTopicReplyList;
                            }
                        }
                );
    }

    /**
     * The request is built directly from the arguments rather than through toIdl, so there is no
     * parameter-error path. The query argument becomes the request's times field.
     */
    @Override
    public void updateMsgRepeatCount(long msgId, int query, ApiEventListener<RepeatMsgResponseObject> listener) {
        RepeatMsgRequest request = new RepeatMsgRequest();
        request.msgId = msgId;
        request.times = query;
        ServiceLocator3.get(GroupConvTopicService.class).repeat(request, new ApiEventCallback<RepeatMsgResponseObject, RepeatMsgResponse>(listener) {
            @Override
            public RepeatMsgResponseObject convert(RepeatMsgResponse repeatMsgResponse) {
                // The response is mapped by RepeatMsgResponseObject.fromIdl before it reaches the
                // listener.
                return RepeatMsgResponseObject.fromIdl(repeatMsgResponse);
            }
        });
    }
}
