/*
 * Declares a file-private log tag, visible only within this file.
 */
package com.jalronex.vconsol.ui.home.chat.chatmanager

private const val TAG = "ChatApiRepo"
