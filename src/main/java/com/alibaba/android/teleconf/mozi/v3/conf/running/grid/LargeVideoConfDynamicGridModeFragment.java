package com.alibaba.android.teleconf.mozi.v3.conf.running.grid;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.moziapp.fragment.LargeConfPage;
import com.alibaba.android.moziapp.fragment.LargeMemberNodePageManager;
import com.alibaba.android.moziapp.fragment.VideoConfPageFragment;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.IConfSession;

import unnamed.MemberNode;

/**
 * The gallery of a large meeting: its members split into pages of a grid, one page a screen, swiped
 * through; the pages follow the member list.
 */
public class LargeVideoConfDynamicGridModeFragment extends Fragment implements LargeMemberNodePageManager.PageCountListener {
    private static final int PAGE_SIZE = 4;
    private LargeMemberNodePageManager pageManager;
    private ViewPager pager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IConfSession session = ConfEngine.getInstance().getCurrentSession();
        pageManager = new LargeMemberNodePageManager(session, PAGE_SIZE);
        pageManager.pageCountListeners.add(this);
        pager = new ViewPager(inflater.getContext());
        pager.setAdapter(new GridPagerAdapter());
        return pager;
    }

    @Override
    public void onPageCountChange(int pageCount) {
        if (pager != null && pager.getAdapter() != null) {
            pager.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        pageManager.pageCountListeners.remove(this);
        super.onDestroyView();
    }

    private final class GridPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageManager.pageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LargeConfPage<MemberNode> page = pageManager.pages.get(position);
            if (page == null) {
                // A page is made the first time it is swiped to; the manager refills it as members change.
                page = new LargeConfPage<>(PAGE_SIZE, position, pageManager.memberNodes.getMemberNodeCount(), pageManager.rangeMode);
                if (!pageManager.rangeMode) {
                    page.replaceItems(pageManager.memberNodes.getMemberNodes().subList(page.range.start, page.range.end + 1));
                }
                pageManager.pages.put(position, page);
            }
            VideoConfPageFragment fragment = new VideoConfPageFragment(page);
            fragment.attach(getActivity());
            fragment.start();
            fragment.resume();
            container.addView(fragment.container);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            VideoConfPageFragment fragment = (VideoConfPageFragment) object;
            container.removeView(fragment.container);
            fragment.pause();
            fragment.stop();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((VideoConfPageFragment) object).container;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
