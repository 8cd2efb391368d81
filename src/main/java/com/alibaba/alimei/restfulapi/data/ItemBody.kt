/*
 * Holds a message body as plain text and as HTML, which Gson maps to the JSON keys "bodyText" and
 * "bodyHtml".
 */
package com.alibaba.alimei.restfulapi.data

import com.google.gson.annotations.SerializedName

data class ItemBody (
    @SerializedName("bodyText")
    var bodyText: String,
    @SerializedName("bodyHtml")
    var bodyHtml: String
)
