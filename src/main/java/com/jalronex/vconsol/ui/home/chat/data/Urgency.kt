/*
 * Exposes fixed urgency strings as properties of a singleton object for shared use.
 */
package com.jalronex.vconsol.ui.home.chat.data

object Urgency {
    val HIGH: String = "HIGH"
    val SERVER_DETERMINED: String = "SERVER_DETERMINED "
    val LOW: String = "LOW"
}
