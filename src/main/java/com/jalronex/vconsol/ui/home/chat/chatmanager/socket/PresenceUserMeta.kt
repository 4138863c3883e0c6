/*
 * Pairs a nullable online time with a ref string, both null by default.
 */
package com.jalronex.vconsol.ui.home.chat.chatmanager.socket

data class PresenceUserMeta(
    var onlineTime: Long ?= null,
    var ref: String?=null
)
