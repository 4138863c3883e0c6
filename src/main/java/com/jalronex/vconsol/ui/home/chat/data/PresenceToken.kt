/*
 * Holds an optional presence token string, which is null until set.
 */
package com.jalronex.vconsol.ui.home.chat.data

data class PresenceToken (
    var token: String? = null,

)
