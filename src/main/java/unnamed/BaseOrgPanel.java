package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.rimet.realm.interfaces.IOrgSelectPanel;

/**
 * The organisation picker's panel: each kind names the container of its screen that the panel covers.
 */
public abstract class BaseOrgPanel implements IOrgSelectPanel {
    protected final Context mContext;
    protected final IOrgSelectPanel.OnOrgChangedListener mOnOrgChangedListener;

    public BaseOrgPanel(Context context, IOrgSelectPanel.OnOrgChangedListener onOrgChangedListener) {
        this.mContext = context;
        this.mOnOrgChangedListener = onOrgChangedListener;
    }

    /** The view of the screen the panel is put in. */
    public abstract ViewGroup getParentContainer();

    /** Puts the panel in its container (once), filling it. */
    public void attachView(View panel) {
        ViewGroup parent = getParentContainer();
        if (parent != null && panel.getParent() == null) {
            parent.addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
