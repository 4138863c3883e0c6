/*
 * Groups a mutable Message list with optional after and previous strings, all defaulted.
 */
package com.jalronex.vconsol.ui.home.chat.data

data class Thread (var after: String? = null, var messages: MutableList<Message> = mutableListOf(), var previous: String? = null)
