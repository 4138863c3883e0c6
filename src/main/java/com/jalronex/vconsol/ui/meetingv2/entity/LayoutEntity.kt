package com.jalronex.vconsol.ui.meetingv2.entity

/** One meeting layout the backend offers: its key, its label and a picture of it. */
data class LayoutEntity(
    val key: String = "",
    val label: String = "",
    val pngSrc: String = ""
)
