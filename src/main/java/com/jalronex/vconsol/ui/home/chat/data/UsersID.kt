/*
 * Wraps a nullable list of user id strings, null when nothing is given.
 */
package com.jalronex.vconsol.ui.home.chat.data

data class UsersID (val users: List<String>? = null)
