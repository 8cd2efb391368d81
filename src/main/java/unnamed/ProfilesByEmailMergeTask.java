/*
 * Batches profile look-ups by e-mail address for the RPC merge framework. getIDs copies the
 * requested addresses, and onExecute sends the ID list it is given to getUserProfileByEmails. The
 * request built by getRPCRequest converts the reply, keys each profile by e-mail, fills aliases
 * after merging and posts the list to the listener through MainHandler6's handler. Errors from the
 * call are posted the same way, while a failed alias fill still posts the unfilled list.
 */
package unnamed;

import com.alibaba.aether.rpc.merge.IRPCIDsTask;
import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.dingtalk.userbase.idl.UserProfileModelList;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.idl.services.UserMixIService;
import com.alibaba.android.user.internal.IMContextEngine;

import java.util.ArrayList;
import java.util.List;

public final class ProfilesByEmailMergeTask implements IRPCIDsTask<String> {
    private final ApiEventListener listener;
    /**
     * The requested e-mail addresses as strings; onResponse reads them by position to stamp each
     * profile's email.
     */
    private final List userIds;
    final UserProfileRpc rpc;

    public ProfilesByEmailMergeTask(UserProfileRpc profileRpc, ApiEventListener listener, List user_ids) {
        this.rpc = profileRpc;
        this.listener = listener;
        this.userIds = user_ids;
    }

    @Override
    public final BatchRequestCallback getRPCRequest() {
        return new BatchRequestCallback<UserProfileModelList, UserProfileObject, String>() {
            @Override
            public final void onResponse(UserProfileModelList modelList) {
                List<UserProfileModel> modelList_representation;
                List<UserProfileObject> resultList = new ArrayList();
                // A null list or null values produce an empty result list, which is still
                // delivered.
                if (!(modelList == null || modelList.values == null)) {
                    modelList_representation = modelList.values;
                    // The index also counts null models, so positions stay aligned with userIds.
                    // For values [A, null, C] and addresses [a, b, c], A gets a and C gets c, and
                    // the result holds two profiles.
                    for (int index = 0; index < modelList_representation.size(); index++) {
                        UserProfileModel model = (UserProfileModel) modelList_representation.get(index);
                        if (model != null) {
                            UserProfileObject obj = UserProfileObject.fromIDLModel(model);
                            // The response keeps the order of the requested e-mails.
                            if (index < ProfilesByEmailMergeTask.this.userIds.size()) {
                                // A model at a position beyond the requested addresses keeps the
                                // e-mail it was converted with.
                                obj.email = (String) ProfilesByEmailMergeTask.this.userIds.get(index);
                            }
                            // Friendship is taken from the engine for each converted profile
                            // before it is added.
                            obj.isFriend = IMContextEngine.getInstance().isFriend(obj.uid);
                            resultList.add(obj);
                        }
                    }
                }
                deliverList(resultList);
            }

            @Override
            public final String getItemKey(UserProfileObject profile) {
                if (profile == null) {
                    return null;
                }
                return profile.email;
            }

            @Override
            public final void onMerged(final List<UserProfileObject> profile) {
                // Null or empty lists skip the alias fill and are posted as they are, so the
                // listener can receive null.
                if (profile == null || profile.isEmpty()) {
                    post(profile);
                    return;
                }
                UserAliasCache.getInstance().fillProfileAliases(profile, new ApiEventListener<List<UserProfileObject>>() {
                    @Override
                    public final void onDataReceived(List<UserProfileObject> list) {
                        post(list);
                    }

                    @Override
                    public final void onException(String code, String msg) {
                        // On alias failure the original, unfilled list is posted as data, and the
                        // error is not reported.
                        post(profile);
                    }

                    @Override
                    public final void onProgress(List<UserProfileObject> list, int i) {
                    }
                });
            }

            private void post(final List<UserProfileObject> profile) {
                // Nothing is posted when no listener was given; otherwise the callback is deferred
                // to MainHandler6's handler.
                if (ProfilesByEmailMergeTask.this.listener != null) {
                    MainHandler6.getHandler().post(new Runnable() {
                        @Override
                        public final void run() {
                            ProfilesByEmailMergeTask.this.listener.onDataReceived(profile);
                        }
                    });
                }
            }

            @Override
            public final void onError(final String code, final String msg) {
                // Call errors are posted the same way as data, with the code and message
                // unchanged.
                if (ProfilesByEmailMergeTask.this.listener != null) {
                    MainHandler6.getHandler().post(new Runnable() {
                        @Override
                        public final void run() {
                            ProfilesByEmailMergeTask.this.listener.onException(code, msg);
                        }
                    });
                }
            }
        };
    }

    @Override
    public final List<String> getIDs() {
        // The copy is sized to the request, so changes to the returned list do not touch userIds.
        List<String> ids = new ArrayList<String>(this.userIds.size());
        ids.addAll(this.userIds);
        return ids;
    }

    /**
     * Sends the ids argument, not userIds directly.
     */
    @Override
    public final void onExecute(BatchRequestCallback callback, List<String> ids) {
        ((UserMixIService) ServiceLocator3.get(UserMixIService.class)).getUserProfileByEmails(ids, callback);
    }

    @Override
    public final Object getUniKey() {
        // This key differs from the one the uid tasks return.
        return "GROUP_KEY_USER_PROFILE_EMAIL_REQUEST_MERGE";
    }
}
