/*
 * Gson model of the reply to making a call: event id, sender, creation time and event type, plus
 * the nested Content, all nullable.
 */
package com.jalronex.vconsol.ui.home.call

import com.google.gson.annotations.SerializedName

data class MakeCallResponse (
	@SerializedName("createdAt") val createdAt : String? = null,
	@SerializedName("senderID") val senderID : String? = null,
	@SerializedName("id") val id : String? = null,
	@SerializedName("eventType") val eventType : String? = null,
	@SerializedName("content") val content : Content? = null
)
