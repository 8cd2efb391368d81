package unnamed;

import android.view.LayoutInflater;

import com.alibaba.android.teleconf.widget.AbstractTeleConfView;

/** A part of a settings row, made from its layout when its owner fills it in (initView). */
public abstract class BaseLayoutItemView extends AbstractTeleConfView {
    public void initView(InitContext initContext) {
        setRootView(LayoutInflater.from(initContext.context).inflate(getLayoutId(), initContext.parent, false));
    }
}
