package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

import com.alibaba.android.mozisdk.conf.IConfSession;

import com.alibaba.android.teleconf.widget.AbstractTeleConfView;

/** A part of a settings row, made from its layout when its owner fills it in (initView). */
public abstract class BaseLayoutItemView extends AbstractTeleConfView {
    protected Context context;
    protected IConfSession confSession;

    public void initView(InitContext initContext) {
        context = initContext.context;
        confSession = initContext.confSession;
        setRootView(LayoutInflater.from(initContext.context).inflate(getLayoutId(), initContext.parent, false));
    }
}
