package com.alibaba.android.oa.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.dingtalk.oabase.models.ShortcutObject;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.lightapp.runtime.IRuntimeEntry;

import unnamed.AppResources6;

/** The org's own page (its oaHomePage, or a shortcut's page) in a web runtime. */
public class CustomizedOAFragment extends OAContentFragment {
    private IRuntimeEntry runtimeEntry;
    private ShortcutObject shortcut;

    public static CustomizedOAFragment newInstance() {
        return new CustomizedOAFragment();
    }

    public static CustomizedOAFragment forShortcut(ShortcutObject shortcut) {
        CustomizedOAFragment fragment = new CustomizedOAFragment();
        fragment.shortcut = shortcut;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = (FrameLayout) inflater.inflate(AppResources6.layout.activity_customized_oa_fragment, container, false);
        if (runtimeEntry != null) {
            runtimeEntry.handleDestroy();
        }
        runtimeEntry = LightAppRuntimeReverseInterface.getInterfaceImpl().createRuntimeEntry(getActivity());
        root.addView(runtimeEntry.getView());
        runtimeEntry.handleCreate();
        show();
        return root;
    }

    @Override
    protected void show() {
        String url = shortcut != null ? shortcut.url : org == null ? null : org.oaHomePage;
        if (runtimeEntry != null && !TextUtils.isEmpty(url)) {
            runtimeEntry.loadUrl(url, 0, 0);
        }
    }

    /** Goes back in the page's history; false when there is none. */
    public boolean handleBack() {
        if (runtimeEntry != null && runtimeEntry.canGoBack()) {
            runtimeEntry.goBack();
            return true;
        }
        return false;
    }

    public void refreshWebView() {
        show();
    }

    @Override
    public void onDestroy() {
        if (runtimeEntry != null) {
            runtimeEntry.handleDestroy();
        }
        super.onDestroy();
    }
}
