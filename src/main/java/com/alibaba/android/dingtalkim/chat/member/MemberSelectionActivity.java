package com.alibaba.android.dingtalkim.chat.member;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.widgets.indicator.PagerSlidingTabStrip;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.chat.member.fragment.MemberFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ActivityUtils2;
import unnamed.MemberItem;
import unnamed.MemberPagerAdapter;
import unnamed.MemberUtils;
import unnamed.R;
import unnamed.SelectedMemberAdapter;

/**
 * The member page that AtSelectionLauncher opens with its arguments (the conversation's id, the mode,
 * who opened it): the group's members in two tabs, sorted by name and by org. In choose mode ("choose_mode"
 * 0) a tap picks a member (up to "count_limit"), the strip under the tabs shows the members picked, each
 * with its remove, and the confirm hands them to the opener as the choose-people-from-group-member
 * broadcast, marked with the opener's "activity_identify".
 */
public class MemberSelectionActivity extends IMBaseActivity implements RemoveClickListener {
    MemberPagerAdapter pagerAdapter;
    /** The members picked, in the order picked: the strip's list. */
    final List<MemberItem> chosen = new ArrayList<MemberItem>();
    /** The uids picked, which both tabs tick. */
    public final Set<Long> chosenUids = new HashSet<Long>();
    SelectedMemberAdapter selectedAdapter;
    Button confirmButton;
    int countLimit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_selection);
        MemberFragment fragment = new MemberFragment();
        fragment.setArguments(getIntent().getExtras());
        pagerAdapter = new MemberPagerAdapter(fragment, getSupportFragmentManager());
        ViewPager pager = (ViewPager) findViewById(R.id.member_pager);
        pager.setAdapter(pagerAdapter);
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.member_tabs);
        tabs.setViewPager(pager);
        countLimit = getIntent().getIntExtra("count_limit", 0);
        findViewById(R.id.member_selected_bar).setVisibility(isChoosing() ? View.VISIBLE : View.GONE);
        RecyclerView strip = (RecyclerView) findViewById(R.id.member_selected_list);
        strip.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedAdapter = new SelectedMemberAdapter(chosen);
        selectedAdapter.removeListener = this;
        strip.setAdapter(selectedAdapter);
        confirmButton = (Button) findViewById(R.id.member_selected_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                completeChoose();
            }
        });
        refreshChosen();
    }

    /** Members are picked here (choose mode 0); in the other modes the page only shows them. */
    public boolean isChoosing() {
        return getIntent().getIntExtra("choose_mode", 0) == 0;
    }

    /** Picks the member, or unpicks one picked; a pick past the limit is refused with its tip. */
    public void toggle(MemberItem member) {
        if (chosenUids.remove(member.uid)) {
            for (int i = chosen.size() - 1; i >= 0; i--) {
                if (chosen.get(i).uid == member.uid) {
                    chosen.remove(i);
                }
            }
        } else if (countLimit > 0 && chosen.size() >= countLimit) {
            ActivityUtils2.showToastMessage(this, getString(R.string.dt_contact_choose_limit_tip, countLimit));
            return;
        } else {
            chosenUids.add(member.uid);
            chosen.add(member);
        }
        selectedAdapter.notifyDataSetChanged();
        refreshChosen();
    }

    /** A member taken off in the strip (which has already dropped it from its list) is unpicked. */
    @Override
    public void remove(MemberItem item) {
        chosenUids.remove(item.uid);
        refreshChosen();
    }

    /** The confirm shows the count picked and needs one at least; the tabs tick the members picked. */
    void refreshChosen() {
        confirmButton.setText(getString(R.string.dt_contact_choose_confirm, chosen.size()));
        confirmButton.setEnabled(!chosen.isEmpty());
        for (MemberFragment fragment : pagerAdapter.getFragments()) {
            fragment.refresh();
        }
    }

    /** Hands the members picked to the opener (its identify, conversation and seed go back with them) and closes. */
    void completeChoose() {
        ArrayList<UserIdentityObject> users = new ArrayList<UserIdentityObject>();
        for (MemberItem member : chosen) {
            users.add(MemberUtils.toIdentityObject(member));
        }
        Intent answer = new Intent("com.workapp.choose.people.from.group.member");
        answer.putExtra("activity_identify", getIntent().getStringExtra("activity_identify"));
        answer.putExtra("conversation_id", getIntent().getStringExtra("conversation_id"));
        answer.putExtra("intent_key_at_seed", getIntent().getLongExtra("intent_key_at_seed", 0L));
        answer.putParcelableArrayListExtra("choose_user_identities", users);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(answer);
        finish();
    }
}
