package com.jalronex.vconsol.ui.home.chat.chatmanager

/**
 * Log tag. Private top-level, so it is visible only in this file.
 */
private const val TAG = "ChatManager"
