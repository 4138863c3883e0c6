/*
 * Declares ChatUtils, an object with no members.
 */
package com.jalronex.vconsol.ui.home.chat.chatmanager

object ChatUtils
