/*
 * Request body that sends a single push token under the JSON key fcmToken.
 */
package com.jalronex.vconsol.ui.home.fcm

import com.google.gson.annotations.SerializedName

data class PostFCMBody(
    @SerializedName("fcmToken")
    val fcmToken: String? = null
)
