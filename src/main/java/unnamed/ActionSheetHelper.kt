/*
 * Builds the rows of the action sheet for adding a document in a conversation and handles taps on
 * them. The companion's factories make a non-clickable header, selectable rows with a
 * caller-chosen id, and a cancel row with id 2. ActionSheetClickListener maps a tapped position
 * back to its row and acts on the id: ids 1 and 0 log tracking events and then ask the optional
 * DocAddDialogListener to upload a space file or a local file, and id 2 dismisses the dialog.
 */
package unnamed

import android.content.Context
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.android.dingtalkim.views.uploaddoc.DocAddDialogListener
import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder
import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemStyleInterface
import com.alibaba.wukong.im.Conversation
import android.content.DialogInterface

class ActionSheetHelper(mContext: Context, mConversation: Conversation, mDocAddDialogListener: DocAddDialogListener?) {

    companion object {

        /**
         * Header row: clickable is false and no id is set, so it works as a title rather than a
         * choice.
         */
        fun createSendAndUploadItem(context: Context): DtActionSheetItemBuilder {
            return DtActionSheetItemBuilder(context)
                                .setContentText(context.getString(AppResources5.StringRes.dt_cspace_send_and_upload))
                                .setStyle(ActionSheetTextStyle())
                                .setClickable(false)
                                .showDivider(true);
        }

        /**
         * The id decides the tap handling, so the upload rows need ids 1 (space file) and 0 (local
         * file).
         */
        fun createItem(context: Context, text: String, id: Long, style: DtActionSheetItemStyleInterface): DtActionSheetItemBuilder {
            return DtActionSheetItemBuilder(context)
                    .setContentText(text)
                    .setStyle(style)
                    .setId(id)
                    .showDivider(true)
        }

        /**
         * Id 2 is the value ActionSheetClickListener treats as cancel and dismisses on.
         */
        fun createCancelItem(context: Context): DtActionSheetItemBuilder {
            return DtActionSheetItemBuilder(context)
                    .setStyle(ActionSheetCancelStyle())
                    .setContentText(context.getString(AppResources5.StringRes.cancel))
                    .setId(2L)
                    .showDivider(false)
        }

        /**
         * Shared parameters for the EventTracker calls: the conversation id and its org id as a
         * string.
         */
        private fun buildTrackParams(helper: ActionSheetHelper):Map<String, String> {
            val params: MutableMap<String, String> = HashMap()
            params["cid"] = helper.conversation.conversationId()
            params["orgId"] = ConversationUtils.getOrgId(helper.conversation).toString()
            return params
        }

        private fun trackSpaceFile(helper: ActionSheetHelper) {
            val params: MutableMap<String, String> = LinkedHashMap()
            params["utm_source"] = "im"
            // Picks the single-chat or group variant of the event name, based on the conversation
            // id.
            val isOneToOne = ConversationUtils.isSingleChat(helper.conversation.conversationId())
            val clicked = if (isOneToOne) "doc_add_apps_space_file_single" else "doc_add_apps_space_file_group"
            TrackerManager.getInstance().ctrlClicked(clicked, params)
        }

        private fun trackLocalFile(helper: ActionSheetHelper) {
            val params: MutableMap<String, String> = LinkedHashMap()
            params["utm_source"] = "im"
            val isOneToOne = ConversationUtils.isSingleChat(helper.conversation.conversationId())
            val clicked = if (isOneToOne) "doc_add_apps_local_file_single" else "doc_add_apps_local_file_group"
            TrackerManager.getInstance().ctrlClicked(clicked, params)
        }
    }

    private val conversation: Conversation
    private val listener: DocAddDialogListener?
    var context: Context

    init {
        conversation = mConversation
        listener = mDocAddDialogListener
        context = mContext
    }


    class ActionSheetClickListener(private val helper: ActionSheetHelper, private val items: List<*>) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            // which is a position in items, so the list must follow the order of the sheet's rows
            // and hold only DtActionSheetItemBuilder objects, or the cast throws.
            val id = (items[which] as DtActionSheetItemBuilder).id
            // Tracking runs even when no listener is set, and the upload choices do not dismiss
            // the dialog here. Any id other than 0, 1 or 2 does nothing.
            if (id == 1L) {
                EventTracker.track("doc_add_apps_space_file", buildTrackParams(helper))
                trackSpaceFile(helper)
                helper.listener?.onUploadSpaceFile()
            } else if (id == 0L) {
                EventTracker.track("doc_add_apps_local_file", buildTrackParams(helper))
                trackLocalFile(helper)
                helper.listener?.onUploadLocalFile()
            } else if (id == 2L) {
                dialog?.dismiss()
            }
        }
    }
}
