package com.alibaba.android.dingtalkim.chat.member.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.chat.member.MemberSelectionActivity;
import com.alibaba.android.dingtalkim.chat.member.arg.OnItemClickListener;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Member;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccountManager2;
import unnamed.ImUtUtils;
import unnamed.Logger4;
import unnamed.MemberClickHandler;
import unnamed.MemberItem;
import unnamed.MemberListAdapter;
import unnamed.MemberListArgs;
import unnamed.StringUtils2;

/**
 * One tab of a group's member list: the members of the conversation of the arguments ("conversation_id"),
 * shown as "choose_mode" says (2: the group's members), sorted as the tab's memberArgs.sortType says
 * (1: the owner, then admins, then by name; 2: by org, in the order the group lists them: no member
 * carries an org here). A tap on a member opens the person; in choose mode (0) of the member picker it
 * picks the member, and "filter_myself" leaves the signed-in person out.
 */
public class MemberFragment extends Fragment implements OnItemClickListener {
    public MemberListArgs memberArgs = new MemberListArgs();
    private RecyclerView recyclerView;
    private MemberListAdapter adapter;

    public MemberFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        memberArgs.displayMode = args.getInt("choose_mode", 0);
        memberArgs.activityIdentify = args.getString("activity_identify");
        if (getActivity() instanceof MemberSelectionActivity) {
            memberArgs.selectedUids = ((MemberSelectionActivity) getActivity()).chosenUids;
        }
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setId(unnamed.R.id.rv_member_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new MemberListAdapter(inflater.getContext(), memberArgs);
        adapter.setItemClickListener(this);
        adapter.setShowDeviceStatus(args.getBoolean("member_pc_state_enable", false));
        recyclerView.setAdapter(adapter);
        load(args.getString("conversation_id"));
        return recyclerView;
    }

    private void load(String cid) {
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(final Conversation conversation) {
                if (conversation == null) {
                    return;
                }
                conversation.getMembers(new Callback<List<Member>>() {
                    @Override
                    public void onSuccess(List<Member> members) {
                        loadProfiles(conversation, members);
                    }

                    @Override
                    public void onException(String code, String reason) {
                        Logger4.log("MemberFragment", "getMembers failed, code=" + code + ", reason=" + reason);
                    }

                    @Override
                    public void onProgress(List<Member> data, int progress) {
                    }
                });
            }

            @Override
            public void onException(String code, String reason) {
                Logger4.log("MemberFragment", "getConversation failed, code=" + code + ", reason=" + reason);
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, cid);
    }

    /** The members' names and pictures come from their profiles; without them each is shown by its uid. */
    private void loadProfiles(final Conversation conversation, final List<Member> members) {
        List<Long> uids = new ArrayList<Long>();
        for (Member member : members) {
            uids.add(member.user().openId());
        }
        ContactInterface.getInstance().loadUserProfiles(uids, new ApiEventListener<List<UserProfileObject>>() {
            @Override
            public void onDataReceived(List<UserProfileObject> profiles) {
                final Map<Long, UserProfileObject> byUid = new HashMap<Long, UserProfileObject>();
                if (profiles != null) {
                    for (UserProfileObject profile : profiles) {
                        if (profile != null) {
                            byUid.put(profile.uid, profile);
                        }
                    }
                }
                showOnMainThread(conversation, members, byUid);
            }

            @Override
            public void onException(String code, String reason) {
                Logger4.log("MemberFragment", "getUserProfiles failed, code=" + code + ", reason=" + reason);
                showOnMainThread(conversation, members, new HashMap<Long, UserProfileObject>());
            }

            @Override
            public void onProgress(List<UserProfileObject> data, int progress) {
            }
        });
    }

    private void showOnMainThread(final Conversation conversation, final List<Member> members, final Map<Long, UserProfileObject> profiles) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                show(conversation, members, profiles);
            }
        });
    }

    private void show(Conversation conversation, List<Member> members, Map<Long, UserProfileObject> profiles) {
        List<MemberItem> items = new ArrayList<MemberItem>();
        boolean filterMyself = getArguments() != null && getArguments().getBoolean("filter_myself", false);
        for (Member member : members) {
            long uid = member.user().openId();
            if (filterMyself && uid == AccountManager2.getInstance().getCurrentUid()) {
                continue;
            }
            UserProfileObject profile = profiles.get(uid);
            MemberItem item = new MemberItem();
            item.uid = uid;
            item.roleType = member.roleType().typeValue();
            item.nick = profile != null && !TextUtils.isEmpty(profile.nick) ? profile.nick : String.valueOf(uid);
            item.displayName = item.nick;
            item.avatarName = item.nick;
            item.avatarMediaId = profile != null ? profile.avatarMediaId : null;
            item.mediaId = item.avatarMediaId;
            item.pinyin = profile != null && !TextUtils.isEmpty(profile.nickPinyin) ? profile.nickPinyin : item.nick;
            item.isInactive = profile != null && Boolean.FALSE.equals(profile.isActive);
            items.add(item);
        }
        if (memberArgs.sortType != 2) {
            Collections.sort(items, BY_ROLE_AND_NAME);
        }
        memberArgs.conversation = conversation;
        memberArgs.members = items;
        refresh();
    }

    /** Draws the rows again (the members picked ticked). */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** The owner first, then the admins, then everyone by the letter of their name. */
    private static final Comparator<MemberItem> BY_ROLE_AND_NAME = new Comparator<MemberItem>() {
        @Override
        public int compare(MemberItem a, MemberItem b) {
            int ra = rank(a);
            int rb = rank(b);
            if (ra != rb) {
                return ra - rb;
            }
            int la = StringUtils2.getFirstChar(a.pinyin);
            int lb = StringUtils2.getFirstChar(b.pinyin);
            // '#' (no letter) goes after the letters.
            if (la != lb) {
                return (la == '#' ? 'Z' + 1 : la) - (lb == '#' ? 'Z' + 1 : lb);
            }
            return String.valueOf(a.pinyin).compareToIgnoreCase(String.valueOf(b.pinyin));
        }

        private int rank(MemberItem item) {
            return item.roleType == 1L ? 0 : item.roleType == 2L ? 1 : 2;
        }
    };

    @Override
    public void onClicked(View view) {
        if (recyclerView == null || view == null || getActivity() == null) {
            return;
        }
        MemberItem member = adapter.getMemberAt(recyclerView.getChildAdapterPosition(view));
        if (member != null && memberArgs.displayMode == 0 && getActivity() instanceof MemberSelectionActivity) {
            ((MemberSelectionActivity) getActivity()).toggle(member);
        } else if (member != null) {
            MemberClickHandler.handleClick(getActivity(), member.memberType, member.uid, ImUtUtils.buildUtProps(memberArgs.conversation));
        }
    }

    @Override
    public void onLongClicked(View view) {
    }
}
