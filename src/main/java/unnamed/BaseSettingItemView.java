package unnamed;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.widget.DtSwitchView;
import com.alibaba.android.rimet.R;
import com.alibaba.android.teleconf.moban.interfaces.IStyle;
import com.alibaba.android.teleconf.moban.interfaces.IStyleableView;
import com.alibaba.android.teleconf.moban.interfaces.IUpdatable;
import com.alibaba.android.teleconf.moban.interfaces.IUpdateParam;

/**
 * A row of the meeting settings panel: an icon, a title, a line under it and a switch. Subclasses
 * fill the row in initView and follow their setting between resume and pause.
 */
public abstract class BaseSettingItemView extends TextSettingItemView implements IUpdatable, IStyleableView {
    protected TextView iconView;
    protected TextView titleView;
    protected TextView subtitleView;
    protected DtSwitchView switchView;

    @Override
    protected int getLayoutId() {
        return R.layout.teleconf_layout_setting_item;
    }

    @Override
    public void initView(InitContext initContext) {
        View root = getRootView();
        iconView = (TextView) root.findViewById(R.id.setting_item_icon);
        titleView = (TextView) root.findViewById(R.id.setting_item_title);
        subtitleView = (TextView) root.findViewById(R.id.setting_item_subtitle);
        switchView = (DtSwitchView) root.findViewById(R.id.setting_item_switch);
        super.initView(initContext);
    }

    @Override
    public void setStyle(IStyle style) {
    }

    @Override
    public void update(IUpdateParam updateParam) {
    }
}
