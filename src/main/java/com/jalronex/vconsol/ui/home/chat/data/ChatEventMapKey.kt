/*
 * Key strings used to read or write chat event maps.
 */
package com.jalronex.vconsol.ui.home.chat.data

object ChatEventMapKey {
    val SOURCE = "createdPerson"
    val MESSAGE = "message"
    val TARGET = "name"
}
