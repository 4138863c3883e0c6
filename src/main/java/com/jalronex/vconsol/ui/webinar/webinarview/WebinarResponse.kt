package com.jalronex.vconsol.ui.webinar.webinarview

/** Where a webinar's stream can be watched. */
data class WebinarResponse(
    val path: String? = null
)
