/*
 * Copies a REST ReplyMail into an SDK ReplyMailModel field by field, returning null for null
 * input. Address fields go through toAddressModel and toAddressModels. A missing sender stays
 * null, missing recipient lists become empty lists, and null entries in a list are dropped.
 */
package unnamed

import com.alibaba.alimei.restfulapi.data.AliAddressV2
import com.alibaba.alimei.restfulapi.data.ReplyMail
import com.alibaba.alimei.sdk.model.AddressModel
import com.alibaba.alimei.sdk.model.ReplyMailModel
import kotlin.jvm.JvmStatic

object ReplyMailConverter {

    @JvmStatic
    fun convert(mail: ReplyMail?): ReplyMailModel? {
        if (mail == null) {
            return null
        }
        val model = ReplyMailModel()
        model.messageId = mail.internetMessageId
        model.subject = mail.subject
        model.summary = mail.summary
        model.priority = mail.priority
        model.isReadReceiptRequested = mail.isReadReceiptRequested
        model.from = toAddressModel(mail.from)
        model.to = toAddressModels(mail.toRecipients)
        model.cc = toAddressModels(mail.ccRecipients)
        model.bcc = toAddressModels(mail.bccRecipients)
        model.replyTo = toAddressModels(mail.replyTo)
        // A missing body leaves both the HTML and the text body null.
        model.htmlBody = if (mail.body == null) null else mail.body!!.bodyHtml
        model.textBody = if (mail.body == null) null else mail.body!!.bodyText
        model.interHeaders = mail.internetMessageHeaders
        model.extensions = mail.extensions
        model.folderId = mail.folderId
        model.mailId = mail.id
        model.hasAttachments = mail.hasAttachments
        model.conversationId = mail.conversationId
        return model
    }

    @JvmStatic
    private fun toAddressModel(addressV2: AliAddressV2?): AddressModel? {
        // The email becomes the address and the name becomes the display name.
        return if (addressV2 == null) null else AddressModel(addressV2.email, addressV2.name)
    }

    @JvmStatic
    private fun toAddressModels(addressModels: List<AliAddressV2>?): MutableList<AddressModel> {
        // A fresh empty list keeps to, cc, bcc and replyTo non-null on the model.
        if (addressModels == null) {
            return ArrayList<AddressModel>()
        }
        val list: MutableList<AddressModel> = ArrayList<AddressModel>()
        for (model in addressModels) {
            val addressModel: AddressModel? = toAddressModel(model)
            if (addressModel != null) {
                list.add(addressModel)
            }
        }
        return list
    }
}
