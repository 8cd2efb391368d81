package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.chat.member.MemberSelectionActivity;

import org.robolectric.Robolectric;

import unnamed.MemberPagerAdapter;

/** The group's member page (the member picker) as a person works it: shared by the tests of the screens that open it. */
final class MemberPicker {
    private MemberPicker() {
    }

    /** Opens the page the screen asked for. */
    static MemberSelectionActivity open(Intent toPicker) {
        assertEquals(MemberSelectionActivity.class.getName(), toPicker.getComponent().getClassName());
        return Robolectric.buildActivity(MemberSelectionActivity.class, toPicker).setup().get();
    }

    /** The list of the tab shown, laid out once its rows (at least the count) came. */
    static RecyclerView memberList(MemberSelectionActivity members, int rows) throws InterruptedException {
        ViewPager pager = (ViewPager) members.findViewById(unnamed.R.id.member_pager);
        RecyclerView list = null;
        for (int i = 0; i < 500 && (list == null || list.getChildCount() < rows); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            View shown = ((MemberPagerAdapter) pager.getAdapter()).getFragmentAt(pager.getCurrentItem()).getView();
            list = (RecyclerView) shown;
            if (list != null) {
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 800);
            }
            Thread.sleep(10);
        }
        return list;
    }

    /** Taps the row of the member of that name. */
    static void tap(MemberSelectionActivity members, String name) throws InterruptedException {
        RecyclerView list = memberList(members, 1);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(unnamed.R.id.tv_name)).getText().toString())) {
                row.findViewById(unnamed.R.id.v_memberItemBg).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no member " + name);
    }

    /** The names in the strip of the members picked. */
    static String picked(MemberSelectionActivity members) {
        RecyclerView strip = (RecyclerView) members.findViewById(unnamed.R.id.member_selected_list);
        strip.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 480, 200);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < strip.getChildCount(); i++) {
            names.append(names.length() == 0 ? "" : ",").append(((TextView) strip.getChildAt(i).findViewById(unnamed.R.id.tv_name)).getText());
        }
        return names.toString();
    }

    /** Taps the confirm: the page answers the screen that opened it. */
    static void confirm(MemberSelectionActivity members) {
        members.findViewById(unnamed.R.id.member_selected_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
