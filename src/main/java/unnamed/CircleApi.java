package unnamed;

import android.os.Looper;

import com.alibaba.android.dingtalk.circle.idl.concircle.model.category.ContentCategoryQueryFilterModel;
import com.alibaba.android.dingtalk.circle.idl.concircle.PostTopicModel;
import com.alibaba.android.dingtalk.circle.idl.concircle.model.CommentModel;
import com.alibaba.android.dingtalk.circle.idl.concircle.object.FVCommentObject;
import com.alibaba.android.dingtalk.circle.idl.concircle.object.FetchTopicContentsResponseObject;
import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryResultModel;
import com.alibaba.android.dingtalk.circle.orgsubscribe.idl.models.CCSubscribeSubjectsRequest;
import com.alibaba.android.dingtalk.circle.orgsubscribe.idl.models.CCSubscribeSubjectsResponse;
import com.alibaba.android.dingtalk.circle.orgsubscribe.idl.object.CCSubscribeSubjectsObject;
import com.alibaba.android.dingtalk.circle.orgsubscribe.idl.service.CCSubscribeIService;
import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryResultObject;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetCommentsResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetContentRequest;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCPersonalPageResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCPersonalPageResponseObject;
import com.alibaba.android.dingtalk.circle.profession.idl.model.ContentModel;
import com.alibaba.android.dingtalk.circle.profession.idl.model.FetchCategoryContentsRequestModel;
import com.alibaba.android.dingtalk.circle.profession.idl.model.FetchCategoryContentsResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.model.FetchTopicContentsRequestModel;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCGetCommentsResponseObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.FetchCategoryContentsResponseObject;
import com.alibaba.android.dingtalk.circle.profession.idl.service.CCContentCommentIService;
import com.alibaba.android.dingtalk.circle.profession.idl.service.CCContentDetailIService;
import com.alibaba.android.dingtalk.circle.profession.idl.service.CCContentLiveIService;
import com.alibaba.android.dingtalk.circle.profession.idl.service.CCUserFollowIService;
import com.alibaba.android.dingtalk.circle.profession.idl.service.CCPostTopicIService;
import com.alibaba.android.dingtalk.circle.profession.idl.service.ContentCategoryIService;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * The work circle's calls to the feed server: each asks the server's IDL service and hands the
 * answer, as the screens' object, to the listener.
 */
public class CircleApi {
    private static final CircleApi INSTANCE = new CircleApi();
    /** A page of comments holds this many. */
    private static final int COMMENT_PAGE_SIZE = 20;

    public static CircleApi getInstance() {
        return INSTANCE;
    }

    /** One post, as the request's scene shows it; a local post id never reaches the server. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void requestPostByScene(CCGetContentRequest request, ApiEventListener listener) {
        ApiEventCallback<ContentObject, ContentModel> callback = new ApiEventCallback<ContentObject, ContentModel>(onMain(listener)) {
            @Override
            public ContentObject convert(ContentModel model) {
                return ContentObject.fromIdl(model);
            }
        };
        if (request == null || request.postId == null || IdValidator.isLocalPostId(request.postId)) {
            callback.onException("CODE001", "INVALID ARGUMENTS");
            return;
        }
        ServiceLocator3.getService(CCContentDetailIService.class).getContent(request, callback);
    }

    /** A person's circle home page. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void requestPersonalPage(long uid, ApiEventListener listener) {
        ApiEventCallback<CCPersonalPageResponseObject, CCPersonalPageResponse> callback =
                new ApiEventCallback<CCPersonalPageResponseObject, CCPersonalPageResponse>(onMain(listener)) {
            @Override
            public CCPersonalPageResponseObject convert(CCPersonalPageResponse model) {
                return CCPersonalPageResponseObject.fromIdl(model);
            }
        };
        ServiceLocator3.getService(CCUserFollowIService.class).getPersonalPage(uid, callback);
    }

    /** The page of a person's posts after the cursor ("" for the first page). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void fetchContentsForUser(long uid, String cursor, ApiEventListener listener) {
        ApiEventCallback<FetchCategoryContentsResponseObject, FetchCategoryContentsResponse> callback =
                new ApiEventCallback<FetchCategoryContentsResponseObject, FetchCategoryContentsResponse>(onMain(listener)) {
            @Override
            public FetchCategoryContentsResponseObject convert(FetchCategoryContentsResponse model) {
                return FetchCategoryContentsResponseObject.fromIdl(model);
            }
        };
        ServiceLocator3.getService(CCContentDetailIService.class).getUserContents(uid, cursor, COMMENT_PAGE_SIZE, callback);
    }

    /** The page of a post's comments after the cursor ("" for the first page). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void requestComments(String cursor, long postId, ApiEventListener listener) {
        ApiEventCallback<CCGetCommentsResponseObject, CCGetCommentsResponse> callback =
                new ApiEventCallback<CCGetCommentsResponseObject, CCGetCommentsResponse>(onMain(listener)) {
            @Override
            public CCGetCommentsResponseObject convert(CCGetCommentsResponse model) {
                return CCGetCommentsResponseObject.fromIdl(model);
            }
        };
        if (IdValidator.isLocalPostId(postId)) {
            callback.onException("CODE001", "INVALID ARGUMENTS");
            return;
        }
        ServiceLocator3.getService(CCContentCommentIService.class).getComments(postId, cursor, COMMENT_PAGE_SIZE, callback);
    }

    /** The categories (tabs) of a tenant's feed; without a tenant, those of the common feed. */
    public void fetchCategories(String tenant, String tenantBizId, ApiEventListener listener, String referPoint) {
        queryCategories(tenant, tenantBizId, listener, null, referPoint);
    }

    /** The categories of a tenant's feed that the filter lets through (all, without one). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void queryCategories(String tenant, String tenantBizId, ApiEventListener listener, ContentCategoryQueryFilterModel filter, String referPoint) {
        ApiEventCallback<ContentCategoryResultObject, ContentCategoryResultModel> callback =
                new ApiEventCallback<ContentCategoryResultObject, ContentCategoryResultModel>(onMain(listener)) {
            @Override
            public ContentCategoryResultObject convert(ContentCategoryResultModel model) {
                return ContentCategoryResultObject.fromIdl(model);
            }
        };
        ServiceLocator3.getService(ContentCategoryIService.class).getCategories(tenant, tenantBizId, referPoint, filter, callback);
    }

    /** A page of a category's posts. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void fetchContentsForCategory(FetchCategoryContentsRequestModel request, ApiEventListener listener) {
        ApiEventCallback<FetchCategoryContentsResponseObject, FetchCategoryContentsResponse> callback =
                new ApiEventCallback<FetchCategoryContentsResponseObject, FetchCategoryContentsResponse>(onMain(listener)) {
            @Override
            public FetchCategoryContentsResponseObject convert(FetchCategoryContentsResponse model) {
                return FetchCategoryContentsResponseObject.fromIdl(model);
            }
        };
        ServiceLocator3.getService(ContentCategoryIService.class).fetchCategoryContents(request, callback);
    }

    /** The posts recommended beside a post. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void fetchContentsForPost(com.alibaba.android.dingtalk.circle.profession.idl.model.FetchPostContentRequestModel request,
                                     ApiEventListener listener) {
        ApiEventCallback<com.alibaba.android.dingtalk.circle.profession.idl.object.FetchPostContentResponseObject, FetchCategoryContentsResponse> callback =
                new ApiEventCallback<com.alibaba.android.dingtalk.circle.profession.idl.object.FetchPostContentResponseObject, FetchCategoryContentsResponse>(onMain(listener)) {
            @Override
            public com.alibaba.android.dingtalk.circle.profession.idl.object.FetchPostContentResponseObject convert(FetchCategoryContentsResponse model) {
                com.alibaba.android.dingtalk.circle.profession.idl.object.FetchPostContentResponseObject object =
                        new com.alibaba.android.dingtalk.circle.profession.idl.object.FetchPostContentResponseObject();
                FetchCategoryContentsResponseObject page = FetchCategoryContentsResponseObject.fromIdl(model);
                object.contents = page == null ? null : page.contents;
                return object;
            }
        };
        ServiceLocator3.getService(CCContentDetailIService.class).fetchPostContents(request, callback);
    }

    /** Follows the subjects of the request's categories. */
    public void subscribeSubjects(CCSubscribeSubjectsRequest request, ApiEventListener listener) {
        ServiceLocator3.getService(CCSubscribeIService.class).subscribeSubjects(request, subscribeCallback(listener));
    }

    /** Stops following the subjects of the request's categories. */
    public void unsubscribeSubjects(CCSubscribeSubjectsRequest request, ApiEventListener listener) {
        ServiceLocator3.getService(CCSubscribeIService.class).unsubscribeSubjects(request, subscribeCallback(listener));
    }

    /** Books an announced live stream. */
    public void subscribeForecast(String liveUuid, String postId, ApiEventListener listener) {
        ServiceLocator3.getService(CCContentLiveIService.class).subscribeForecast(liveUuid, postId, forecastCallback(listener));
    }

    /** Cancels the booking of an announced live stream. */
    public void cancelForecast(String liveUuid, String postId, ApiEventListener listener) {
        ServiceLocator3.getService(CCContentLiveIService.class).cancelForecast(liveUuid, postId, forecastCallback(listener));
    }

    /** Follows (or stops following) a person's posts. */
    public void followUser(long uid, boolean follow, ApiEventListener listener) {
        CCUserFollowIService service = ServiceLocator3.getService(CCUserFollowIService.class);
        if (follow) {
            service.follow(uid, forecastCallback(listener));
        } else {
            service.unfollow(uid, forecastCallback(listener));
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static ApiEventCallback<Boolean, Boolean> forecastCallback(ApiEventListener listener) {
        return new ApiEventCallback<Boolean, Boolean>(onMain(listener)) {
            @Override
            public Boolean convert(Boolean model) {
                return model;
            }
        };
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static ApiEventCallback<CCSubscribeSubjectsObject, CCSubscribeSubjectsResponse> subscribeCallback(ApiEventListener listener) {
        return new ApiEventCallback<CCSubscribeSubjectsObject, CCSubscribeSubjectsResponse>(onMain(listener)) {
            @Override
            public CCSubscribeSubjectsObject convert(CCSubscribeSubjectsResponse model) {
                return CCSubscribeSubjectsObject.fromIdl(model);
            }
        };
    }

    /** A topic as the server sends it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void getTopicDetailById(int bizType, String bizId, long topicId, ApiEventListener listener) {
        ServiceLocator3.getService(CCPostTopicIService.class).getTopicDetail(bizType, bizId, topicId,
                new ApiEventCallback<PostTopicModel, PostTopicModel>(onMain(listener)) {
            @Override
            public PostTopicModel convert(PostTopicModel model) {
                return model;
            }
        });
    }

    /** A page of a topic's posts. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void fetchContentsForTopic(FetchTopicContentsRequestModel request, ApiEventListener listener) {
        ServiceLocator3.getService(CCPostTopicIService.class).fetchTopicContents(request,
                new ApiEventCallback<FetchTopicContentsResponseObject, FetchCategoryContentsResponse>(onMain(listener)) {
            @Override
            public FetchTopicContentsResponseObject convert(FetchCategoryContentsResponse model) {
                return FetchTopicContentsResponseObject.fromIdl(model);
            }
        });
    }

    /** Sends the signed-in person's comment on a post, as a reply when it answers another (parentCommentId above 0). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void sendComment(long postId, long parentCommentId, String text, ApiEventListener listener) {
        ApiEventCallback<FVCommentObject, CommentModel> callback = new ApiEventCallback<FVCommentObject, CommentModel>(onMain(listener)) {
            @Override
            public FVCommentObject convert(CommentModel model) {
                return FVCommentObject.fromIdl(model);
            }
        };
        if (IdValidator.isLocalPostId(postId) || text == null || text.trim().length() == 0) {
            callback.onException("CODE001", "INVALID ARGUMENTS");
            return;
        }
        CommentModel comment = new CommentModel();
        comment.postId = postId;
        comment.uid = AppContextHolder3.getInstance().account.getCurrentUid();
        comment.content = text;
        comment.parentCommentId = parentCommentId > 0 ? parentCommentId : null;
        ServiceLocator3.getService(CCContentCommentIService.class).addComment(comment, callback);
    }

    /** A post of a biz as the composer edits it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void getPostDetail(int bizType, long bizId, String postId, boolean fromCache, ApiEventListener listener) {
        ApiEventCallback<com.alibaba.android.dingtalk.circle.idl.concircle.model.PostModel, com.alibaba.android.dingtalk.circle.idl.concircle.model.PostModel> callback =
                new ApiEventCallback<com.alibaba.android.dingtalk.circle.idl.concircle.model.PostModel, com.alibaba.android.dingtalk.circle.idl.concircle.model.PostModel>(onMain(listener)) {
            @Override
            public com.alibaba.android.dingtalk.circle.idl.concircle.model.PostModel convert(com.alibaba.android.dingtalk.circle.idl.concircle.model.PostModel model) {
                return model;
            }
        };
        long id;
        try {
            id = Long.parseLong(postId);
        } catch (NumberFormatException e) {
            callback.onException("CODE001", "INVALID ARGUMENTS");
            return;
        }
        ServiceLocator3.getService(CCContentDetailIService.class).getPostDetail(bizType, String.valueOf(bizId), id, callback);
    }

    /** Asks the feed server whether the post may be created; any answer but an error lets it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void checkCanPost(com.alibaba.android.dingtalk.circle.idl.concircle.model.PostCreateModel post, ApiEventListener listener) {
        ServiceLocator3.getService(CCContentDetailIService.class).checkCanPost(post,
                new ApiEventCallback<Object, Boolean>(onMain(listener)) {
            @Override
            public Object convert(Boolean model) {
                return model;
            }
        });
    }

    /** What the author may do with a new post of the biz (its default scope). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void getCreatePostAuthV2(com.alibaba.android.dingtalk.circle.profession.idl.model.PostCreateAuthRequestModel request, ApiEventListener listener) {
        ServiceLocator3.getService(CCContentDetailIService.class).getCreatePostAuthV2(request,
                new ApiEventCallback<com.alibaba.android.dingtalk.circle.idl.concircle.model.CircleCreatePostAuth,
                        com.alibaba.android.dingtalk.circle.idl.concircle.model.CircleCreatePostAuth>(onMain(listener)) {
            @Override
            public com.alibaba.android.dingtalk.circle.idl.concircle.model.CircleCreatePostAuth convert(
                    com.alibaba.android.dingtalk.circle.idl.concircle.model.CircleCreatePostAuth model) {
                return model;
            }
        });
    }

    /** The categories (plates) a new post of the feed may be sent to. */
    public void loadContentCategory(String tenant, String tenantBizId, ApiEventListener listener) {
        fetchCategories(tenant, tenantBizId, listener, "post_create");
    }

    /** The topics recommended to a new post. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void listRecommendUnionTopics(int radius, long tagId, ApiEventListener listener) {
        ServiceLocator3.getService(CCPostTopicIService.class).listRecommendUnionTopics(radius, tagId,
                new ApiEventCallback<java.util.List<com.alibaba.android.dingtalk.circle.idl.model.category.CcContentTagObject>,
                        java.util.List<com.alibaba.android.dingtalk.circle.idl.model.category.CcContentTagModel>>(onMain(listener)) {
            @Override
            public java.util.List<com.alibaba.android.dingtalk.circle.idl.model.category.CcContentTagObject> convert(
                    java.util.List<com.alibaba.android.dingtalk.circle.idl.model.category.CcContentTagModel> model) {
                return com.alibaba.android.dingtalk.circle.idl.model.category.CcContentTagObject.fromIdl(model);
            }
        });
    }

    /** The screens hear each answer on the main thread, where they may touch their views. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static ApiEventListener onMain(final ApiEventListener listener) {
        if (listener == null) {
            return null;
        }
        return new ApiEventListener() {
            @Override
            public void onDataReceived(final Object data) {
                onMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDataReceived(data);
                    }
                });
            }

            @Override
            public void onException(final String code, final String reason) {
                onMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onException(code, reason);
                    }
                });
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        };
    }

    private static void onMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MainHandler6.get().post(runnable);
        }
    }
}
