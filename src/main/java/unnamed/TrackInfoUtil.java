/*
 * Builds tracking records for messages and pushes them through TrackInterface when its function
 * switch is on. trackMessage validates the message, asks buildTrackInfo for a record and pushes
 * it. buildTrackInfo accepts only sent, non-recalled messages. It sets the message id and
 * conversation id, applies a space-file step, then a content-type switch, then a reply fallback;
 * later steps may overwrite fields set by earlier ones. fillFileInfo and getFileIconName supply
 * file fields, and the two deprecated methods build records directly from their arguments.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkim.adapters.BaseReplyMsgViewHolder;
import com.alibaba.android.track.TrackInterface;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.laiwang.photokit.utils.ImageUtils;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

/**
 * 数据采集 埋点默认规则
 */
public final class TrackInfoUtil {

    private static final String TAG = "TrackInfoUtil";

    /**
     * Returns without pushing when the message or its content is null, when the switch is off, or
     * when buildTrackInfo returns null.
     */
    public static void trackMessage(Activity activity, Message msg) {
        if (msg == null || msg.messageContent() == null) {
            return;
        }
        // The switch is checked before building, so no record is assembled while tracking is off.
        if (!TrackInterface.getInterfaceImpl().getFunctionSwitch()) {
            return;
        }
        TrackInfo ti = buildTrackInfo(msg);
        if (ti != null) {
            TrackInterface.getInterfaceImpl().push(activity, ti);
        }
    }

    /**
     * Returns null for a null message, or for one that is not SENT or has recallStatus 1.
     * Otherwise it returns a record even when no case below sets a type. It reads messageContent()
     * without a null check, so callers must ensure the content exists, as trackMessage does.
     */
    public static TrackInfo buildTrackInfo(Message message) {
        if (message == null) {
            return null;
        }
        Message.MessageStatus status = message.status();
        if (status != Message.MessageStatus.SENT || message.recallStatus() == 1) {
            Logger4.logParts(TAG, new String[]{"message: ", String.valueOf(message.messageId()), ", status: ", String.valueOf(status), ", ", String.valueOf(message.recallStatus())});
            return null;
        }
        TrackInfo ti = new TrackInfo();
        ti.putParam("mid", String.valueOf(message.messageId()));
        if (message.conversation() != null) {
            ti.conversationId = message.conversation().conversationId();
        }
        // This step runs before the switch, so a matching case can replace its type and fields.
        // For example, a space-file message with content type 203 ends with type 31001 and
        // is_encrypt set.
        if (MessageUtils.isSpaceFileMessage(message)) {
            Logger4.log(TAG, "track info file click.");
            ti.type = 34001;
            fillFileInfo(ti, message);
        }
        // Each case changes the record only when the content has the expected class; on a
        // mismatch, fields from the space-file step are kept.
        switch (message.messageContent().type()) {
            case 2:
                Logger4.log(TAG, "track info normal picture onclick");
                if (message.messageContent() instanceof MessageContent.ImageContent) {
                    MessageContent.ImageContent content = (MessageContent.ImageContent) message.messageContent();
                    ti.type = 31001;
                    ti.url = ImageUtils.getOriginalImageUrl(content.url());
                    ti.iconUrl = content.url();
                    Logger4.logParts(TAG, new String[]{"track url:", content.url()});
                }
                break;
            case 102:
                if (message.messageContent() instanceof MessageContent.LinkedContent) {
                    MessageContent.LinkedContent content = (MessageContent.LinkedContent) message.messageContent();
                    // A null or empty URL, or one without the document page prefix, gets 33001; a
                    // URL starting with that prefix gets 34001. The URL, picture, text and title
                    // are copied in both cases.
                    if (TextUtils.isEmpty(content.url()) || !content.url().startsWith("https://qr.dingtalk.com/page/doc")) {
                        ti.type = 33001;
                    } else {
                        ti.type = 34001;
                    }
                    ti.url = content.url();
                    ti.iconUrl = content.picUrl();
                    ti.putParam("content", content.text());
                    ti.title = content.title();
                    Logger4.logParts(TAG, new String[]{"track info, linked path:", ti.url, ", icon:", ti.iconUrl, ", title:", ti.title + ", type:" + ti.type});
                    break;
                }
                break;
            case 103:
                Logger4.log(TAG, "track info normal short video onclick");
                if (message.messageContent() instanceof MessageContent.VideoContent) {
                    MessageContent.VideoContent content = (MessageContent.VideoContent) message.messageContent();
                    ti.type = 32002;
                    ti.url = content.url();
                    ti.iconUrl = content.picUrl();
                    Logger4.logParts(TAG, new String[]{"track url:", content.url()});
                    break;
                }
                break;
            case 202:
                Logger4.log(TAG, "track info common video view holder onclick");
                if (message.messageContent() instanceof MessageContent.CommonVideoContent) {
                    MessageContent.CommonVideoContent content = (MessageContent.CommonVideoContent) message.messageContent();
                    ti.type = 32002;
                    ti.url = content.url();
                    ti.iconUrl = content.picUrl();
                    Logger4.logParts(TAG, new String[]{"track url:", content.url()});
                    break;
                }
                break;
            case 203:
                Logger4.log(TAG, "track info encrypt picture onclick");
                // The encrypted cases take no URL from the content itself; fillFileInfo sets it
                // from the message's SpaceDo and leaves it unchanged when there is none.
                if (message.messageContent() instanceof MessageContent.EncryptImageContent) {
                    ti.putParam("is_encrypt", "true");
                    ti.type = 31001;
                    fillFileInfo(ti, message);
                    break;
                }
                break;
            case 205:
                Logger4.log(TAG, "track info encrypt video");
                if (message.messageContent() instanceof MessageContent.EncryptVideoContent) {
                    ti.putParam("is_encrypt", "true");
                    ti.type = 32002;
                    fillFileInfo(ti, message);
                    break;
                }
                break;
            case 206:
                Logger4.log(TAG, "track info encrypt common video");
                if (message.messageContent() instanceof MessageContent.EncryptCommonVideoContent) {
                    ti.putParam("is_encrypt", "true");
                    ti.type = 32002;
                    fillFileInfo(ti, message);
                    break;
                }
                break;
            default:
                Logger4.logParts(TAG, new String[]{"track default message type:", String.valueOf(message.messageContent().type())});
                break;
        }
        // The reply fallback runs only when no earlier step produced a URL. For example, a reply
        // whose own type hits the default case but which quotes an image gets type 31001 and the
        // quoted image URL.
        if (TextUtils.isEmpty(ti.url) && MessageUtils.isReplyMessage(message) && (message.messageContent() instanceof MessageContent.ReplyMessageContent)) {
            BaseReplyMsgViewHolder.ReplyContent reply = BaseReplyMsgViewHolder.parseReplyContent(message);
            if (reply != null) {
                // When several parts are present, a quoted image wins over a space file, and a
                // space file wins over a plain URL.
                if (reply.imageContent != null) {
                    String url = reply.imageContent.url;
                    ti.type = 31001;
                    ti.url = url;
                    ti.iconUrl = url;
                    ti.putParam("mid", String.valueOf(message.messageId()));
                    // URL parameters of the quoted image are merged only when both maps exist.
                    if (!(reply.imageContent.urlParams == null || ti.params == null)) {
                        ti.params.putAll(reply.imageContent.urlParams);
                    }
                } else if (reply.spaceFile != null) {
                    // A quoted space file is recorded with type 31001 and the encrypt flag, using
                    // its file id as the URL.
                    ti.putParam("is_encrypt", "true");
                    ti.type = 31001;
                    ti.url = reply.spaceFile.fileId;
                    ti.iconUrl = getFileIconName(reply.spaceFile);
                    ti.putParam("size", String.valueOf(reply.spaceFile.fileSize));
                    ti.title = reply.spaceFile.fileName;
                } else if (!TextUtils.isEmpty(reply.url)) {
                    String url = reply.url;
                    ti.type = 33001;
                    ti.url = url;
                    // Example: a URL with path /action/messagejump and objectType=0 becomes 34001
                    // with the name parameter as title; any other URL keeps 33001 with the host as
                    // title. A parse failure is only logged, so type 33001 and the URL remain.
                    try {
                        Uri uri = Uri.parse(url);
                        if ("/action/messagejump".equals(uri.getPath())) {
                            String objectType = uri.getQueryParameter("objectType");
                            String name = uri.getQueryParameter("name");
                            if (TextUtils.equals(objectType, "0")) {
                                ti.type = 34001;
                                ti.title = name;
                            } else {
                                ti.title = uri.getHost();
                            }
                        } else {
                            ti.title = uri.getHost();
                        }
                    } catch (Exception e) {
                        Logger4.logParts(TAG, new String[]{"unknown url:", url});
                    }
                }
            }
        }
        return ti;
    }

    /**
     * Pushes only for reply messages and uses the given URL as both url and iconUrl; unlike
     * buildTrackInfo, it does not check sent or recall status.
     */
    @Deprecated
    public static void trackReplyMessage(Activity activity, String url, Message message) {
        if (TrackInterface.getInterfaceImpl().getFunctionSwitch() && message != null && message.messageContent() != null) {
            TrackInfo ti = new TrackInfo();
            if (message.conversation() != null) {
                ti.conversationId = message.conversation().conversationId();
            }
            if (MessageUtils.isReplyMessage(message)) {
                ti.type = 31001;
                ti.url = url;
                ti.iconUrl = url;
                ti.putParam("mid", String.valueOf(message.messageId()));
                Logger4.logParts(TAG, new String[]{"track info, reply path:", url});
                TrackInterface.getInterfaceImpl().push(activity, ti);
            }
        }
    }

    /**
     * Requires a non-null URL and conversation id and a positive message id. An empty URL passes
     * these checks but skips parsing, leaving type 33001 and no title.
     */
    @Deprecated
    public static void trackUrl(Activity activity, String url, String cid, long messageId) {
        if (TrackInterface.getInterfaceImpl().getFunctionSwitch() && url != null && cid != null && messageId > 0) {
            TrackInfo ti = new TrackInfo();
            ti.type = 33001;
            ti.conversationId = cid;
            ti.url = url;
            ti.putParam("mid", String.valueOf(messageId));
            if (!TextUtils.isEmpty(url)) {
                try {
                    Uri uri = Uri.parse(url);
                    if ("/action/messagejump".equals(uri.getPath())) {
                        String objectType = uri.getQueryParameter("objectType");
                        String name = uri.getQueryParameter("name");
                        if (TextUtils.equals(objectType, "0")) {
                            ti.type = 34001;
                            ti.title = name;
                        } else {
                            ti.title = uri.getHost();
                        }
                    } else {
                        ti.title = uri.getHost();
                    }
                } catch (Exception e) {
                    Logger4.logParts(TAG, new String[]{"unknown url:", url});
                }
            }
            Logger4.logParts(TAG, new String[]{"track info, reply path:", url});
            TrackInterface.getInterfaceImpl().push(activity, ti);
        }
    }

    /**
     * When the message has no SpaceDo, the record keeps whatever fields it already had, and the
     * log line shows those values.
     */
    private static void fillFileInfo(TrackInfo ti, Message message) {
        SpaceDo space = MessageUtils.getSpaceDo(message);
        if (space != null) {
            ti.url = space.fileId;
            ti.iconUrl = getFileIconName(space);
            ti.putParam("size", String.valueOf(space.fileSize));
            ti.title = space.fileName;
        }
        Logger4.logParts(TAG, new String[]{"track info, path:", ti.url, ", icon:", ti.iconUrl, ", title:", ti.title});
    }

    /**
     * Returns the resource name, not the id, of an icon: the unknown-file icon for null, the eml
     * icon when privateTag is 1, and otherwise the icon SpaceInterface chooses from the file name
     * and type.
     */
    public static String getFileIconName(SpaceDo space) {
        if (space == null) {
            return Doraemon.getContext().getResources().getResourceName(AppResources5.FileResIds.file_unkonwn);
        }
        if (space.privateTag == 1) {
            return Doraemon.getContext().getResources().getResourceName(AppResources5.FileResIds.file_eml);
        }
        return Doraemon.getContext().getResources().getResourceName(SpaceInterface.getInstance().getFileIconRes(space.fileName, space.fileType));
    }
}
