/*
 * Pin record pairing an id with its last-modified time string.
 */
package com.jalronex.vconsol.ui.home.chat.data

data class Pinned(
    val id: String,
    val modifiedAt: String,
)
