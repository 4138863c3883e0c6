/*
 * Gson model of a call event's content: call and meeting identifiers, ring lifetime, meeting
 * password, source and content type, each nullable and null when its JSON key is absent.
 */
package com.jalronex.vconsol.ui.home.call

import com.google.gson.annotations.SerializedName

data class Content(

	@SerializedName("callID") val callID: String? = null,
	@SerializedName("ringLifetime") val ringLifetime: Int? = null,
	@SerializedName("meetingPassword") val meetingPassword: String? = null,
	@SerializedName("meetingID") val meetingID: String? = null,
	@SerializedName("source") val source: String? = null,
	@SerializedName("sourceName") val sourceName: String? = null,
	@SerializedName("contentType") val contentType: String? = null
)
