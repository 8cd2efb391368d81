/*
 * Wraps one ReplyMail for Gson's JSON mapping, under the key message.
 */
package com.alibaba.alimei.restfulapi.data

import com.google.gson.annotations.SerializedName

data class ReplyMailResult(@SerializedName("message") var message: ReplyMail)
