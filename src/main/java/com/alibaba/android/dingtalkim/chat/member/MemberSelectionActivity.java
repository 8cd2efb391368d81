package com.alibaba.android.dingtalkim.chat.member;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.alibaba.android.dingtalkbase.widgets.indicator.PagerSlidingTabStrip;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.chat.member.fragment.MemberFragment;

import unnamed.MemberPagerAdapter;
import unnamed.R;

/**
 * The member page that AtSelectionLauncher opens with its arguments (the conversation's id, the mode,
 * who opened it): the group's members in two tabs, sorted by name and by org.
 */
public class MemberSelectionActivity extends IMBaseActivity {
    MemberPagerAdapter pagerAdapter;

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
    }
}
