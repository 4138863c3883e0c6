/*
 * Holds the call details carried inside a pushed remote message, which Gson reads from the JSON
 * keys named in each SerializedName annotation.
 */
package com.jalronex.vconsol.ui.home.fcm

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so a key missing from the payload leaves that
 * field null.
 */
data class Content(

    @SerializedName("callID")
    val callID: String? = null,

    @SerializedName("ringLifetime")
    val ringLifetime: Int? = null,

    @SerializedName("meetingPassword")
    val meetingPassword: String? = null,

    @SerializedName("meetingID")
    val meetingID: String? = null,

    @SerializedName("source")
    val source: String? = null,

    @SerializedName("sourceName")
    val sourceName: String? = null,

    @SerializedName("contentType")
    val contentType: String? = null,

    @SerializedName("initialCallType")
    val initialCallType: String? = null
)
