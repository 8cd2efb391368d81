// Stands in for the mini-app engine's (nebulax inside) embedded fragment: an app shown inside another
// screen. Attached to a screen, it gets a helper for the app its arguments name ("appId").
package com.alipay.mobile.nebulax.inside.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.ariver.app.activity.ActivityHelper;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.ui.fragment.RVFragment;

public class InsideEmbedFragmentBase {

    public static class InsideEmbedFragment extends RVFragment {
        protected ActivityHelper mActivityHelper;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            if (mActivityHelper == null && context instanceof Activity) {
                Bundle args = getArguments() == null ? new Bundle() : getArguments();
                App app = new App(args.getString("appId"), args);
                app.setAppContext(new InsideEmbedAppContext());
                mActivityHelper = new ActivityHelper((Activity) context, app);
            }
        }
    }
}
