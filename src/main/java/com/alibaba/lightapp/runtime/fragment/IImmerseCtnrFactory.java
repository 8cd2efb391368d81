package com.alibaba.lightapp.runtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.lightapp.runtime.immerse.IImmerseContainer;
import com.alibaba.lightapp.runtime.model.WebViewModel;

/** Makes the immersive container's fragment: a mini app's or a web page's. */
public interface IImmerseCtnrFactory {

    void miniAppFactory(Context context, String url, Bundle bundle, createCallback callback);

    IImmerseContainer webviewFactory(WebViewModel webViewModel);

    interface createCallback {
        void onFragmentCreate(Fragment fragment);
    }
}
