package unnamed;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

/** A settings row: an icon, a title, its value after it and an arrow to the page it opens. */
public abstract class SettingItemView2 extends TextSettingItemView {
    protected TextView iconView;
    protected TextView titleView;
    protected TextView valueView;
    protected TextView arrowView;
    /** The whole row, shown or hidden as one entry. */
    protected View entryView;

    @Override
    protected int getLayoutId() {
        return R.layout.teleconf_layout_setting_item2;
    }

    @Override
    public void initView(InitContext initContext) {
        View root = getRootView();
        entryView = root;
        iconView = (TextView) root.findViewById(R.id.setting_item_icon);
        titleView = (TextView) root.findViewById(R.id.setting_item_title);
        valueView = (TextView) root.findViewById(R.id.setting_item_value);
        arrowView = (TextView) root.findViewById(R.id.setting_item_arrow);
        super.initView(initContext);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getValueView() {
        return valueView;
    }

    public TextView getArrowView() {
        return arrowView;
    }
}
