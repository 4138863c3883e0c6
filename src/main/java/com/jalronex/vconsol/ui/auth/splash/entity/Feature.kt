/*
 * Groups nullable feature flags and a media server string into a Serializable value that Profile
 * carries.
 */
package com.jalronex.vconsol.ui.auth.splash.entity

import java.io.Serializable

/**
 * Flags default to false and mediaServer to null, yet all stay nullable, so readers must treat
 * null apart from false.
 */
data class Feature(
    var authenticated: Boolean? = false,
    var documentCamera: Boolean? = false,
    var transcription: Boolean? = false,
    var multiSession: Boolean? = false,
    var recording: Boolean? = false,
    var secure: Boolean? = false,
    var webinar: Boolean? = false,
    var passive: Boolean? = false,
    var poster: Boolean? = false,
    var watermark: Boolean? = false,
    var mediaServer: String? = null,
    var presence: Boolean? = false,
    var instantMessaging: Boolean? = false,
    var liveTranscription: Boolean? = false
) : Serializable
