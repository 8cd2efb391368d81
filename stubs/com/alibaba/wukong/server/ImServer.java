// Stands in for the messaging server (the long-connection IM backend): conversations, groups, members,
// nicknames, owners and messages are kept in memory in this process, and each call reads or changes them.
// Another person's message, and a conversation another person put the signed-in person in, are pushed to this
// person's device through the sync service (stream "3" of the "sync" topic; the device fetches them by id).
package com.alibaba.wukong.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class ImServer {

    /** A conversation as the server keeps it. */
    public static final class Conv {
        public String cid;
        public int type;
        public String title;
        public String icon;
        public long ownerId;
        public int tag;
        public int status = 1;
        public long createdAt;
        /** The group number people search by. */
        public long groupId;
        /** 1: joining needs the owner's approval; 0: anyone who finds the group joins. */
        public int joinValidation;
        /** Whether the group can be found by searching. */
        public boolean searchable;
        /** The toolbar plug-ins members clicked or interacted with, by id, in order. */
        public final List<Long> pluginClicks = new ArrayList<Long>();
        /** The plug-ins on the conversation's toolbar, in their order, and the toolbar's version (one more each change). */
        public final List<ToolbarPlugin> toolbarPlugins = new ArrayList<ToolbarPlugin>();
        public long toolbarVersion;
        public final List<Long> members = new ArrayList<Long>();
        /** The member list's version (one more each change of the members). */
        public long memberVersion;
        public final Map<String, String> extension = new HashMap<String, String>();
        /** The group's permission switches by key (PermissionStatus values). */
        public final Map<String, Integer> permissions = new HashMap<String, Integer>();
        /** Each member's own values of the conversation (its tip, ...), by member. */
        public final Map<Long, Map<String, String>> privateExtensions = new HashMap<Long, Map<String, String>>();
        /** The members who muted the conversation (are not told of its new messages). */
        public final java.util.Set<Long> mutedBy = new java.util.HashSet<Long>();
        /** When each member pinned the conversation to the top of their list. */
        public final Map<Long, Long> topBy = new HashMap<Long, Long>();
    }

    /** A message as the server keeps it. */
    public static final class Msg {
        public long mid;
        public String cid;
        public long senderId;
        public int type;
        public String text;
        /** A markdown message's title (what the chat list shows of it). */
        public String title;
        public long createdAt;
        /** Each person's emotion replies to this message (key to the emotion as JSON), and their version. */
        public final Map<Long, LinkedHashMap<String, String>> emotions = new HashMap<Long, LinkedHashMap<String, String>>();
        public long emotionVersion;
        /** The people who removed the message for themselves; it is listed to them no more. */
        public final java.util.Set<Long> removedFor = new java.util.HashSet<Long>();
        /** The message's extensions as the server keeps them (the parts of its text replied to: "partialReplyMsgs"). */
        public final Map<String, String> extension = new HashMap<String, String>();
        /** The links of a message of several (types 101 and 201): each one's url, title, words and picture. */
        public final List<String[]> links = new ArrayList<String[]>();
        /** The people the message mentions (uid to the name shown). */
        public final Map<Long, String> atOpenIds = new HashMap<Long, String>();
        /** A reply's message replied to (its id; 0: the message is no reply) and that message's sender's nick. */
        public long replyTo;
        public String replyNick;
        /** The one member a message kept on their device only is listed to (0: a message sent to all members). */
        public long onlyFor;
        /** A system message (a notice of the conversation, not a person's), with its tag and attributes (JSON). */
        public boolean system;
        public long tag;
        public String attributes;
    }

    /** A nickname of one member in one group. */
    public static final class Nick {
        public String cid;
        public long openId;
        public String nick;
        public String pinyin;
    }

    /** A text emotion a person saved. */
    public static final class TextEmo {
        public String emotionId;
        public String name;
        public String text;
        public String backgroundId;
    }

    private static final ImServer INSTANCE = new ImServer();
    private final Map<Long, List<TextEmo>> textEmotions = new HashMap<Long, List<TextEmo>>();
    private final Map<Long, Long> textEmotionVersions = new HashMap<Long, Long>();

    private final Map<String, Conv> convs = new LinkedHashMap<String, Conv>();
    private final Map<String, List<Msg>> msgs = new HashMap<String, List<Msg>>();
    private final Map<String, Nick> nicks = new HashMap<String, Nick>();
    /** The group qr codes handed out: code to the cid and the member who shared it. */
    private final Map<String, Object[]> codes = new HashMap<String, Object[]>();
    /** The join applications waiting for an owner: cid to the applicants and their reasons. */
    private final Map<String, Map<Long, String>> applications = new HashMap<String, Map<Long, String>>();
    private final AtomicLong seq = new AtomicLong(1000);

    public static ImServer get() {
        return INSTANCE;
    }

    /** Thrown for a request the server refuses; code and reason go back to the caller. */
    public static final class Refused extends Exception {
        public final String code;

        public Refused(String code, String reason) {
            super(reason);
            this.code = code;
        }
    }

    public synchronized Conv createGroup(long creator, String title, String icon, int tag, List<Long> openIds,
                                         Map<String, String> extension) throws Refused {
        if (openIds == null || openIds.isEmpty()) {
            throw new Refused("400", "no members");
        }
        Conv c = new Conv();
        // a group's id has no ":" (the program reads "uidA:uidB" as a single chat's id)
        c.cid = String.valueOf(seq.incrementAndGet());
        c.type = 2;
        c.title = title;
        c.icon = icon;
        c.tag = tag;
        c.ownerId = creator;
        c.groupId = seq.incrementAndGet();
        c.createdAt = System.currentTimeMillis();
        c.members.add(creator);
        for (Long id : openIds) {
            if (id != null && !c.members.contains(id)) {
                c.members.add(id);
            }
        }
        if (extension != null) {
            c.extension.putAll(extension);
        }
        convs.put(c.cid, c);
        pushConversation(creator, c);
        return c;
    }

    /** The stream of the person's conversations and messages in the "sync" topic, and its object types. */
    public static final String SYNC_STREAM = "3";
    public static final int SYNC_MESSAGE = 1000;
    public static final int SYNC_CONVERSATION = 1001;

    /** Tells the signed-in person's device of a conversation another person put them in. */
    private void pushConversation(long by, Conv c) {
        long me = com.alibaba.wukong.auth.AuthService.getInstance().getOpenId();
        if (me != by && c.members.contains(me)) {
            com.alibaba.wukong.idl.im.models.MessageModel model = new com.alibaba.wukong.idl.im.models.MessageModel();
            model.conversationId = c.cid;
            SyncServer.get().push(com.alibaba.wukong.sync.SyncConstants.SYNC_TOPIC, SYNC_STREAM, SYNC_CONVERSATION, model);
        }
    }

    /** The conversation's title as the person sees it: a single chat's is the other member's name (the person's own in
     *  the chat with themselves). */
    public synchronized String title(Conv c, long viewer) {
        if (c.type == 1 && c.title == null) {
            for (Long id : c.members) {
                if (id != viewer) {
                    return com.alibaba.android.user.server.UserServer.get().nick(id);
                }
            }
            return com.alibaba.android.user.server.UserServer.get().nick(viewer);
        }
        return c.title;
    }

    public synchronized Conv getConversation(long openId, String cid) throws Refused {
        Conv c = convs.get(cid);
        if (c == null && (openId + ":" + openId).equals(cid)) {
            // each person's chat with themselves (what they send to themselves) is there from the start
            c = singleChat(openId, openId);
        }
        if (c == null) {
            throw new Refused("404", "conversation not found");
        }
        return c;
    }

    /** The conversations the person is a member of, the latest first. */
    public synchronized List<Conv> listConversations(long openId) {
        List<Conv> out = new ArrayList<Conv>();
        for (Conv c : convs.values()) {
            if (c.members.contains(openId)) {
                out.add(0, c);
            }
        }
        return out;
    }

    public synchronized void addMembers(long operator, String cid, List<Long> openIds) throws Refused {
        Conv c = member(operator, cid);
        for (Long id : openIds) {
            if (id != null && !c.members.contains(id)) {
                c.members.add(id);
                c.memberVersion++;
            }
        }
    }

    public synchronized void removeMembers(long operator, String cid, List<Long> openIds) throws Refused {
        Conv c = owner(operator, cid);
        for (Long id : openIds) {
            if (id != null && id != c.ownerId && c.members.remove(id)) {
                c.memberVersion++;
            }
        }
    }

    /** Hands the group over to another member; only the owner may. */
    public synchronized void updateOwner(long operator, String cid, long newOwner) throws Refused {
        Conv c = owner(operator, cid);
        if (!c.members.contains(newOwner)) {
            throw new Refused("403", "new owner is not a member");
        }
        c.ownerId = newOwner;
    }

    public synchronized void updateTitle(long operator, String cid, String title) throws Refused {
        member(operator, cid).title = title;
    }

    public synchronized void updateIcon(long operator, String cid, String icon) throws Refused {
        member(operator, cid).icon = icon;
    }

    public synchronized long groupId(long operator, String cid) throws Refused {
        return member(operator, cid).groupId;
    }

    public synchronized void setSearchable(long operator, String cid, boolean searchable) throws Refused {
        member(operator, cid).searchable = searchable;
        member(operator, cid).extension.put("searchable", searchable ? "1" : "0");
    }

    public synchronized Nick setGroupNick(long operator, String cid, String nick, String pinyin) throws Refused {
        member(operator, cid);
        Nick n = new Nick();
        n.cid = cid;
        n.openId = operator;
        n.nick = nick;
        n.pinyin = pinyin;
        nicks.put(cid + "/" + operator, n);
        return n;
    }

    /** The nickname, or null when none was set. */
    public synchronized Nick getGroupNick(String cid, long openId) {
        return nicks.get(cid + "/" + openId);
    }

    /** A robot (a member of the group) sends a markdown message (type 1200): its title and markdown. */
    public synchronized Msg sendMarkdown(long robot, String cid, String title, String markdown) throws Refused {
        Msg m = sendMessage(robot, cid, 1200, markdown);
        m.title = title;
        return m;
    }

    public synchronized Msg sendMessage(long sender, String cid, int type, String text) throws Refused {
        member(sender, cid);
        Msg m = new Msg();
        m.mid = seq.incrementAndGet();
        m.cid = cid;
        m.senderId = sender;
        m.type = type;
        m.text = text;
        m.createdAt = System.currentTimeMillis();
        List<Msg> list = msgs.get(cid);
        if (list == null) {
            list = new ArrayList<Msg>();
            msgs.put(cid, list);
        }
        list.add(m);
        long me = com.alibaba.wukong.auth.AuthService.getInstance().getOpenId();
        if (me != sender && convs.get(cid).members.contains(me)) {
            com.alibaba.wukong.idl.im.models.MessageModel model = new com.alibaba.wukong.idl.im.models.MessageModel();
            model.messageId = m.mid;
            model.conversationId = cid;
            model.openIdEx = sender;
            model.createdAt = m.createdAt;
            SyncServer.get().push(com.alibaba.wukong.sync.SyncConstants.SYNC_TOPIC, SYNC_STREAM, SYNC_MESSAGE, model);
        }
        return m;
    }

    /**
     * Keeps a message in the conversation for the member alone (one their device adds, never sent to the others):
     * it is listed to them only, among the conversation's messages in their order.
     */
    public synchronized Msg keepLocal(long openId, String cid, int type, String text, boolean system, long tag, String attributes) throws Refused {
        Msg m = sendMessage(openId, cid, type, text);
        m.onlyFor = openId;
        m.system = system;
        m.tag = tag;
        m.attributes = attributes;
        return m;
    }

    /** The type of a reply to a message (its words, and the message replied to). */
    public static final int TYPE_REPLY = 1205;

    /**
     * A member replies to a message of the conversation (sourceMid) with their words; sourceNick is the nick of the
     * message's sender as the reply shows it. The message must be one of the conversation.
     */
    public synchronized Msg sendReply(long sender, String cid, String text, long sourceMid, String sourceNick) throws Refused {
        Msg source = findMessage(sender, sourceMid);
        if (!cid.equals(source.cid)) {
            throw new Refused("101002", "PARAMETER_ERR the message replied to is of another conversation");
        }
        Msg m = sendMessage(sender, cid, TYPE_REPLY, text);
        m.replyTo = sourceMid;
        m.replyNick = sourceNick;
        return m;
    }

    /** The messages sent by SMS too: "sender:receiver:mid". */
    public final List<String> smsSent = new ArrayList<String>();

    /** The sender of a message also sends it by SMS to a receiver. */
    public synchronized void sendBySms(long openId, long receiverUid, long mid) throws Refused {
        for (List<Msg> list : msgs.values()) {
            for (Msg m : list) {
                if (m.mid == mid && m.senderId == openId) {
                    smsSent.add(openId + ":" + receiverUid + ":" + mid);
                    return;
                }
            }
        }
        throw new Refused("404", "no message of the sender");
    }

    /** A member replies an emotion to a message of the conversation, or takes the reply back. */
    public synchronized Msg replyEmotion(long openId, String cid, long mid, String key, String emotion, boolean recall) throws Refused {
        member(openId, cid);
        List<Msg> list = msgs.get(cid);
        for (Msg m : list == null ? new ArrayList<Msg>() : list) {
            if (m.mid == mid) {
                LinkedHashMap<String, String> mine = m.emotions.get(openId);
                if (mine == null) {
                    mine = new LinkedHashMap<String, String>();
                    m.emotions.put(openId, mine);
                }
                if (recall) {
                    mine.remove(key);
                } else {
                    mine.put(key, emotion);
                }
                m.emotionVersion++;
                return m;
            }
        }
        throw new Refused("404", "no such message");
    }

    /** What a person replied to a message: {"emotions": [emotion JSON...], "version": n}, or null. */
    public synchronized String interaction(Msg m, long openId) {
        LinkedHashMap<String, String> mine = m.emotions.get(openId);
        if (mine == null) {
            return null;
        }
        com.google.gson.JsonObject o = new com.google.gson.JsonObject();
        com.google.gson.JsonArray emotions = new com.google.gson.JsonArray();
        for (String e : mine.values()) {
            emotions.add(e);
        }
        o.add("emotions", emotions);
        o.addProperty("version", m.emotionVersion);
        return o.toString();
    }

    public synchronized List<Msg> listMessages(long openId, String cid) throws Refused {
        member(openId, cid);
        List<Msg> list = msgs.get(cid);
        List<Msg> out = new ArrayList<Msg>();
        for (Msg m : list == null ? new ArrayList<Msg>() : list) {
            if (!m.removedFor.contains(openId) && (m.onlyFor == 0 || m.onlyFor == openId)) {
                out.add(m);
            }
        }
        return out;
    }

    /** A qr code of the group that a member shares; whoever scans it may join through that member. */
    public synchronized String createGroupCode(long operator, String cid) throws Refused {
        member(operator, cid);
        String code = "qr" + seq.incrementAndGet();
        codes.put(code, new Object[]{cid, operator});
        return code;
    }

    /** The group a qr code leads to. */
    public synchronized Conv verifyCode(String code) throws Refused {
        Object[] entry = code == null ? null : codes.get(code);
        if (entry == null) {
            throw new Refused("400007", "the qr code is not valid");
        }
        return getConversation(0L, (String) entry[0]);
    }

    /** The group with the group number. */
    public synchronized Conv findGroup(long groupId) throws Refused {
        for (Conv c : convs.values()) {
            if (c.type == 2 && c.groupId == groupId) {
                return c;
            }
        }
        throw new Refused("400007", "no group has this number");
    }

    /** A member leaves the group; the owner must hand it over first. */
    public synchronized void quit(long operator, String cid) throws Refused {
        Conv c = member(operator, cid);
        if (c.ownerId == operator) {
            throw new Refused("403", "the owner may not leave the group");
        }
        c.members.remove(operator);
    }

    /** Disbands the group; only the owner may. */
    public synchronized void disband(long operator, String cid) throws Refused {
        owner(operator, cid).status = 0;
    }

    /** Switches the conversation's toolbar on or off (its "toolbar_status" extension, "1" on); only the owner may. */
    public synchronized void setToolbarOn(long operator, String cid, boolean on) throws Refused {
        owner(operator, cid).extension.put("toolbar_status", on ? "1" : "0");
    }

    /** Keeps a member's click of a toolbar plug-in. */
    public synchronized void clickPlugin(long operator, String cid, long pluginId) throws Refused {
        member(operator, cid).pluginClicks.add(pluginId);
    }

    /** A plug-in on a conversation's toolbar: its title, icon, the link it opens and its red dot and tip keys. */
    public static final class ToolbarPlugin {
        public long itemId;
        public long pluginId;
        public String title;
        public String iconMediaId;
        public String actionUrl;
        public String redDotKey;
        public String tipsKey;
    }

    /**
     * Puts a plug-in on the conversation's toolbar (only the owner may): the toolbar's version goes up and is
     * published as the "toolbar_version" extension, so members fetch the toolbar again.
     */
    public synchronized void addToolbarPlugin(long operator, String cid, ToolbarPlugin plugin) throws Refused {
        Conv c = owner(operator, cid);
        plugin.itemId = c.toolbarPlugins.size() + 1;
        c.toolbarPlugins.add(plugin);
        c.toolbarVersion++;
        c.extension.put("toolbar_version", String.valueOf(c.toolbarVersion));
    }

    /** Whether the person may see the conversation's toolbar setting: its members may. */
    public synchronized Conv toolbar(long operator, String cid) throws Refused {
        return member(operator, cid);
    }

    /** Sets one of the group's settings (an extension key); only the owner may. */
    public synchronized void setSetting(long operator, String cid, String key, String value) throws Refused {
        owner(operator, cid).extension.put(key, value);
    }

    /** Sets one of the group's permission switches; only the owner may. */
    public synchronized void setPermission(long operator, String cid, String key, int status) throws Refused {
        owner(operator, cid).permissions.put(key, status);
    }

    public synchronized void setJoinValidation(long operator, String cid, int joinValidation) throws Refused {
        owner(operator, cid).joinValidation = joinValidation;
    }

    /** Joins a group the person found, invited by the member given; a group that needs approval refuses. */
    public synchronized void join(long openId, String cid, long inviter) throws Refused {
        Conv c = getConversation(openId, cid);
        if (c.status != 1) {
            throw new Refused("404", "the group is disbanded");
        }
        if (!c.members.contains(inviter)) {
            throw new Refused("403", "the inviter is not a member");
        }
        if (c.joinValidation == 1 && !c.members.contains(openId)) {
            throw new Refused("403", "joining needs the owner's approval");
        }
        if (!c.members.contains(openId)) {
            c.members.add(openId);
        }
    }

    /** Asks the owner to let the person in; one application at a time. */
    public synchronized void applyToJoin(long openId, String cid, String reason) throws Refused {
        Conv c = getConversation(openId, cid);
        if (c.members.contains(openId)) {
            throw new Refused("400", "already a member");
        }
        Map<Long, String> waiting = applications.get(cid);
        if (waiting == null) {
            waiting = new LinkedHashMap<Long, String>();
            applications.put(cid, waiting);
        }
        if (waiting.containsKey(openId)) {
            throw new Refused("400", "already applied");
        }
        waiting.put(openId, reason);
    }

    /** Whether the person has an application waiting for the group's owner. */
    public synchronized boolean hasApplied(long openId, String cid) {
        Map<Long, String> waiting = applications.get(cid);
        return waiting != null && waiting.containsKey(openId);
    }

    /** Gives one member a value of the conversation that only they see (a tip the server shows them, ...). */
    public synchronized void setPrivateExtension(long openId, String cid, String key, String value) throws Refused {
        Conv c = member(openId, cid);
        Map<String, String> values = c.privateExtensions.get(openId);
        if (values == null) {
            values = new HashMap<String, String>();
            c.privateExtensions.put(openId, values);
        }
        values.put(key, value);
    }

    /** A member mutes the conversation (not told of its new messages) or unmutes it. */
    public synchronized void setNotification(long openId, String cid, boolean enabled) throws Refused {
        Conv c = member(openId, cid);
        if (enabled) {
            c.mutedBy.remove(openId);
        } else {
            c.mutedBy.add(openId);
        }
    }

    /** A member pins the conversation to the top of their list (now) or unpins it. */
    public synchronized void stayOnTop(long openId, String cid, boolean top) throws Refused {
        Conv c = member(openId, cid);
        if (top) {
            c.topBy.put(openId, System.currentTimeMillis());
        } else {
            c.topBy.remove(openId);
        }
    }

    private Conv member(long openId, String cid) throws Refused {
        Conv c = getConversation(openId, cid);
        if (!c.members.contains(openId)) {
            throw new Refused("403", "not a member");
        }
        return c;
    }

    private Conv owner(long openId, String cid) throws Refused {
        Conv c = member(openId, cid);
        if (c.ownerId != openId) {
            throw new Refused("403", "only the owner may do this");
        }
        return c;
    }

    /** Saves a text emotion for the person, newest first; its list gets a new version. */
    public synchronized TextEmo createTextEmotion(long openId, String name, String text, String backgroundId) throws Refused {
        if (text == null || text.trim().isEmpty()) {
            throw new Refused("400", "empty text emotion");
        }
        TextEmo e = new TextEmo();
        e.emotionId = "te" + seq.incrementAndGet();
        e.name = name;
        e.text = text;
        e.backgroundId = backgroundId;
        List<TextEmo> list = textEmotions.get(openId);
        if (list == null) {
            list = new ArrayList<TextEmo>();
            textEmotions.put(openId, list);
        }
        list.add(0, e);
        long version = seq.incrementAndGet();
        textEmotionVersions.put(openId, version);
        if (openId == com.alibaba.wukong.auth.AuthService.getInstance().getOpenId()) {
            com.alibaba.android.dingtalkim.topic.model.TextEmotionSyncPushModel model = new com.alibaba.android.dingtalkim.topic.model.TextEmotionSyncPushModel();
            model.modifiedAt = version;
            SyncServer.get().push(com.alibaba.wukong.sync.SyncConstants.SYNC_A_TOPIC, "text.emotion", 88000, model);
        }
        return e;
    }

    /** Removes the person's text emotions of the ids (unknown ids are passed over); the list gets a new version. */
    public synchronized void removeTextEmotions(long openId, List<String> emotionIds) {
        List<TextEmo> list = textEmotions.get(openId);
        if (list == null || emotionIds == null) {
            return;
        }
        Iterator<TextEmo> it = list.iterator();
        while (it.hasNext()) {
            if (emotionIds.contains(it.next().emotionId)) {
                it.remove();
            }
        }
        long version = seq.incrementAndGet();
        textEmotionVersions.put(openId, version);
        if (openId == com.alibaba.wukong.auth.AuthService.getInstance().getOpenId()) {
            com.alibaba.android.dingtalkim.topic.model.TextEmotionSyncPushModel model = new com.alibaba.android.dingtalkim.topic.model.TextEmotionSyncPushModel();
            model.modifiedAt = version;
            SyncServer.get().push(com.alibaba.wukong.sync.SyncConstants.SYNC_A_TOPIC, "text.emotion", 88000, model);
        }
    }

    public synchronized List<TextEmo> listTextEmotions(long openId) {
        List<TextEmo> list = textEmotions.get(openId);
        return list == null ? new ArrayList<TextEmo>() : new ArrayList<TextEmo>(list);
    }

    public synchronized long textEmotionVersion(long openId) {
        Long v = textEmotionVersions.get(openId);
        return v == null ? 1L : v;
    }

    /** The single chat of two people ("uidA:uidB", the smaller id first), made the first time (a starts it). */
    public synchronized Conv singleChat(long a, long b) {
        String cid = Math.min(a, b) + ":" + Math.max(a, b);
        Conv c = convs.get(cid);
        if (c == null) {
            c = new Conv();
            c.cid = cid;
            c.type = 1;
            c.createdAt = System.currentTimeMillis();
            c.members.add(a);
            if (b != a) {
                c.members.add(b);
            }
            convs.put(cid, c);
            pushConversation(a, c);
        }
        return c;
    }

    /** A message of one of the person's conversations that they have not removed. */
    public synchronized Msg message(long openId, long mid) throws Refused {
        for (List<Msg> list : msgs.values()) {
            for (Msg m : list) {
                if (m.mid == mid) {
                    Conv c = convs.get(m.cid);
                    if (c == null || !c.members.contains(openId) || m.removedFor.contains(openId) || (m.onlyFor != 0 && m.onlyFor != openId)) {
                        break;
                    }
                    return m;
                }
            }
        }
        throw new Refused("404", "no such message");
    }

    /** The person removes the messages for themselves; all are refused if one is not theirs to see. */
    public synchronized void removeMessages(long openId, List<Long> mids) throws Refused {
        List<Msg> found = new ArrayList<Msg>();
        for (Long mid : mids) {
            found.add(message(openId, mid == null ? 0L : mid));
        }
        for (Msg m : found) {
            m.removedFor.add(openId);
        }
    }

    /** The group's members, in the order they joined; only a member may list them. */
    public synchronized List<Long> listMembers(long operator, String cid) throws Refused {
        return new ArrayList<Long>(member(operator, cid).members);
    }

    /**
     * A message of several links (types 101 and 201, as an account's articles come): each link its url, title,
     * words and picture; the text kept is the first link's url.
     */
    public synchronized Msg sendLinks(long sender, String cid, int type, List<String[]> links) throws Refused {
        Msg m = sendMessage(sender, cid, type, links.isEmpty() ? null : links.get(0)[0]);
        for (String[] link : links) {
            m.links.add(link.clone());
        }
        return m;
    }

    /** The message templates a robot gave for its messages (JSON), by message. */
    private final Map<Long, String> customMessages = new HashMap<Long, String>();

    /** The sender of a message (a robot) gives the templates of the texts its links send. */
    public synchronized void setCustomMessage(long sender, long mid, String templatesJson) throws Refused {
        Msg m = message(sender, mid);
        if (m.senderId != sender) {
            throw new Refused("403", "not the sender");
        }
        customMessages.put(mid, templatesJson);
    }

    /** The templates of the message for a member of its conversation; null where the sender gave none. */
    public synchronized String customMessage(long openId, String cid, long mid) throws Refused {
        Msg m = message(openId, mid);
        if (!m.cid.equals(cid)) {
            throw new Refused("404", "no such message");
        }
        return customMessages.get(mid);
    }

    /** The encoded ids handed out for messages (for links shared outside their conversation), by the three codes. */
    private final Map<String, Msg> encodedMessages = new HashMap<String, Msg>();

    /** Encodes a message's ids for a member: its conversation's code, its own and the encoding's id. */
    public synchronized String[] encodeMsgInfo(long openId, long mid) throws Refused {
        Msg m = message(openId, mid);
        String[] codes = {Long.toHexString(m.cid.hashCode() & 0xffffffffL) + "c" + seq.incrementAndGet(),
                Long.toHexString(mid) + "m" + seq.incrementAndGet(), "dt" + seq.incrementAndGet()};
        encodedMessages.put(codes[0] + "/" + codes[1] + "/" + codes[2], m);
        return codes;
    }

    /** The message of encoded ids, for a member of its conversation; unknown codes are refused. */
    public synchronized Msg decodeMsgInfo(long openId, String cidEnc, String msgIdEnc, String encodingId) throws Refused {
        Msg m = encodedMessages.get(cidEnc + "/" + msgIdEnc + "/" + encodingId);
        if (m == null) {
            throw new Refused("404", "unknown message codes");
        }
        return message(openId, m.mid);
    }

    /** An event a member raised through a markdown message's link: its type, conversation, context and id. */
    public static final class MdEvent {
        public long openId;
        public String type;
        public String cid;
        public Map<String, String> context;
        public String eventId;
    }

    private final List<MdEvent> mdEvents = new ArrayList<MdEvent>();

    /** A member of the conversation raises a markdown event; kept in the order raised. */
    public synchronized void handleMdEvent(long openId, String type, String cid, Map<String, String> context, String eventId) throws Refused {
        member(openId, cid);
        if (type == null || type.length() == 0) {
            throw new Refused("400", "no event type");
        }
        MdEvent event = new MdEvent();
        event.openId = openId;
        event.type = type;
        event.cid = cid;
        event.context = context == null ? null : new HashMap<String, String>(context);
        event.eventId = eventId;
        mdEvents.add(event);
    }

    /** The markdown events raised in the conversation, oldest first. */
    public synchronized List<MdEvent> mdEvents(String cid) {
        List<MdEvent> events = new ArrayList<MdEvent>();
        for (MdEvent event : mdEvents) {
            if (event.cid.equals(cid)) {
                events.add(event);
            }
        }
        return events;
    }

    /**
     * A message of a conversation the person is a member of, by its id (group topics name no conversation); one the
     * person can't see is not found for them.
     */
    public synchronized Msg findMessage(long openId, long mid) throws Refused {
        for (Map.Entry<String, List<Msg>> e : msgs.entrySet()) {
            Conv c = convs.get(e.getKey());
            if (c == null || !c.members.contains(openId)) {
                continue;
            }
            for (Msg m : e.getValue()) {
                if (m.mid == mid && (m.onlyFor == 0 || m.onlyFor == openId)) {
                    return m;
                }
            }
        }
        throw new Refused("404", "no such message");
    }
}
