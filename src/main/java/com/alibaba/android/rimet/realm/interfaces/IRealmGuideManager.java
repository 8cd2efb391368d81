package com.alibaba.android.rimet.realm.interfaces;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * The guide over the home screen of a realm (an org's own deployment): where the org switch is,
 * then the dock's custom tab.
 */
public interface IRealmGuideManager {
    boolean isExclusiveGuideEnabled(Activity activity);

    /** Where the org switch shows: the height above it and its width, in pixels. */
    void setOrgSwitchGuideHighLightLocationParams(int x, int y);

    void setOrgSwitchGuideClickListener(View.OnClickListener clickListener);

    void showExclusiveGuide(Activity activity, ViewGroup parentView);
}
