package unnamed;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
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
    /** The spm of the page the row is on, for its click records. */
    protected String spm;

    @Override
    public void init(InitContext initContext) {
        super.init(initContext);
        context = initContext.context;
        confSession = initContext.confSession;
        fragmentManager = initContext.fragmentManager;
        spm = initContext.fragment instanceof DingtalkBaseFragment ? ((DingtalkBaseFragment) initContext.fragment).getPageSpmCnt() : null;
        initView(initContext);
    }

    /** Finds the row's views (in the row bases), then lets the row fill itself in (initialize). */
    public void initView(InitContext initContext) {
        initialize(initContext);
    }

    /** Fills the row in, once its views are found. */
    public void initialize(InitContext initContext) {
    }

    @Override
    public void resume(IResumeContext resumeContext) {
    }

    @Override
    public void pause(IPauseContext pauseContext) {
    }

    /** Told when the page's state changes; a row that shows it refreshes. */
    public void update(com.alibaba.android.teleconf.moban.interfaces.IUpdateParam updateParam) {
    }
}
