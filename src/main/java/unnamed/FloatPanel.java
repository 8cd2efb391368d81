package unnamed;

import com.alibaba.android.teleconf.moban.interfaces.ISuspendable;
import com.alibaba.android.teleconf.moban.interfaces.IUpdatable;
import com.alibaba.android.teleconf.moban.interfaces.IViewProvider;

/** The action panel floating over the meeting's large node, updated with the node it covers. */
public interface FloatPanel extends IViewProvider, IUpdatable, ISuspendable {
}
