/*
 * Adapter contract for a member list: subclasses take the member ids to display and may accept a
 * row click listener.
 */
package unnamed;

import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseMemberListAdapter extends BaseAdapter {
    public abstract void setItemClickListener(View.OnClickListener onClickListener);

    public abstract void setMemberIds(List<Long> list);
}
