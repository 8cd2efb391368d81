package unnamed;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.teleconf.moban.interfaces.IPauseContext;
import com.alibaba.android.teleconf.moban.interfaces.IResumeContext;
import com.alibaba.android.teleconf.moban.interfaces.ISuspendable;
import com.alibaba.android.teleconf.widget.AbstractTeleConfView;

/**
 * A row of a meeting settings page: made from its layout, then filled in initView; it follows its
 * page between resume and pause. fragmentManager is the page's, for the panels a row opens.
 */
public abstract class TextSettingItemView extends AbstractTeleConfView implements ISuspendable {
    protected Context context;
    protected IConfSession confSession;
    public FragmentManager fragmentManager;

    @Override
    public void init(InitContext initContext) {
        super.init(initContext);
        context = initContext.context;
        confSession = initContext.confSession;
        fragmentManager = initContext.fragmentManager;
        initView(initContext);
    }

    /** Fills the row in, once it is made. */
    public void initView(InitContext initContext) {
    }

    @Override
    public void resume(IResumeContext resumeContext) {
    }

    @Override
    public void pause(IPauseContext pauseContext) {
    }
}
