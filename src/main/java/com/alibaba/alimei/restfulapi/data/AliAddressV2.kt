/*
 * Pairs an email address with a display name, which Gson maps to the JSON keys "email" and "name".
 */
package com.alibaba.alimei.restfulapi.data

import com.google.gson.annotations.SerializedName

data class AliAddressV2 (
    @SerializedName("email")
    var email: String,
    @SerializedName("name")
    var name: String
)
