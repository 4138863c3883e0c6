/*
 * Wraps an incoming pushed event with its sender, id and event type, and nests the call details as
 * a Content object.
 */
package com.jalronex.vconsol.ui.home.fcm

import com.google.gson.annotations.SerializedName

/**
 * createdAt is typed Any, so Gson keeps whatever JSON value arrives instead of requiring one type.
 */
data class RemoteMessageResponse(

    @SerializedName("createdAt")
    val createdAt: Any? = null,

    @SerializedName("senderID")
    val senderID: String? = null,

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("eventType")
    val eventType: String? = null,

    @SerializedName("content")
    val content: Content? = null
)
