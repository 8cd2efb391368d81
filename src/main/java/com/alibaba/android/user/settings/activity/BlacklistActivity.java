/*
 * Hosts the blacklist fragment and keeps it in step through four local broadcast actions handled
 * by one receiver. A contact picked for the blacklist is checked against the fragment's loaded
 * profiles, its full profile is fetched, and then BlacklistManager.addToBlacklist is called; an
 * unblock broadcast calls removeFromBlacklist with the row position; plain delete and add
 * broadcasts edit the fragment's profiles list and adapter directly. Every handler does nothing
 * while the fragment field is null. The receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.alibaba.android.user.settings.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.settings.fragment.BlacklistFragment;
import com.alibaba.android.user.settings.fragment.BlacklistFragment$5;
import com.alibaba.android.user.settings.fragment.BlacklistFragment$6;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;

import java.util.List;

import unnamed.BlacklistManager;
import unnamed.R;

public class BlacklistActivity extends DingtalkBaseActivity {
    /**
     * Shared by onCreate and every receiver branch; after a state restore it points at the
     * fragment found in R.id.ll_content instead of a new one.
     */
    private BlacklistFragment blacklistFragment;
    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Broadcasts arriving after the activity is destroyed are ignored; each action branch
            // returns after handling its case.
            if (!BlacklistActivity.this.isDestroyed()) {
                if ("com.workapp.choose.people.from.contact".equals(intent.getAction())) {
                    // Only picks tagged IDENTIFIY_BLACK_LIST are handled, so selections broadcast
                    // for other screens are skipped.
                    if (!"IDENTIFIY_BLACK_LIST".equals(intent.getStringExtra("activity_identify"))) {
                        return;
                    }
                    // Only the first selected identity is used; a missing or empty list ends
                    // handling here.
                    List parcelableArrayList = intent.getExtras().getParcelableArrayList("choose_user_identities");
                    if (parcelableArrayList != null && parcelableArrayList.size() > 0) {
                        final UserIdentityObject userIdentityObject = (UserIdentityObject) parcelableArrayList.get(0);
                        if (userIdentityObject == null) {
                            return;
                        }
                        // Skip users that are already in the blacklist
                        boolean alreadyBlacklisted = false;
                        BlacklistFragment fragment = blacklistFragment;
                        if (fragment != null) {
                            List<UserProfileObject> list = fragment.profiles;
                            if (list != null && list.size() > 0) {
                                // Linear scan by uid over the loaded profiles: picking uid 42
                                // while a loaded profile has uid 42 stops here with no request
                                // sent.
                                for (UserProfileObject next : list) {
                                    if (next != null && next.uid == userIdentityObject.uid) {
                                        alreadyBlacklisted = true;
                                        break;
                                    }
                                }
                            }
                        }
                        if (alreadyBlacklisted) {
                            return;
                        }
                        if (blacklistFragment != null) {
                            ApiEventListener getProfile = new ApiEventListener() {
                                @Override
                                public final void onDataReceived(Object data) {
                                    UserProfileObject userProfileObject = (UserProfileObject) data;
                                    // The fragment field is read when the profile arrives, not
                                    // when the contact was picked.
                                    BlacklistFragment fragment = blacklistFragment;
                                    if (userProfileObject != null) {
                                        // The loading view is shown before the add request is sent.
                                        fragment.loadingView.setVisibility(View.VISIBLE);
                                        ApiEventListener listener = new BlacklistFragment$5(fragment, userProfileObject);
                                        // When the fragment is attached, the listener is wrapped
                                        // by EventButler.newCallback with the fragment's activity;
                                        // otherwise it is passed through unwrapped.
                                        ApiEventListener callback = fragment.getActivity() != null
                                                ? (ApiEventListener) ((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
                                                        .newCallback(listener, ApiEventListener.class, fragment.getActivity())
                                                : listener;
                                        BlacklistManager.getInstance().addToBlacklist(userProfileObject.uid, callback);
                                    }
                                }

                                // Fetch failures and progress are ignored, so a failed profile
                                // lookup adds nothing and shows no loading view.
                                @Override
                                public final void onException(String s, String s1) {
                                }

                                @Override
                                public final void onProgress(Object o, int i) {
                                }

                            };
                            // The profile fetch result is delivered through an EventButler
                            // callback tied to this activity before the add request can start.
                            ContactInterface.getInstance().fetchUserProfile(userIdentityObject.uid, ((ApiEventListener) ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(getProfile, ApiEventListener.class, BlacklistActivity.this)));
                        }
                        return;
                    }
                    return;
                } else if ("com.workapp.black.list.item.delete.and.unblacking".equals(intent.getAction())) {
                    // The user id defaults to -1 when absent and is passed on unchecked; only the
                    // position is validated.
                    long longExtra = intent.getLongExtra("user_id", -1);
                    int intExtra = intent.getIntExtra("list_view_position", -1);
                    BlacklistFragment fragment = blacklistFragment;
                    if (fragment != null) {
                        BlacklistFragment blacklistFragment = fragment;
                        // A negative position, including the -1 default for a missing extra,
                        // returns before the loading view is shown or any request is sent.
                        if (intExtra < 0) {
                            return;
                        }
                        blacklistFragment.loadingView.setVisibility(View.VISIBLE);
                        // BlacklistFragment$6 gets the row position, and the loading view is
                        // already visible when it is created.
                        ApiEventListener listener = new BlacklistFragment$6(blacklistFragment, intExtra);
                        ApiEventListener callback = blacklistFragment.getActivity() != null
                                ? (ApiEventListener) ((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
                                        .newCallback(listener, ApiEventListener.class, blacklistFragment.getActivity())
                                : listener;
                        BlacklistManager.getInstance().removeFromBlacklist(longExtra, callback);
                        return;
                    }
                    return;
                } else if ("com.workapp.black.list.item.delete".equals(intent.getAction())) {
                    int intExtra = intent.getIntExtra("list_view_position", -1);
                    BlacklistFragment fragment = blacklistFragment;
                    if (fragment != null) {
                        BlacklistFragment blacklistFragment = fragment;
                        // A row is removed only for a position in range; an out-of-range one
                        // removes nothing but still reaches the empty check below.
                        if (blacklistFragment.profiles.size() > intExtra && intExtra >= 0) {
                            blacklistFragment.profiles.remove(intExtra);
                            blacklistFragment.adapter.notifyDataSetChanged();
                        }
                        // updateEmptyView runs only when the list is empty after any removal.
                        if (blacklistFragment.profiles.size() > 0) {
                            return;
                        }
                        blacklistFragment.updateEmptyView();
                        return;
                    }
                    return;
                } else if ("com.workapp.black.list.item.add".equals(intent.getAction())) {
                    List parcelableArrayList = intent.getExtras().getParcelableArrayList("profile");
                    if (parcelableArrayList == null || parcelableArrayList.size() <= 0) {
                        return;
                    }
                    final UserProfileObject userProfileObject = (UserProfileObject) parcelableArrayList.get(0);
                    if (userProfileObject == null) {
                        return;
                    }
                    BlacklistFragment currentFragment = blacklistFragment;
                    if (currentFragment != null) {
                        BlacklistFragment fragment = currentFragment;
                        // Inserted at index 0, so the most recently added profile appears at the
                        // top of the list.
                        fragment.profiles.add(0, userProfileObject);
                        fragment.refreshListView();
                        fragment.updateEmptyView();
                        fragment.adapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_attendance_list);
        mActionBar.setTitle(R.string.black_list_title);
        // A fragment restored into R.id.ll_content is reused; otherwise a new one is created and added.
        if (savedInstanceState != null) {
            blacklistFragment = (BlacklistFragment) getSupportFragmentManager().findFragmentById(R.id.ll_content);
        }
        if (blacklistFragment == null) {
            blacklistFragment = new BlacklistFragment();
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.add(R.id.ll_content, blacklistFragment);
            beginTransaction.commit();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.workapp.choose.people.from.contact");
        intentFilter.addAction("com.workapp.black.list.item.delete.and.unblacking");
        intentFilter.addAction("com.workapp.black.list.item.add");
        intentFilter.addAction("com.workapp.black.list.item.delete");
        // LocalBroadcastManager.getInstance returns one manager for the process, so registering
        // here with the activity context reaches the same instance the senders use.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(actionReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager localBroadcastManager = this.localBroadcastManager;
        // Unregistering is skipped if the manager was never set, for example when onCreate did not
        // get as far as registration.
        if (!(localBroadcastManager == null || this.actionReceiver == null)) {
            localBroadcastManager.unregisterReceiver(this.actionReceiver);
        }
    }
}
