package com.alibaba.android.dingtalkbase;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's fragments.
 */
public class DingtalkBaseFragment extends Fragment {
    /** Set by home when the fragment shows as a tab: it may then skip work it does when shown alone. */
    public boolean enableEfficientMode;

    /** The fragment's view, once created. */
    protected View mFragmentView;

    /** The same view under the name some fragments read it. */
    protected View mRootView;

    /** The screen the fragment is attached to. */
    protected android.app.Activity hostActivity;

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        hostActivity = getActivity();
    }

    /** Whether the base's default page behaviour applies to this fragment. */
    public boolean isDefaultEnabled() {
        return true;
    }

    /** The fragment's view, once created. */
    public View getContentView() {
        return mFragmentView;
    }

    /** The layout the fragment's view is inflated from; 0 for none. */
    protected int getLayoutId() {
        return 0;
    }

    /** The same layout under the name some fragments give it. */
    protected int getLayoutResId() {
        return getLayoutId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutResId();
        mRootView = mFragmentView = layoutId == 0 ? super.onCreateView(inflater, container, savedInstanceState) : inflater.inflate(layoutId, container, false);
        return mFragmentView;
    }

    private boolean pageDestroyed;

    @Override
    public void onDestroy() {
        super.onDestroy();
        pageDestroyed = true;
    }

    /** True once the page has been destroyed. */
    public boolean isPageDestroyed() {
        return pageDestroyed;
    }

    /** The page's name in the usage records; null for a fragment not recorded as a page. */
    public String getPageName() {
        return null;
    }

    public String getUtPageName() {
        return getPageName();
    }

    /** The page's spm code in the usage records. */
    public String getPageSpmCnt() {
        return null;
    }

    /** What the usage records note beside the page's name. */
    public java.util.Map<String, String> getPageArgs() {
        return null;
    }

    /** Draws the fragment's view again from what it holds (a page that holds it changed what it shows). */
    public void refreshView() {
    }
}
