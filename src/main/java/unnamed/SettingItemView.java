package unnamed;

import android.widget.LinearLayout;

import com.alibaba.android.rimet.R;

/** A settings row that holds rows of its own, one under another, in its container. */
public abstract class SettingItemView extends TextSettingItemView {
    @Override
    protected int getLayoutId() {
        return R.layout.teleconf_layout_setting_group;
    }

    public LinearLayout getContainer() {
        return (LinearLayout) getRootView();
    }
}
