package com.jalronex.vconsol.ui.home.chat.chatmanager

/**
 * Log tag. Being private, it is visible only within this file.
 */
private const val TAG = "ChatStoreRepo"
