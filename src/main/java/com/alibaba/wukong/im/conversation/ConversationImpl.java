package com.alibaba.wukong.im.conversation;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.GroupIconObject;
import com.alibaba.wukong.im.permission.PermissionObject;
import com.alibaba.wukong.server.ImServer;

import java.util.HashMap;
import java.util.Map;

/**
 * A conversation as the SDK holds it on the device, filled from what the server answered.
 */
public class ConversationImpl implements Conversation {
    public String mCid;
    public int mType;
    public String mTitle;
    public String mIcon;
    public int mMemberCount;
    public long mOwnerId;
    public int mTag;
    public ConversationStatus mStatus = ConversationStatus.NORMAL;
    public Map<String, String> mExtension = new HashMap<String, String>();
    public JoinValidationType mJoinValidationType = JoinValidationType.NONE;
    public Map<String, Integer> mPermissions = new HashMap<String, Integer>();
    public Map<String, String> mLocalExtras = new HashMap<String, String>();
    /** The signed-in person's own values of the conversation. */
    public Map<String, String> mPrivateExtension = new HashMap<String, String>();

    public static ConversationImpl from(ImServer.Conv c) {
        ConversationImpl impl = new ConversationImpl();
        impl.mCid = c.cid;
        impl.mType = c.type;
        long me = AuthService.getInstance().getOpenId();
        impl.mTitle = ImServer.get().title(c, me);
        impl.mIcon = c.icon;
        impl.mMemberCount = c.members.size();
        impl.mOwnerId = c.ownerId;
        impl.mTag = c.tag;
        impl.mExtension.putAll(c.extension);
        impl.mPermissions.putAll(c.permissions);
        impl.mJoinValidationType = c.joinValidation == 1 ? JoinValidationType.ONLY_MASTER : JoinValidationType.NONE;
        impl.mLocalExtras = localExtrasOf(me, c.cid);
        if (c.privateExtensions.get(me) != null) {
            impl.mPrivateExtension.putAll(c.privateExtensions.get(me));
        }
        impl.mNotificationEnabled = !c.mutedBy.contains(me);
        impl.mTop = c.topBy.containsKey(me) ? c.topBy.get(me) : 0L;
        if (c.status != 1) {
            impl.mStatus = ConversationStatus.DISBAND;
        } else if (!c.members.contains(me)) {
            impl.mStatus = ConversationStatus.KICKOUT;
        }
        return impl;
    }

    @Override
    public String conversationId() {
        return mCid;
    }

    @Override
    public int type() {
        return mType;
    }

    @Override
    public String title() {
        return mTitle;
    }

    @Override
    public String icon() {
        return mIcon;
    }

    @Override
    public int totalMembers() {
        return mMemberCount;
    }

    @Override
    public long getOwnerId() {
        return mOwnerId;
    }

    @Override
    public long getPeerId() {
        return com.alibaba.android.dingtalkim.imtools.ConversationUtils.getChatterUid(mCid);
    }

    @Override
    public long tag() {
        return mTag;
    }

    @Override
    public ConversationStatus status() {
        return mStatus;
    }

    @Override
    public String extension(String key) {
        return mExtension.get(key);
    }

    @Override
    public void updateOwner(final long ownerId, Message message, Callback<Void> callback) {
        ConversationServiceImpl.call(callback, new ConversationServiceImpl.Call<Void>() {
            @Override
            public Void run(long me) throws ImServer.Refused {
                ImServer.get().updateOwner(me, mCid, ownerId);
                mOwnerId = ownerId;
                ConversationServiceImpl.notifyChanged(ConversationServiceImpl.Change.AUTHORITY, ConversationImpl.this);
                return null;
            }
        });
    }

    @Override
    public void updateTitle(final String title, Message message, Callback callback) {
        ConversationServiceImpl.call(callback, new ConversationServiceImpl.Call<Void>() {
            @Override
            public Void run(long me) throws ImServer.Refused {
                ImServer.get().updateTitle(me, mCid, title);
                mTitle = title;
                ConversationServiceImpl.notifyChanged(ConversationServiceImpl.Change.TITLE, ConversationImpl.this);
                return null;
            }
        });
    }

    @Override
    public void updateGroupIcon(final GroupIconType type, final String mediaId, Message message, Callback<GroupIconObject> callback) {
        ConversationServiceImpl.call(callback, new ConversationServiceImpl.Call<GroupIconObject>() {
            @Override
            public GroupIconObject run(long me) throws ImServer.Refused {
                ImServer.get().updateIcon(me, mCid, mediaId);
                mIcon = mediaId;
                ConversationServiceImpl.notifyChanged(ConversationServiceImpl.Change.ICON, ConversationImpl.this);
                GroupIconObject icon = new GroupIconObject();
                icon.groupIconType = type.value;
                icon.groupIcon = mediaId;
                return icon;
            }
        });
    }

    @Override
    public void disbandV2(Callback<Object> callback) {
        ConversationServiceImpl.call(callback, new ConversationServiceImpl.Call<Object>() {
            @Override
            public Object run(long me) throws ImServer.Refused {
                ImServer.get().disband(me, mCid);
                mStatus = ConversationStatus.DISBAND;
                return com.alibaba.wukong.im.DisbandStatus.DISBANDED;
            }
        });
    }

    @Override
    public void quitSilent(Message message, Callback<Void> callback) {
        ConversationServiceImpl.call(callback, new ConversationServiceImpl.Call<Void>() {
            @Override
            public Void run(long me) throws ImServer.Refused {
                ImServer.get().quit(me, mCid);
                mStatus = ConversationStatus.QUIT;
                return null;
            }
        });
    }

    @Override
    public void genGroupId(Callback<String> callback) {
        ConversationServiceImpl.call(callback, new ConversationServiceImpl.Call<String>() {
            @Override
            public String run(long me) throws ImServer.Refused {
                return String.valueOf(ImServer.get().groupId(me, mCid));
            }
        });
    }

    @Override
    public void updateSearchable(Callback<Void> callback, final boolean searchable, boolean notify) {
        ConversationServiceImpl.call(callback, new ConversationServiceImpl.Call<Void>() {
            @Override
            public Void run(long me) throws ImServer.Refused {
                ImServer.get().setSearchable(me, mCid, searchable);
                return null;
            }
        });
    }

    @Override
    public void listPreviousMessages(final Message before, boolean fromServer, final int count,
                                     Callback<java.util.List<Message>> callback) {
        ConversationServiceImpl.call(callback, new ConversationServiceImpl.Call<java.util.List<Message>>() {
            @Override
            public java.util.List<Message> run(long me) throws ImServer.Refused {
                java.util.List<Message> out = new java.util.ArrayList<Message>();
                for (ImServer.Msg m : ImServer.get().listMessages(me, mCid)) {
                    if (before == null || m.mid < before.messageId()) {
                        out.add(com.alibaba.wukong.im.IMEngine.hook(com.alibaba.wukong.im.message.MessageImpl.from(m, ConversationImpl.this)));
                    }
                }
                return count > 0 && out.size() > count ? out.subList(out.size() - count, out.size()) : out;
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public void getMessage(final long messageId, Callback callback) {
        ConversationServiceImpl.call(callback, new ConversationServiceImpl.Call<Message>() {
            @Override
            public Message run(long me) throws ImServer.Refused {
                for (ImServer.Msg m : ImServer.get().listMessages(me, mCid)) {
                    if (m.mid == messageId) {
                        return com.alibaba.wukong.im.IMEngine.hook(com.alibaba.wukong.im.message.MessageImpl.from(m, ConversationImpl.this));
                    }
                }
                return null;
            }
        });
    }

    @Override
    public void listPreviousLocalMessages(Message before, int count, int type, Callback<java.util.List<Message>> callback) {
        listPreviousMessages(before, false, count, callback);
    }

    /**
     * Pages the conversation's messages on the server through the message RPC, from the anchor's
     * creation time: the count messages after it (newer) or before it. The page the server gives
     * holds the anchor too; it is left out here. Newest first; the callback runs on the main thread.
     */
    @Override
    public void listRpcMessages(final Message anchor, final int count, final boolean newer,
                                final Callback<java.util.List<Message>> callback) {
        com.alibaba.wukong.im.message.MessageImpl at = anchor instanceof com.alibaba.wukong.im.message.MessageImpl
                ? (com.alibaba.wukong.im.message.MessageImpl) anchor : null;
        new unnamed.MessageRpc().listMessages(mCid, at, newer, count,
                new Callback<com.alibaba.wukong.im.message.PaginationMessageObject>() {
                    @Override
                    public void onSuccess(com.alibaba.wukong.im.message.PaginationMessageObject page) {
                        final java.util.List<Message> out = new java.util.ArrayList<Message>();
                        if (page != null) {
                            for (com.alibaba.wukong.im.message.MessageImpl m : page.messages) {
                                if (out.size() < count && (anchor == null || anchor.messageId() <= 0 || m.mMid != anchor.messageId())) {
                                    m.mConversation = ConversationImpl.this;
                                    out.add(com.alibaba.wukong.im.IMEngine.hook(m));
                                }
                            }
                        }
                        if (newer) {
                            java.util.Collections.reverse(out);
                        }
                        onMain(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess(out);
                                }
                            }
                        });
                    }

                    @Override
                    public void onException(final String code, final String reason) {
                        onMain(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onException(code, reason);
                                }
                            }
                        });
                    }

                    @Override
                    public void onProgress(com.alibaba.wukong.im.message.PaginationMessageObject data, int progress) {
                    }
                });
    }

    private static void onMain(Runnable runnable) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(runnable);
    }

    @Override
    public JoinValidationType joinValidationType() {
        return mJoinValidationType;
    }

    @Override
    public boolean isUserBanWords() {
        // the messaging server keeps no mute list
        return false;
    }

    /** The messages of others each person has not read yet on this device, by "person/cid". */
    private static final Map<String, Integer> UNREAD = java.util.Collections.synchronizedMap(new HashMap<String, Integer>());

    /** Another person's message came to the person's conversation: one more is unread. */
    static void addUnread(long me, String cid) {
        String key = me + "/" + cid;
        synchronized (UNREAD) {
            Integer count = UNREAD.get(key);
            UNREAD.put(key, count == null ? 1 : count + 1);
        }
    }

    @Override
    public void resetUnreadCount() {
        Integer count = UNREAD.remove(AuthService.getInstance().getOpenId() + "/" + mCid);
        if (count != null && count > 0) {
            ConversationServiceImpl.notifyChanged(ConversationServiceImpl.Change.UNREAD, this);
        }
    }

    @Override
    public int unreadMessageCount() {
        Integer count = UNREAD.get(AuthService.getInstance().getOpenId() + "/" + mCid);
        return count == null ? 0 : count;
    }

    @Override
    public boolean isNotificationEnabled() {
        return mNotificationEnabled;
    }

    @Override
    public boolean getOnlyOwnerModifiable() {
        return "1".equals(mExtension.get("onlyOwnerModifiable"));
    }

    @Override
    public void setOnlyOwnerModifiable(boolean only, Callback<Void> callback) {
        updateExtension("onlyOwnerModifiable", only ? "1" : "0", callback);
    }

    @Override
    public int getAtAllType() {
        return "1".equals(mExtension.get("atAllType")) ? 1 : 0;
    }

    @Override
    public PermissionObject getPermissionObject(String key) {
        Integer status = mPermissions.get(key);
        return status == null ? null : new PermissionObject(key, status);
    }

    @Override
    public void updatePermission(final PermissionObject permission, Callback<Void> callback) {
        ConversationServiceImpl.call(callback, new ConversationServiceImpl.Call<Void>() {
            @Override
            public Void run(long me) throws ImServer.Refused {
                ImServer.get().setPermission(me, mCid, permission.key, permission.status);
                mPermissions.put(permission.key, permission.status);
                ConversationServiceImpl.notifyChanged(ConversationServiceImpl.Change.PERMISSION, ConversationImpl.this);
                return null;
            }
        });
    }

    @Override
    public String localExtras(String key) {
        return mLocalExtras.get(key);
    }

    @Override
    public Map<String, String> localExtras() {
        return new HashMap<String, String>(mLocalExtras);
    }

    @Override
    public void updateLocalExtras(Map<String, String> extras) {
        mLocalExtras.putAll(extras);
    }

    @Override
    public void updateLocalExtras(String key, String value) {
        mLocalExtras.put(key, value);
    }

    @Override
    public void setJoinValidationType(final JoinValidationType type, Callback<Void> callback) {
        ConversationServiceImpl.call(callback, new ConversationServiceImpl.Call<Void>() {
            @Override
            public Void run(long me) throws ImServer.Refused {
                ImServer.get().setJoinValidation(me, mCid, type == JoinValidationType.ONLY_MASTER ? 1 : 0);
                mJoinValidationType = type;
                return null;
            }
        });
    }

    @Override
    public int getShowHistoryType() {
        return "1".equals(mExtension.get("showHistoryType")) ? 1 : 2;
    }

    @Override
    public void setShowHistoryType(int type, Callback<Void> callback) {
        updateExtension("showHistoryType", String.valueOf(type), callback);
    }

    @Override
    public void updateExtension(final String key, final String value, Callback<Void> callback) {
        ConversationServiceImpl.call(callback, new ConversationServiceImpl.Call<Void>() {
            @Override
            public Void run(long me) throws ImServer.Refused {
                ImServer.get().setSetting(me, mCid, key, value);
                mExtension.put(key, value);
                return null;
            }
        });
    }

    @Override
    public Map<String, String> extension() {
        return mExtension;
    }

    @Override
    public int getMemberLimit() {
        return com.alibaba.android.dingtalkim.imtools.ConversationUtils.MAX_GROUP_MEMBERS;
    }

    @Override
    public void disband(final Callback<Void> callback) {
        disbandV2(new Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(null);
            }

            @Override
            public void onException(String code, String reason) {
                callback.onException(code, reason);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });
    }

    @Override
    public void remove() {
        mStatus = ConversationStatus.HIDE;
        ConversationServiceImpl.REMOVED.add(mCid);
    }

    @Override
    public void sync() {
        try {
            ConversationImpl fresh = from(ImServer.get().getConversation(AuthService.getInstance().getOpenId(), mCid));
            mExtension = fresh.mExtension;
            mPermissions = fresh.mPermissions;
            mOwnerId = fresh.mOwnerId;
            mStatus = fresh.mStatus;
            mJoinValidationType = fresh.mJoinValidationType;
        } catch (ImServer.Refused e) {
            mStatus = ConversationStatus.KICKOUT;
        }
    }

    @Override
    public String privateExtension(String key) {
        return mPrivateExtension.get(key);
    }

    @Override
    public void updateGroupIcon(com.alibaba.wukong.im.UpdateGroupIconParams params, Callback<GroupIconObject> callback) {
        updateGroupIcon(params.groupIconType, params.iconUrl, params.message, callback);
    }

    @Override
    public String originalTitle() {
        return mTitle;
    }

    @Override
    public String groupIcon() {
        return mIcon;
    }

    @Override
    public void updateExtensionByKeys(final Map<String, String> extensions, Callback<Void> callback) {
        ConversationServiceImpl.call(callback, new ConversationServiceImpl.Call<Void>() {
            @Override
            public Void run(long me) throws ImServer.Refused {
                for (Map.Entry<String, String> entry : extensions.entrySet()) {
                    ImServer.get().setSetting(me, mCid, entry.getKey(), entry.getValue());
                    mExtension.put(entry.getKey(), entry.getValue());
                }
                return null;
            }
        });
    }

    /** The local extras each person's device keeps of each conversation, by "person/cid". */
    private static final Map<String, Map<String, String>> LOCAL_EXTRAS = new HashMap<String, Map<String, String>>();

    /** The local extras this device keeps of the person's conversation: every copy of the conversation reads and writes them. */
    static synchronized Map<String, String> localExtrasOf(long me, String cid) {
        String key = me + "/" + cid;
        Map<String, String> extras = LOCAL_EXTRAS.get(key);
        if (extras == null) {
            extras = java.util.Collections.synchronizedMap(new HashMap<String, String>());
            LOCAL_EXTRAS.put(key, extras);
        }
        return extras;
    }

    public void setCid(String cid) {
        mCid = cid;
    }

    /** The conversations of each person whose mention is unread on this device, by "person/cid". */
    private static final java.util.Set<String> AT_ME = java.util.Collections.synchronizedSet(new java.util.HashSet<String>());

    @Override
    public boolean isParent() {
        // the messaging server keeps no sub-conversations: no conversation holds others
        return false;
    }

    @Override
    public Message latestMessage() {
        if (listed) {
            return listedLatestMessage;
        }
        try {
            java.util.List<ImServer.Msg> msgs = ImServer.get().listMessages(AuthService.getInstance().getOpenId(), mCid);
            return msgs.isEmpty() ? null : com.alibaba.wukong.im.message.MessageImpl.from(msgs.get(msgs.size() - 1), this);
        } catch (ImServer.Refused e) {
            return null;
        }
    }

    /** Whether the conversation came from a listing: it then answers the latest message as it was listed (the list is ordered by it). */
    private transient boolean listed;
    private transient Message listedLatestMessage;

    /** Keeps the latest message as of the listing. */
    void keepLatestMessage() {
        listedLatestMessage = latestMessage();
        listed = true;
    }

    @Override
    public boolean hasUnreadAtMeMessage() {
        return AT_ME.contains(AuthService.getInstance().getOpenId() + "/" + mCid);
    }

    @Override
    public void updateAtMeStatus(boolean atMe) {
        String key = AuthService.getInstance().getOpenId() + "/" + mCid;
        if (atMe) {
            AT_ME.add(key);
        } else {
            AT_ME.remove(key);
        }
    }

    @Override
    public long getEntranceId() {
        // the messaging server lists every conversation in the main list
        return 0L;
    }

    @Override
    public long getTop() {
        return mTop;
    }

    /** The member list version each person's device holds of each conversation, by "person/cid". */
    private static final Map<String, Long> LOCAL_MEMBER_VERSIONS = java.util.Collections.synchronizedMap(new HashMap<String, Long>());

    @Override
    public void setLocalMemberVersion(long version) {
        LOCAL_MEMBER_VERSIONS.put(AuthService.getInstance().getOpenId() + "/" + mCid, version);
    }

    @Override
    public long getLocalMemberVersion() {
        Long version = LOCAL_MEMBER_VERSIONS.get(AuthService.getInstance().getOpenId() + "/" + mCid);
        return version == null ? 0L : version;
    }

    /** 0 when the server refuses the person the group. */
    @Override
    public long getServerMemberVersion() {
        try {
            return ImServer.get().getConversation(AuthService.getInstance().getOpenId(), mCid).memberVersion;
        } catch (ImServer.Refused e) {
            return 0L;
        }
    }

    @Override
    public void getMembers(Callback<java.util.List<com.alibaba.wukong.im.Member>> callback) {
        ConversationServiceImpl.call(callback, new ConversationServiceImpl.Call<java.util.List<com.alibaba.wukong.im.Member>>() {
            @Override
            public java.util.List<com.alibaba.wukong.im.Member> run(long me) throws ImServer.Refused {
                java.util.List<Long> openIds = ImServer.get().listMembers(me, mCid);
                long owner = ImServer.get().getConversation(me, mCid).ownerId;
                java.util.List<com.alibaba.wukong.im.Member> members = new java.util.ArrayList<com.alibaba.wukong.im.Member>();
                for (Long openId : openIds) {
                    members.add(new MemberImpl(openId, openId == owner
                            ? com.alibaba.wukong.im.Member.RoleType.MASTER : com.alibaba.wukong.im.Member.RoleType.MEMBER));
                }
                return members;
            }
        });
    }

    /** Whether the person is told of the conversation's new messages, and when they pinned it (0: not pinned). */
    public boolean mNotificationEnabled = true;
    public long mTop;

    @Override
    public void updateNotification(final boolean enabled, Callback<Object> callback) {
        ConversationServiceImpl.call(callback, new ConversationServiceImpl.Call<Object>() {
            @Override
            public Object run(long me) throws ImServer.Refused {
                ImServer.get().setNotification(me, mCid, enabled);
                mNotificationEnabled = enabled;
                return null;
            }
        });
    }

    @Override
    public void stayOnTop(final boolean top, Callback<Object> callback) {
        ConversationServiceImpl.call(callback, new ConversationServiceImpl.Call<Object>() {
            @Override
            public Object run(long me) throws ImServer.Refused {
                ImServer.get().stayOnTop(me, mCid, top);
                mTop = top ? System.currentTimeMillis() : 0L;
                return null;
            }
        });
    }
}
