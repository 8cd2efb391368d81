/*
 * Carries three list display flags; Serializable lets it travel in Intents or Bundles.
 */
package com.alibaba.dingtalk.flashminutes.list.local

import java.io.Serializable

data class FlashMinutesListParams(var supportCreate: Boolean, var showSelectState: Boolean, var showOptionMenu: Boolean) : Serializable
