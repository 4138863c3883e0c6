/*
 * Holds lists of strings read by Gson from a JSON object, one list per each of four hyphenated
 * keys.
 */
package com.jalronex.vconsol.ui.home.chat.data

import com.google.gson.annotations.SerializedName

data class JoinUrlTemplateV1(
    @SerializedName("vonsol-join")
    var vonsolJoin: ArrayList<String> = arrayListOf(),
    @SerializedName("vonsol-viewer")
    var vonsolViewer: ArrayList<String> = arrayListOf(),
    @SerializedName("vonsol-webinar")
    var vonsolWebinar: ArrayList<String> = arrayListOf(),
    @SerializedName("google-meet")
    var googleMeet: ArrayList<String> = arrayListOf(),
)
