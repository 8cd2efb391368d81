/*
 * Besides handling sync data, the constructor registers a stream event listener with SyncService
 * for SYNC_A topic "16". When that stream calls onTooLong2, the listener acks and refreshes the
 * current user's profile. fetchUserProfile requests the profile extension from ContactInterface.
 * If the result is partial, it may be combined with the stored extension. The result is saved
 * through AccountManager2, then saved again with its uid on a separate thread.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.idl.UserProfileChangeModel;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.impl.AccountInterfaceImpl;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.sync.SyncEventListener;
import com.alibaba.wukong.sync.SyncService;
import com.alibaba.wukong.sync.SyncType;

import java.util.List;

/**
 * Sync handler for SYNC_A topic "16", 16130. Only changes whose uid equals
 * MainModuleInterface.getInstance().getCurrentUid() are acted on: their version is recorded, and the profile is
 * refetched when the stored one is older.
 */
public final class UserProfileChangeHandler extends SyncDataHandler<UserProfileChangeModel> {

    /**
     * Set in the constructor; every new handler creates and registers its own listener.
     */
    private SyncEventListener eventListener;

    public UserProfileChangeHandler() {
        super(SyncType.SYNC_A, "16", 16130, UserProfileChangeModel.class);
        AppLogger.log("UserProfileChange", "UserProfileChange", "init");

        if (eventListener == null) {
            eventListener = new SyncEventListener() {
                @Override
                public void onTooLong2(final SyncAck ack) {
                    AppLogger.log("UserProfileChange", "UserProfileChange", "hit too long2");
                    // The ack may be null and is then skipped.
                    if (ack != null) {
                        ack.success();
                    }
                    long myselfUid = MainModuleInterface.getInstance().getCurrentUid();
                    // Nothing is refreshed when the current uid is zero or negative.
                    if (myselfUid > 0) {
                        // update userprofile
                        // self
                        UserProfileRpc.getInstance().getUserProfile(myselfUid, null);
                        fetchUserProfile(myselfUid);
                    }
                }
            };
        }

        SyncService.getInstance().addStreamEventListener(SyncType.SYNC_A, "16", eventListener);
    }

    @Override
    public final void onReceived(List<UserProfileChangeModel> models, SyncAck syncAck) {
        // The ack is sent before any model is examined, so it does not depend on whether a refetch
        // follows.
        if (syncAck != null) {
            syncAck.success();
        }
        AppLogger.log("UserProfileChange", "UserProfileChange", "onReceived syncAck");
        if (models != null) {
            for (UserProfileChangeModel changeModel : models) {
                if (changeModel != null) {
                    // changeModel.uid and version are unboxed here and below, so both must be
                    // non-null.
                    if (changeModel.uid == MainModuleInterface.getInstance().getCurrentUid()) {
                        AppLogger.log("UserProfileChange", "UserProfileChange", "handleMySelfUserProfileUpdate version: " + changeModel.version);
                        UserProfileApiImpl.getInstance().updateUserProfileVersion(changeModel.uid.longValue(), changeModel.version.longValue(), true);

                        UserProfileExtensionObject extension = AccountManager2.getInstance().getProfileExtension();
                        // Refetches only if both stored versions are older. For example, with ver
                        // 5 and latestVer 7, a change to version 6 logs "version not match" and a
                        // change to 8 fetches. With no stored extension, nothing is fetched.
                        if (extension != null && extension.ver < changeModel.version && extension.latestVer < changeModel.version) {
                            fetchUserProfile(changeModel.uid.longValue());
                        } else {
                            AppLogger.log("UserProfileChange", "UserProfileChange", "version not match: " + changeModel.version);
                        }
                    }
                }
            }
        }
    }


    private void fetchUserProfile(final long uid) {
        ContactInterface.getInstance().getUserProfileExtension(uid, new ApiEventListener() {
            @Override
            public void onDataReceived(Object data) {
                UserProfileExtensionObject object = (UserProfileExtensionObject) data;
                if (object != null) {
                    // A partial result has copyExtensions applied with the currently stored
                    // extension before saving, unless the toggle "f_user_merge_partial_profile" is
                    // off; the toggle defaults to on.
                    if (object.partial) {
                        // merge
                        if (FeatureToggle.getInstance().isEnabled("f_user_merge_partial_profile", true)) {
                            object.copyExtensions(AccountManager2.getInstance().getProfileExtension());
                        }
                    }
                    // The first save happens on the callback's thread.
                    AccountManager2.getInstance().saveProfileExtension(object);
                    AppLogger.log("UserProfileChange", "UserProfileChange", "updateMySelfProfile version: " + object.ver + " ,lastVersion: " + object.latestVer);

                    // The second save, keyed by the object's own uid, runs on a thread obtained
                    // from ActivityUtils2.createThread.
                    ActivityUtils2.createThread(AccountInterfaceImpl.class.getName()).start(new Runnable() {
                        @Override
                        public void run() {
                            AccountManager2.getInstance().saveProfileExtension(object, object.uid);
                        }
                    });

                }
            }

            @Override
            public void onProgress(Object data, int progress) {
            }

            @Override
            public void onException(String code, String reason) {
                AppLogger.log("UserProfileChange", "UserProfileChange", "updateMySelfProfile error code: " + code + " , msg: " + reason);
            }

        });
    }

}
