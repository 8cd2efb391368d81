/*
 * Starts the server-side safety checks that run before members are added to a conversation or a
 * user joins a group, and reports the outcome through a PreSafeCheckResult. Each check sends a
 * request model to ConversationSafeService with a check callback wrapped by CallbackProxyFactory
 * together with the activity. The check callbacks later call loadUserNames to turn id lists into
 * display names for warning templates. That method starts one or two profile fetches whose
 * listeners share a result map and a pending counter.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkim.base.safe.PreSafeCheckResult;
import com.alibaba.doraemon.utils.Preconditions;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.PreAddMemberSafeCheckReqModel;
import com.alibaba.wukong.idl.im.models.PreJoinGroupSafeCheckReqModel;
import com.alibaba.wukong.im.ConversationSafeService;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class SafeCheckHelper {
    /**
     * Every path ends by calling onContinue or onStop on result, so result must be non-null.
     */
    public static void checkAddMemberSafety(Activity activity, String cid, List<Long> invitees, PreSafeCheckResult result) {
        Preconditions.checkNotNull(result);
        // A null or empty invitee list needs no check and continues without a request.
        if (CollectionUtils6.isEmpty((Collection) invitees)) {
            result.onContinue();
            return;
        }
        PreAddMemberSafeCheckReqModel req = new PreAddMemberSafeCheckReqModel();
        req.cid = cid;
        // The request gets its own copy, so later changes to the caller's list do not reach it.
        req.invitees = new ArrayList(invitees);
        Callback callback = (Callback) CallbackProxyFactory.wrap(new AddMemberCheckCallback(result, activity), Callback.class, activity);
        ((ConversationSafeService) IMEngine.getIMService(ConversationSafeService.class)).preAddMemberSafeCheck(req, callback);
    }

    /**
     * Unlike the add-member check, there is no early exit: a request is always sent.
     */
    public static void checkJoinGroupSafety(Activity activity, String cid, long inviter, PreSafeCheckResult result) {
        Preconditions.checkNotNull(result);
        PreJoinGroupSafeCheckReqModel req = new PreJoinGroupSafeCheckReqModel();
        req.cid = cid;
        req.inviter = Long.valueOf(inviter).longValue();
        Callback callback = (Callback) CallbackProxyFactory.wrap(new JoinGroupCheckCallback(result, activity, inviter), Callback.class, activity);
        ((ConversationSafeService) IMEngine.getIMService(ConversationSafeService.class)).preJoinGroupSafeCheck(req, callback);
    }

    // Resolves the nicks of each non-empty id list; reports once every lookup is done, or on the first failure
    static void loadUserNames(final List<Long> idsA, final List<Long> idsB, final Callback<Map<List<Long>, String>> callback) {
        // Keyed by the id list objects themselves, so each caller finds its names with the list it
        // passed in.
        final Map<List<Long>, String> result = new HashMap<>();
        // Both counts are taken before any fetch starts, so the first reply cannot bring the
        // counter to 0 while a second lookup is still pending; with two lists, total goes 2, then
        // 1, then 0, and only the last reply reports. If both lists are empty, total stays 0, no
        // fetch starts and callback is not invoked.
        final AtomicInteger total = new AtomicInteger();
        if (!CollectionUtils6.isEmpty((Collection) idsA)) {
            total.incrementAndGet();
        }
        if (!CollectionUtils6.isEmpty((Collection) idsB)) {
            total.incrementAndGet();
        }
        if (!CollectionUtils6.isEmpty((Collection) idsA)) {
            ContactInterface.getInstance().fetchUserProfiles(idsA, new EmptyApiEventListener() {
                @Override
                public final void onDataReceived(Object data) {
                    String nick;
                    List<UserProfileObject> profileList = (List<UserProfileObject>) data;
                    if (CollectionUtils6.isEmpty((Collection) profileList)) {
                        // An empty reply goes to this listener's own onException and is reported
                        // as a failure.
                        onException("0", "get userprofile failed");
                        return;
                    }
                    if (profileList.size() == 1) {
                        nick = profileList.get(0).nick;
                    } else {
                        // at most three nicks are shown, followed by an ellipsis when there are more
                        boolean isMore = false;
                        // For example, five profiles give the first three nicks joined by the
                        // separator, followed by "...".
                        if (profileList.size() > 3) {
                            isMore = true;
                            profileList = profileList.subList(0, 3);
                        }
                        String split = SeparatorUtils.getSeparator();
                        StringBuilder sb = new StringBuilder();
                        for (UserProfileObject userProfileObj : profileList) {
                            sb.append(userProfileObj.nick);
                            sb.append(split);
                        }
                        // Drops the trailing separator; this branch has at least two profiles, so
                        // one is always there to remove.
                        sb.delete(sb.length() - split.length(), sb.length());
                        if (isMore) {
                            sb.append("...");
                        }
                        nick = sb.toString();
                    }
                    result.put(idsA, nick);
                    // Only the lookup that brings the counter to 0 reports the full map.
                    if (total.decrementAndGet() == 0) {
                        callback.onSuccess(result);
                    }
                }

                @Override
                public final void onException(String code, String reason) {
                    // The first failure zeroes the counter and reports once; a later failure sees
                    // 0 and stays quiet, and a later success decrements to -1, not 0, so no
                    // success follows a failure.
                    if (total.get() > 0) {
                        total.set(0);
                        callback.onException(code, reason);
                    }
                }
            });
        }
        if (!CollectionUtils6.isEmpty((Collection) idsB)) {
            // Same handling as the listener for idsA, but the names are stored under idsB.
            ContactInterface.getInstance().fetchUserProfiles(idsB, new EmptyApiEventListener() {
                @Override
                public final void onDataReceived(Object data) {
                    String nick;
                    List<UserProfileObject> profileList = (List<UserProfileObject>) data;
                    if (CollectionUtils6.isEmpty((Collection) profileList)) {
                        onException("0", "get userprofile failed");
                        return;
                    }
                    if (profileList.size() == 1) {
                        nick = profileList.get(0).nick;
                    } else {
                        // at most three nicks are shown, followed by an ellipsis when there are more
                        boolean isMore = false;
                        if (profileList.size() > 3) {
                            isMore = true;
                            profileList = profileList.subList(0, 3);
                        }
                        String split = SeparatorUtils.getSeparator();
                        StringBuilder sb = new StringBuilder();
                        for (UserProfileObject userProfileObj : profileList) {
                            sb.append(userProfileObj.nick);
                            sb.append(split);
                        }
                        sb.delete(sb.length() - split.length(), sb.length());
                        if (isMore) {
                            sb.append("...");
                        }
                        nick = sb.toString();
                    }
                    result.put(idsB, nick);
                    if (total.decrementAndGet() == 0) {
                        callback.onSuccess(result);
                    }
                }

                @Override
                public final void onException(String code, String reason) {
                    // Shares the counter with the idsA listener, so at most one failure is
                    // reported across both lookups.
                    if (total.get() > 0) {
                        total.set(0);
                        callback.onException(code, reason);
                    }
                }
            });
        }
    }
}
