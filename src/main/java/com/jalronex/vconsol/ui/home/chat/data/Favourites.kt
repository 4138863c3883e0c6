/*
 * Pairs two required strings, an id and its modifiedAt value.
 */
package com.jalronex.vconsol.ui.home.chat.data

data class Favourites(
    val id: String,
    val modifiedAt: String
)
