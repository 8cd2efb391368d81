/*
 * Shows member uids as rows with a name and an avatar. setMemberIds copies the ids and refreshes.
 * getView inflates or reuses a row, stamps the row's holder with the uid, then binds a cached
 * profile at once or fetches the profile asynchronously. Binding writes the nick directly; when a
 * name-display plugin is present it blanks the row and asks the plugin, whose answer arrives
 * through NameLookupCallback and the posted runnables. Each asynchronous path compares the
 * holder's uid, so late results for a reused row are dropped.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalk.live.plugins.define.LiveUserNameDisplayPlugin;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

import java.util.ArrayList;
import java.util.List;

public final class LiveMemberListAdapter extends BaseMemberListAdapter {
    private Context context;
    private List<Long> memberIds;
    private LiveUserNameDisplayPlugin nameDisplayPlugin;

    public LiveMemberListAdapter(Context context, LiveUserNameDisplayPlugin liveUserNameDisplayPlugin) {
        this.context = context;
        this.nameDisplayPlugin = liveUserNameDisplayPlugin;
        this.memberIds = new ArrayList();
    }

    @Override
    public final void setMemberIds(List<Long> list) {
        // The ids are copied rather than kept, so later changes to the caller's list do not reach
        // the adapter; null clears every row.
        this.memberIds.clear();
        if (list != null) {
            this.memberIds.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public final void setItemClickListener(View.OnClickListener onClickListener) {
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        if (this.memberIds == null) {
            return 0;
        }
        return this.memberIds.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        // A position outside the list returns null instead of throwing.
        if (i < 0 || i >= getCount()) {
            return null;
        }
        return this.memberIds.get(i);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        // The position is used as the id, so an id follows the slot, not the member, across
        // setMemberIds calls.
        return i;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        // A new row stores its holder as the view tag; a reused row gets its holder back from that
        // tag.
        if (view == null) {
            View inflate = LayoutInflater.from(this.context).inflate(R.layout.layout_live_link_mic_item, viewGroup, false);
            viewHolder = new ViewHolder(inflate);
            inflate.setTag(viewHolder);
            view = inflate;
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final long memberUid = DataUtils.safeLong(this.memberIds.get(i));
        // The uid is written before any lookup, so a callback from this row's earlier binding sees
        // a mismatch and stops.
        viewHolder.uid = memberUid;
        UserProfileObject cachedProfile = ContactInterface.getInstance().getUserProfileFromCache(memberUid);
        // A cached profile binds at once on this call; otherwise the row keeps its old contents
        // until the fetch returns.
        if (cachedProfile != null) {
            viewHolder.bind(cachedProfile);
        } else {
            ContactInterface.getInstance().getUserProfile(memberUid, new ApiEventListener() {
                @Override
                public final void onDataReceived(Object obj) {
                    UserProfileObject userProfileObject = (UserProfileObject) obj;
                    // The holder may have been recycled for another member meanwhile
                    if (userProfileObject == null || userProfileObject.uid != memberUid || viewHolder.uid != memberUid) {
                        return;
                    }
                    viewHolder.bind(userProfileObject);
                }

                @Override
                public final void onException(String code, String reason) {
                }

                @Override
                public final void onProgress(Object obj, int i) {
                }
            });
        }
        return view;
    }

    final class ViewHolder {
        TextView nameView;
        AvatarImageView avatarView;
        /**
         * The uid of the member this row shows; the profile callback and the posted runnables
         * compare against it to drop stale results.
         */
        long uid;

        ViewHolder(View view) {
            this.nameView = (TextView) view.findViewById(R.id.tv_nick);
            this.avatarView = (AvatarImageView) view.findViewById(R.id.iv_avatar);
        }

        final void bind(UserProfileObject userProfileObject) {
            // A null profile is ignored, so the row is left as it is.
            if (userProfileObject == null) {
                return;
            }
            String str = userProfileObject.nick;
            // With a plugin, the name and the avatar text stay empty until the lookup returns. The
            // uid is also recorded on this path.
            if (LiveMemberListAdapter.this.nameDisplayPlugin != null) {
                this.uid = userProfileObject.uid;
                LiveMemberListAdapter.this.nameDisplayPlugin.getUserName(userProfileObject.uid, new NameLookupCallback(this, userProfileObject));
                str = "";
            }
            this.nameView.setText(str);
            this.avatarView.setAvatar(str, userProfileObject.avatarMediaId);
        }
    }
}
