package unnamed;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;

import com.alibaba.android.mozisdk.conf.IConfSession;

import com.alibaba.android.teleconf.moban.interfaces.IPauseContext;
import com.alibaba.android.teleconf.moban.interfaces.IResumeContext;
import com.alibaba.android.teleconf.moban.interfaces.ISuspendable;
import com.alibaba.android.teleconf.moban.interfaces.IUpdatable;
import com.alibaba.android.teleconf.moban.interfaces.IUpdateParam;
import com.alibaba.android.teleconf.widget.AbstractTeleConfView;

/**
 * A part of a settings row, made from its layout when its owner fills it in (initView); it follows
 * its page between resume and pause. fragmentManager is the page's, for the panels a row opens.
 */
public abstract class BaseLayoutItemView extends AbstractTeleConfView implements ISuspendable, IUpdatable {
    protected Context context;
    protected IConfSession confSession;
    protected FragmentManager fragmentManager;

    /** A page initializing the row fills it in. */
    @Override
    public void init(InitContext initContext) {
        initView(initContext);
    }

    public void initView(InitContext initContext) {
        context = initContext.context;
        confSession = initContext.confSession;
        fragmentManager = initContext.fragmentManager;
        setRootView(LayoutInflater.from(initContext.context).inflate(getLayoutId(), initContext.parent, false));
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
