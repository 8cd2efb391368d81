/*
 * Creates an online classroom from an image message in an education group. canCreateClassroom
 * decides eligibility from config switches, the conversation type, the message kind and recall
 * state. createClassroomFromImage re-runs that check, then fills CreateConfParams with the
 * conversation id, the sender as invitee, and the media id and size taken from the image URL, and
 * hands them to ClassroomInterface. ClassroomRequest only pairs a Context with the message.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalk.classroom.base.ClassroomInterface;
import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.selrovel.protocol.media.MediaId;
import com.selrovel.protocol.media.MediaIdManager;

import java.util.ArrayList;
import java.util.Collection;

public final class ImageClassroomCreator {

    public static void createClassroomFromImage(ClassroomRequest classroomRequest) {
        if (!canCreateClassroom(classroomRequest)) {
            return;
        }
        Context context = classroomRequest.context;
        Message message = classroomRequest.message;
        // Context is checked separately because canCreateClassroom never looks at it.
        if (classroomRequest.context == null) {
            return;
        }
        CreateConfParams createConfParams = new CreateConfParams();
        if (message != null) {
            if (message.conversation() != null) {
                createConfParams.conversationId = message.conversation().conversationId();
            }
            // Invite the sender unless it is the current user
            if (message.senderId() != UserEngineInterface.getInstance().getCurrentUid()) {
                // A one-element list holding the sender's id; when the sender is the current user,
                // userIds stays unset.
                ArrayList userIds = new ArrayList(1);
                userIds.add(Long.valueOf(message.senderId()));
                createConfParams.userIds = userIds;
            }
            if (message.messageContent() instanceof MessageContent.ImageContent) {
                // Only plain ImageContent messages contribute a media id. File-image messages can
                // pass the gate but are sent with no mediaId or imageSize.
                String mediaIdString = PicViewUtils.getMediaIdFromUrl(((MessageContent.ImageContent) message.messageContent()).url());
                // The URL fragment is kept only if it is a valid media id string. If parsing then
                // yields null, mediaId is still set but imageSize stays unset.
                if (MediaIdManager.isMediaIdString(mediaIdString)) {
                    createConfParams.mediaId = mediaIdString;
                    MediaId mediaId = MediaUtils.parseMediaId(mediaIdString);
                    if (mediaId != null) {
                        createConfParams.imageSize = mediaId.getSize();
                    }
                }
            }
            // False when the sender is the current user, because userIds was never assigned in
            // that case.
            createConfParams.hasUserIds = !CollectionUtils2.isEmpty((Collection<?>) createConfParams.userIds);
            ClassroomInterface.getInstance().createConf(context, createConfParams);
            return;
        }
        AppLogger.log("im", "CreateClassroomMethod", "Message null");
    }

    public static boolean canCreateClassroom(ClassroomRequest classroomRequest) {
        // Every condition must hold: the offline switch is off, the request, message and
        // conversation are non-null, the conversation is an education group, the message is an
        // image (or an enabled file image), it is not recalled, and the show-classroom-via-image
        // config is on. Evaluation stops at the first false, so null checks guard the later calls.
        return !GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.ONLINE_CLASSROOM_OFFLINE, false) && classroomRequest != null && classroomRequest.message != null && classroomRequest.message.conversation() != null && IMInterface.getInstance().isEduGroup(classroomRequest.message.conversation()) && (MessageUtils.isImageMessage(classroomRequest.message) || (PicViewUtils.isFileImageEnabled() && PicViewUtils.isFileImageMessage(classroomRequest.message))) && !IMInterface.getInstance().isRecalled(classroomRequest.message) && ConfigInterface.getInstance().getBoolean(ConfigKey.SHOW_EDU_GROUP_CLASSROOM_VIA_IMAGE, false);
    }

    /**
     * Carries the viewer context and the message being previewed; either may be null and is
     * checked by the methods above.
     */
    public static final class ClassroomRequest {
        Context context;
        Message message;

        public ClassroomRequest(Context context, Message message) {
            this.context = context;
            this.message = message;
        }
    }
}
