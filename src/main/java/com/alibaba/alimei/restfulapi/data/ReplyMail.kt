/*
 * Models one mail message for Gson's JSON mapping. Each property except internetMessageId is bound
 * by @SerializedName to a key of the same name, address fields use AliAddressV2 and the body uses
 * ItemBody.
 */
package com.alibaba.alimei.restfulapi.data

import com.google.gson.annotations.SerializedName

data class ReplyMail(
    var internetMessageId: String,
    @SerializedName("subject")
    var subject: String,
    @SerializedName("summary")
    var summary: String,
    @SerializedName("priority")
    var priority: String,
    @SerializedName("isReadReceiptRequested")
    var isReadReceiptRequested: Boolean,
    @SerializedName("from")
    var from: AliAddressV2,
    @SerializedName("toRecipients")
    var toRecipients: List<AliAddressV2>,
    @SerializedName("ccRecipients")
    var ccRecipients: List<AliAddressV2>,
    @SerializedName("bccRecipients")
    var bccRecipients: List<AliAddressV2>,
    @SerializedName("sender")
    var sender: AliAddressV2,
    @SerializedName("replyTo")
    var replyTo: List<AliAddressV2>,
    @SerializedName("body")
    var body: ItemBody,
    @SerializedName("internetMessageHeaders")
    var internetMessageHeaders: Map<String, String>,
    @SerializedName("extensions")
    var extensions: Map<String, String>,
    @SerializedName("folderId")
    var folderId: String,
    @SerializedName("id")
    var id: String,
    @SerializedName("hasAttachments")
    var hasAttachments: Boolean,
    @SerializedName("isRead")
    var isRead: Boolean,
    @SerializedName("conversationId")
    var conversationId: String
)
