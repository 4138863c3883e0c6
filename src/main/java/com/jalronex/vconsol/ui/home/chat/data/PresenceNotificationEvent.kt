/*
 * Carries an optional content type string, which is null by default.
 */
package com.jalronex.vconsol.ui.home.chat.data

data class PresenceNotificationEvent (
    var contentType: String? = null,

)
