/*
 * Organization-select panel that shows its view inside the host activity's contact_content
 * container and, after the base attach logic, lays the view out to fill that container below the
 * header.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.android.rimet.realm.interfaces.IOrgSelectPanel;
import com.taobao.taopai.business.R;

public final class OrgSelectPanel extends BaseOrgPanel {
    public OrgSelectPanel(Context context, IOrgSelectPanel.OnOrgChangedListener onOrgChangedListener) {
        super(context, onOrgChangedListener);
    }

    @Override
    public final ViewGroup getParentContainer() {
        Activity activity = ActivityUtils.getActivity(mContext);
        return (ViewGroup) activity.getWindow().getDecorView().findViewById(R.id.contact_content);
    }

    @Override
    public final void attachView(View panel) {
        super.attachView(panel);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, 0, 0);
        // BELOW only takes effect when the parent is a RelativeLayout holding a view with the
        // header ID.
        layoutParams.addRule(RelativeLayout.BELOW, R.id.header);
        panel.setLayoutParams(layoutParams);
    }
}
