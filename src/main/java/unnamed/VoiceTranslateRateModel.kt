/*
 * Builds a record of one voice-to-text transcription from an IM message. It collects the
 * conversation id, the media id derived from the audio URL, the duration, the sender, the cached
 * transcribed text and two org ids. A null message or manager is tolerated, and the fields then
 * fall back to null or 0. The secondary constructor fixes scene to "im", so every model from
 * fromMessage carries that scene.
 */
package unnamed

import com.alibaba.android.dingtalk.userbase.ContactInterface
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.android.dingtalkim.models.VoiceTranslateManager
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageContent
import com.selrovel.protocol.media.MediaIdManager
import kotlin.jvm.JvmStatic

/**
 * 语音转文字记录对象
 */
data class VoiceTranslateRateModel private constructor(
        /**
         * 会话ID
         */
        val entityId: String?,

        /**
         * 场景ID
         */
        val scene: String,

        /**
         * 语音消息对应Mediaid
         */
        val recordMediaId: String?,

        /**
         * 录音时长
         */
        val duration: Long,

        /**
         * 发送者id
         */
        val senderId: Long,

        /**
         * 原始语音转文字的文本内容
         */
        val originalText: String?,

        /**
         * 组织id
         */
        val currentOrgId: Long,

        /**
         * 用户主组织ID
         */
        val mainOrgId: Long) {

    companion object {
        /**
         * Only plain and encrypted audio contents give a URL and a duration; any other content
         * gives a null URL and a duration of 0.
         */
        @JvmStatic
        fun fromMessage(manager: VoiceTranslateManager?, message: Message?): VoiceTranslateRateModel {
            val entityId = message?.conversation()?.conversationId()
            // In each branch message is known to be non-null, but messageContent() is called again
            // and cast because a call result cannot be smart-cast.
            val mediaId = MediaIdManager.transferToMediaIdFromUrl(when(message?.messageContent()) {
                is MessageContent.AudioContent -> {
                    (message.messageContent() as MessageContent.AudioContent).url()
                }
                is MessageContent.EncryptAudioContent -> {
                    (message.messageContent() as MessageContent.EncryptAudioContent).url()
                }
                else -> {
                    null
                }
            })
            val duration = when(message?.messageContent()) {
                is MessageContent.AudioContent -> {
                    (message.messageContent() as MessageContent.AudioContent).duration()
                }
                is MessageContent.EncryptAudioContent -> {
                    (message.messageContent() as MessageContent.EncryptAudioContent).duration()
                }
                else -> 0L
            }
            val senderId = message?.senderId() ?: 0L
            // Null when the message, the manager, its cache or the entry for this message id is
            // missing.
            val originalText = message?.let { manager?.translateCache?.get(it.messageId()) }?.text
            val orgId = ConversationUtils.getOrgId(message?.conversation())
            // The main org comes from the current user's main-org employee record, and is 0 when
            // there is none.
            val mainOrgId = ContactInterface.getInstance().mainOrgEmployee?.orgId ?: 0L
            return VoiceTranslateRateModel(entityId, mediaId, duration, senderId, originalText, orgId, mainOrgId)
        }
    }

    private constructor(entityId: String?, recordMediaId: String?, duration: Long, senderId: Long,
                        originalText: String?, currentOrgId: Long, mainOrgId: Long) : this(entityId, "im", recordMediaId, duration, senderId, originalText, currentOrgId, mainOrgId)
}
