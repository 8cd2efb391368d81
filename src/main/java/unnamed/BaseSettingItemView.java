package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.rimet.R;
import com.alibaba.android.teleconf.moban.interfaces.IPauseContext;
import com.alibaba.android.teleconf.moban.interfaces.IResumeContext;
import com.alibaba.android.teleconf.moban.interfaces.IStyle;
import com.alibaba.android.teleconf.moban.interfaces.IStyleableView;
import com.alibaba.android.teleconf.moban.interfaces.ISuspendable;
import com.alibaba.android.teleconf.moban.interfaces.IUpdatable;
import com.alibaba.android.teleconf.moban.interfaces.IUpdateParam;
import com.alibaba.android.teleconf.widget.AbstractTeleConfView;

/**
 * A row of the meeting settings panel: an icon, a title, a line under it and a switch. Subclasses
 * fill the row in initView and follow their setting between resume and pause.
 */
public abstract class BaseSettingItemView extends AbstractTeleConfView implements ISuspendable, IUpdatable, IStyleableView {
    protected Context context;
    protected IConfSession confSession;
    protected TextView iconView;
    protected TextView titleView;
    protected TextView subtitleView;
    protected CompoundButton switchView;

    @Override
    protected int getLayoutId() {
        return R.layout.teleconf_layout_setting_item;
    }

    @Override
    public void init(InitContext initContext) {
        super.init(initContext);
        context = initContext.context;
        confSession = initContext.confSession;
        View root = getRootView();
        iconView = (TextView) root.findViewById(R.id.setting_item_icon);
        titleView = (TextView) root.findViewById(R.id.setting_item_title);
        subtitleView = (TextView) root.findViewById(R.id.setting_item_subtitle);
        switchView = (CompoundButton) root.findViewById(R.id.setting_item_switch);
        initView(initContext);
    }

    /** Fills the row in, once its views are found. */
    public void initView(InitContext initContext) {
    }

    @Override
    public void setStyle(IStyle style) {
    }

    @Override
    public void resume(IResumeContext resumeContext) {
    }

    @Override
    public void pause(IPauseContext pauseContext) {
    }

    @Override
    public void update(IUpdateParam updateParam) {
    }
}
