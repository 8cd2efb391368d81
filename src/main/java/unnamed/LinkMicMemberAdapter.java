/*
 * Adapts a list of uids into link-mic rows whose name, avatar, status text, duration and buttons
 * are drawn from the user profile plus live state. In mode 0 that state comes from AnchorManager
 * together with anchorStatus, and in mode 1 from the player's current peer. getView binds a cached
 * profile at once, or else requests it and binds on arrival only if the row still shows the same
 * uid. Both buttons carry the uid as their tag and write an action code under R.id.view_action
 * before forwarding the click to the one shared onItemClickListener. setMemberIds and setDuration
 * refresh every row, while setAnchorStatus only stores the value.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.dingtalk.live.anchor.AnchorManager;
import com.alibaba.android.dingtalk.live.plugins.define.LiveUserNameDisplayPlugin;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.List;

public final class LinkMicMemberAdapter extends BaseMemberListAdapter {

    private Context mContext;
    /**
     * The adapter's own copy of the displayed uids; its order is the row order.
     */
    public List<Long> uids;
    public View.OnClickListener onItemClickListener;
    private LiveUserNameDisplayPlugin userNamePlugin;
    private int anchorStatus;

    /**
     * Ignored unless mode is 0. Value 100 switches both the click codes and bind to the invite and
     * cancel flow. No refresh is triggered here, so rows change only on the next redraw.
     */
    public final void setAnchorStatus(int anchorStatus) {
        if(mode== 0) {
            this.anchorStatus = anchorStatus;
        }
    }

    /**
     * Set once in the constructor. 0 and 1 pick the bind branches; for any other value bind sets
     * only the name and avatar, and the connect button reports action 6.
     */
    private int mode;

    /**
     * Formatted into the duration view only while it is not negative; it stays 0 until setDuration
     * is called.
     */
    private long linkMicDuration;

    /**
     * Lets the cancel button appear next to the agree button for users who are still waiting.
     */
    private boolean inviteEnabled;

    public LinkMicMemberAdapter(Context mContext,int mode,LiveUserNameDisplayPlugin userNamePlugin) {
        this(mContext,mode,userNamePlugin,false);
    }

    public LinkMicMemberAdapter(Context mContext,int mode,LiveUserNameDisplayPlugin userNamePlugin, boolean inviteEnabled) {
        this.mContext = mContext;
        this.mode = mode;
        this.userNamePlugin = userNamePlugin;
        uids = new ArrayList<>();
        this.inviteEnabled = inviteEnabled;
    }

    @Override
    public final void setMemberIds(List<Long> uids) {
        // The caller's list is copied, not kept, so later changes to it do not reach the adapter;
        // null simply empties the list.
        this.uids.clear();
        if (uids != null) {
            this.uids.addAll(uids);
        }
        notifyDataSetChanged();
    }

    public final void setDuration(long duration) {
        this.linkMicDuration = duration;
        notifyDataSetChanged();
    }

    @Override
    public final void setItemClickListener(View.OnClickListener l) {
        this.onItemClickListener = l;
    }

    @Override
    public final int getCount() {
        List<Long> list = uids;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final Object getItem(final int position) {
        // Out-of-range positions give null, whereas getView indexes uids directly and expects a
        // valid position.
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return uids.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        // The item id is the position, not the uid, so ids do not stay with a user when the list
        // changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, final ViewGroup parent) {
        final ViewHolder viewHolder;
        // The ViewHolder constructor stores itself as the view's tag, which is how a recycled
        // convertView yields its holder here.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_live_link_mic_item, parent, false);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The uid goes on both buttons for the click handlers and on the row under tag_item_data,
        // so each click can be traced to a user.
        final long uid = DataUtils.unbox(uids.get(position));
        viewHolder.connectButton.setTag(uid);
        viewHolder.cancelButton.setTag(uid);
        convertView.setTag(R.id.tag_item_data, uid);
        UserProfileObject profile = ContactInterface.getInstance().getUserProfile(uid);
        if (profile != null) {
            viewHolder.bind(profile, mode);
        } else {
            // The profile arrives later, and the row may have been recycled for another position
            // by then. Binding therefore needs both the profile uid and the connect button's
            // current tag to still equal this uid. Errors and progress are ignored, so the row
            // shows whatever it held before.
            ContactInterface.getInstance().requestUserProfile(uid, new ApiEventListener<UserProfileObject>() {
                @Override
                public final void onDataReceived(UserProfileObject userProfileObject) {
                    if (userProfileObject != null && userProfileObject.uid == uid
                            && Long.valueOf(uid).equals(viewHolder.connectButton.getTag())) {
                        viewHolder.bind(userProfileObject, mode);
                    }
                }
                @Override
                public final void onException(String s, String s1) {
                }
                @Override
                public final void onProgress(UserProfileObject o, int i) {
                }
            });
        }
        return convertView;
    }

    final class ViewHolder {
        /**
         * Set by bind only when a name plugin is present; the plugin callbacks compare against it
         * to skip results for a user this holder no longer shows.
         */
        long uid;
        TextView nickView;
        private TextView statusView;
        private TextView durationView;
        AvatarImageView avatarView;
        Button connectButton;
        Button cancelButton;
        private ViewHolder(View view) {
            nickView = (TextView) view.findViewById(R.id.tv_nick);
            statusView = (TextView) view.findViewById(R.id.tv_status);
            connectButton = (Button) view.findViewById(R.id.btn_connect);
            cancelButton = (Button) view.findViewById(R.id.btn_cancel_link);
            // Action codes: in mode 0 with anchorStatus 100 the code is 2 when the button text
            // equals the cancel-link string, otherwise 0. In mode 0 with any other status it is 3,
            // and in every other mode it is 6. For example, rows with room type 3 or 7 show the
            // cancel text, so their clicks report 2.
            connectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mode==0) {
                        if(anchorStatus==100) {
                            //通过文案判断状态
                            boolean isCanceling=false;
                            if(view instanceof TextView) {
                                //如果是取消邀请
                                TextView textView=(TextView)view;
                                if(TextUtils.equals(textView.getText().toString(),view.getContext().getString(R.string.dt_live_cancel_link))) {
                                   isCanceling=true;
                                }
                            }
                            if(isCanceling) {
                                view.setTag(R.id.view_action,2);//取消邀请
                            }else {
                                view.setTag(R.id.view_action,0);
                            }
                        }else {
                            view.setTag(R.id.view_action, 3);
                        }
                    }else {
                        view.setTag(R.id.view_action,6);
                    }
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(view);
                    }
                }
            });
            // Always reports action 2, and the tag is written only when a listener is set.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onItemClickListener != null) {
                        view.setTag(R.id.view_action,2);
                        onItemClickListener.onClick(view);
                    }
                }
            });
            avatarView = (AvatarImageView) view.findViewById(R.id.iv_avatar);
            durationView = (TextView) view.findViewById(R.id.tv_duration);
            // getView reads this tag back when the row is recycled.
            view.setTag(this);
        }

        /**
         * Draws one row from a profile: the name first, then, by mode, the button texts,
         * backgrounds and visibility of the status, duration and cancel views. The parameter mode
         * shadows the field but receives the same value from getView.
         */
        final void bind(UserProfileObject profile, int mode) {
            if (profile == null) {
                return;
            }
            String name = profile.nick;
            // With a plugin, the row first shows an empty name, and the display name is applied
            // later through the main handler. Both callbacks apply their result only if the
            // holder's uid still equals this profile. The failure path restores the profile nick
            // but leaves the avatar as it was set with the empty name.
            if (userNamePlugin != null) {
                this.uid = profile.uid;
                userNamePlugin.getUserName(profile.uid, new Callback<UserNameInfo>() {
                    @Override
                    public void onSuccess(UserNameInfo userNameInfo) {
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                // the holder may have been rebound to another user meanwhile
                                if (profile.uid == uid) {
                                    String name = userNameInfo == null ? profile.nick : userNameInfo.displayName;
                                    nickView.setText(name);
                                    avatarView.setAvatar(name, profile.avatarMediaId);
                                }
                            }
                        });
                    }

                    @Override
                    public void onException(String code, String reason) {
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (profile.uid == uid) {
                                    nickView.setText(profile.nick);
                                }
                            }
                        });
                    }

                    @Override
                    public void onProgress(UserNameInfo data, int progress) {
                    }
                });
                name = "";
            }
            nickView.setText(name);
            avatarView.setAvatar(name, profile.avatarMediaId);
            // In mode 0 with any anchorStatus other than 100, the row reduces to a single invite
            // button with every status view hidden.
            if(mode== 0) {
                connectButton.setVisibility(View.VISIBLE);
                if(anchorStatus!=100) {
                    cancelButton.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                    durationView.setVisibility(View.GONE);
                    connectButton.setText(R.string.dt_live_link_mic_action_invite);
                    connectButton.setBackgroundResource(R.drawable.live_drawable_linkmic_connect_bg);
                    return;
                }
                AnchorManager anchorManager=AnchorManager.getInstance();
                // A member counts as linked when the anchor's sessionId parses to this uid or the
                // room type is 2. A sessionId that does not parse becomes 0, which matches no real
                // uid.
                boolean isMiCing=(ConvertUtils.parseLong(anchorManager.sessionId,0L)== profile.uid||anchorManager.getRoomType(profile.uid)==2);
                if(!isMiCing) {
                    int roomType = AnchorManager.getInstance().getRoomType(profile.uid);
                    // Room types 3 and 7 show the cancel-link text on the connect button, so the
                    // click handler reports action 2 for them. Types 4 and 5 hide both buttons and
                    // only show the timeout or rejected status. Other positive types change
                    // nothing, so a recycled row keeps its previous look.
                    if(roomType>0) {
                        switch (roomType) {
                            case 3:
                                cancelButton.setVisibility(View.GONE);
                                connectButton.setVisibility(View.VISIBLE);
                                connectButton.setText(R.string.dt_live_cancel_link);
                                connectButton.setBackgroundResource(R.drawable.live_drawable_linkmic_connect_bg);
                                durationView.setVisibility(View.GONE);
                                statusView.setText(R.string.dt_live_link_mic_invite_tips);
                                statusView.setVisibility(View.VISIBLE);
                                break;
                            case 4://超时;
                                cancelButton.setVisibility(View.GONE);
                                connectButton.setVisibility(View.GONE);
                                durationView.setVisibility(View.GONE);
                                statusView.setText(R.string.dt_live_link_mic_invite_timeout);
                                statusView.setVisibility(View.VISIBLE);
                                break;
                            case 5://拒绝;
                                cancelButton.setVisibility(View.GONE);
                                connectButton.setVisibility(View.GONE);
                                durationView.setVisibility(View.GONE);
                                statusView.setText(R.string.dt_live_link_mic_invite_rejected);
                                statusView.setVisibility(View.VISIBLE);
                                break;
                            case 7://正在邀请
                                connectButton.setText(R.string.dt_live_cancel_link);
                                connectButton.setBackgroundResource(R.drawable.live_drawable_linkmic_connect_bg);
                                cancelButton.setVisibility(View.GONE);
                                connectButton.setVisibility(View.VISIBLE);
                                durationView.setVisibility(View.GONE);
                                statusView.setText(R.string.dt_live_link_mic_invite_tips);
                                statusView.setVisibility(View.VISIBLE);
                                break;
                            default:break;
                        }
                    }else {
                        // No room type yet means the user is waiting, so the connect button offers
                        // agree. The cancel button is made visible only when inviteEnabled is set;
                        // this branch never hides it.
                        connectButton.setText(R.string.dt_common_agree);
                        connectButton.setBackgroundResource(R.drawable.live_drawable_linkmic_connect_bg);
                        statusView.setText(R.string.dt_lv_linkmic_waiting);
                        statusView.setVisibility(View.VISIBLE);
                        durationView.setVisibility(View.GONE);
                        if(inviteEnabled) {
                            cancelButton.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // An active link swaps the connect button to an end action on the unconnect
                    // background and shows the running duration.
                    cancelButton.setVisibility(View.GONE);
                    connectButton.setText(R.string.dt_common_end);
                    connectButton.setBackgroundResource(R.drawable.live_drawable_linkmic_unconnect_bg);
                    statusView.setText(R.string.dt_lv_linkmic_in_linkmic_on);
                    statusView.setVisibility(View.VISIBLE);
                    if (linkMicDuration >= 0) {
                        durationView.setText(TimeFormatUtils.formatTimestamp(linkMicDuration));
                        durationView.setVisibility(View.VISIBLE);
                    }
                }
            }else if(mode==1) {
                // In mode 1, the row whose uid equals the player's peer user id is the one in the
                // link. An unparsable peer id becomes 0, so every row then falls to the waiting
                // branch.
                long playingUid=ConvertUtils.parseLong(PlayerManager.SingletonHolder.getInstance().getPeerUserId(),0L);
                boolean isPlayingVideo=profile.uid == playingUid;
                if(isPlayingVideo) {
                    connectButton.setVisibility(View.VISIBLE);
                    connectButton.setText(R.string.dt_common_end);
                    connectButton.setBackgroundResource(R.drawable.live_drawable_linkmic_unconnect_bg);
                    statusView.setText(R.string.dt_lv_linkmic_in_linkmic_on);
                    statusView.setVisibility(View.VISIBLE);
                    if (linkMicDuration >= 0) {
                        durationView.setText(TimeFormatUtils.formatTimestamp(linkMicDuration));
                        durationView.setVisibility(View.VISIBLE);
                    }
                }else {
                    connectButton.setVisibility(View.GONE);
                    statusView.setText(R.string.dt_lv_linkmic_waiting);
                    statusView.setVisibility(View.VISIBLE);
                    durationView.setVisibility(View.GONE);
                }
            }
        }
    }
}
