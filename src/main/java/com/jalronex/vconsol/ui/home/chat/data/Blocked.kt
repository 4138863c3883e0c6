/*
 * Pairs an identifier with its modification time kept as text.
 */
package com.jalronex.vconsol.ui.home.chat.data

data class Blocked(
    val id:String,
    val modifiedAt: String
)
