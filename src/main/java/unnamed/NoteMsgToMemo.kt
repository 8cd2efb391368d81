/*
 * Saves chat messages as notes. sendToNotes checks every message, records a click event, builds a
 * MemoMsgModel for each eligible message, looks up display names for their senders, and then hands
 * the models to saveNotes. saveNotes turns the models into the Msg list of a MsgToMemoModel and
 * passes it to NoteInterface.msgToMemo, reporting errors through the same ApiEventListener. A
 * failed name lookup does not stop the save; the names are simply left out.
 */
package unnamed

import android.view.View
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts
import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsDialog
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.android.note.base.interfaces.NoteInterface
import com.alibaba.android.note.idl.model.Msg
import com.alibaba.android.note.idl.model.MsgToMemoModel
import com.alibaba.wukong.Callback
import com.alibaba.wukong.idl.im.models.ContentModel
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.Message

object NoteMsgToMemo {
    @JvmStatic
    fun sendToNotes(conversation: Conversation, msgList: List<Message>, listener: ApiEventListener<Void?>?) {
        // One unsupported message rejects the whole batch with code 400, before any tracking or
        // saving.
        for (message in msgList) {
            if (!MessageUtils.isSupportMemo(message)) {
                Logger4.logError("NoteUtils", "msgToMemo fail contains not support msg")
                listener?.onException("400", "not support msg type")
                return
            }
        }

        // 埋点
        if (msgList.size == 1) {
            // A single message is tagged as rich text or as a reply when it is one; otherwise it
            // is sent with an empty map. An empty list sends no event.
            val message = msgList[0]
            val map = LinkedHashMap<String, String>()
            if (MessageUtils.isRichText(message)) {
                map["msgtype"] = "richtext"
            } else if (MessageUtils.isReply(message)) {
                map["msgtype"] = "reply"
            }
            TrackerManager.getInstance().ctrlClicked("Chat_Detail", "Button-Notes", map)
        } else if (msgList.size > 1) {
            TrackerManager.getInstance().ctrlClicked("Chat_Detail", "Button-Multiselect_Notes", null)
        }

        val memoModels = ArrayList<MemoMsgModel>()
        // Sender ids act as a set in first-seen order, so each sender is looked up once; values
        // stay null until names arrive.
        val senderNames = LinkedHashMap<Long, String?>()
        for (message in msgList) {
            // Readable content (a decrypted encrypted text, or anything isContentReadable accepts)
            // is copied into the model; known memo types that are not readable keep only id and
            // sender; all other messages are skipped.
            val memoModel = if ((MessageUtils.isTextMsg(message)
                    && message.messageType() == Message.MessageType.ENCRYPT && message.isDecrypted)
                || run {
                    MsgDecryptHelper.getInstance()
                    MsgDecryptHelper.isContentReadable(message)
                }
            ) {
                MemoMsgModel().apply {
                    messageId = message.messageId()
                    senderId = message.senderId()
                    content = MessageFactory.toContentModel(
                        message.messageContent(),
                        message.atOpenIds(),
                        message
                    )
                }
            } else if (MessageUtils.isTextMsg(message)
                || MessageUtils.isRichText(message)
                || MessageUtils.isReply(message)
                || MessageUtils.isMemoTypeWithoutContent(message)
                || MessageUtils.isOtherMemoType(message)
            ) {
                // With no content, this note entry carries only the message id and the sender
                // name.
                MemoMsgModel().apply {
                    messageId = message.messageId()
                    senderId = message.senderId()
                }
            } else {
                null
            }
            if (memoModel != null) {
                memoModels.add(memoModel)
                senderNames.put(memoModel.senderId, null)
            }
        }

        val nameScopeId = ConversationUtils.getNameScopeId(conversation)
        val scheme = ConversationUtils.getNameScheme(conversation, DingtalkBaseConsts.NAME_SCHEME_CATEGORY.AT_CONTENT)
        // Success and failure both end in saveNotes, so notes are saved even when no names come
        // back.
        object : Callback<List<UserNameInfo>> {
            override fun onSuccess(result: List<UserNameInfo>?) {
                // A null or empty result leaves every senderName null.
                if (!result.isNullOrEmpty()) {
                    for (userInfo in result) {
                        if (userInfo != null) {
                            senderNames[userInfo.getUid()] = userInfo.getDisplayName()
                        }
                    }
                    for (model in memoModels) {
                        if (model != null) {
                            // Senders missing from the result map to null.
                            model.senderName = senderNames[model.senderId]
                        }
                    }
                }
                saveNotes(memoModels, listener)
            }

            override fun onException(code: String?, reason: String?) {
                Logger4.logError(
                    "NoteMsgSelectHandler",
                    "msgToMemo getNameToShow fail code={$code}, reason={$reason}"
                )
                saveNotes(memoModels, listener)
            }

            override fun onProgress(o: List<UserNameInfo>?, i: Int) {
                // 不需要处理
            }
        }.let { callback ->
            UserNameProvider.getNameToShow(conversation.conversationId(), nameScopeId, senderNames.keys.toList(), scheme, callback)
        }
    }

    /**
     * Click listener that only dismisses the dialog it was built with.
     */
    class DialogDismissListener(private val dialog: AdsDialog) : View.OnClickListener {
        override fun onClick(view: View) {
            dialog.dismiss()
        }
    }

    @JvmStatic
    fun saveNotes(list: List<MemoMsgModel?>, listener: ApiEventListener<Void?>?) {
        MsgToMemoModel().also { model ->
            model.msgList = MemoMsgModel.toMsgList(list)
            // Models with messageId 0 are dropped during conversion, so an empty list, or one
            // holding only such entries, reports code 400 instead of calling the note service.
            if (model.msgList.isNullOrEmpty()) {
                listener?.onException("400", "model msgList is empty")
            } else {
                NoteInterface.getInstance().msgToMemo(model, listener)
            }
        }
    }

    class MemoMsgModel {
        @JvmField
        var messageId: Long = 0
        @JvmField
        var senderId: Long = 0
        @JvmField
        var senderName: String? = null
        @JvmField
        var content: ContentModel? = null

        companion object {
            /**
             * Null models, and models that toMsg turns into null, are left out; the input order is
             * kept.
             */
            fun toMsgList(models: List<MemoMsgModel?>): List<Msg> {
                val msgs = ArrayList<Msg>()
                for (model in models) {
                    if (model != null) {
                        val msg = toMsg(model)
                        if (msg != null) {
                            msgs.add(msg)
                        }
                    }
                }
                return msgs
            }

            private fun toMsg(model: MemoMsgModel): Msg? {
                // A messageId of 0 yields null. The Msg copies id, name and content, but not
                // senderId.
                return if (model.messageId == 0L) null else Msg().apply {
                    msgId = model.messageId
                    senderName = model.senderName
                    content = model.content
                }
            }
        }
    }
}
