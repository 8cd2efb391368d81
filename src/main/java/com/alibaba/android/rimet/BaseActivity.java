package com.alibaba.android.rimet;

import android.view.View;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

/**
 * Base of the app's screens with an immersive status bar: a placeholder view stands where the
 * status bar is and takes its colour.
 */
public class BaseActivity extends DingtalkBaseActivity {

    /** The id of the status bar placeholder in the layout; 0 for none. */
    public int getImmersiveStatusBarPlaceholderId() {
        return 0;
    }

    /** The colour behind the status bar: the window's primary-dark colour. */
    public int getImmersiveStatusBarPlaceholderColor() {
        return getResources().getColor(R.color.colorPrimaryDark);
    }

    public void setImmersiveStatusBarBackgroundColor(int color) {
        int id = getImmersiveStatusBarPlaceholderId();
        View placeholder = id == 0 ? null : findViewById(id);
        if (placeholder != null) {
            placeholder.setBackgroundColor(color);
        }
    }
}
