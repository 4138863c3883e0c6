package com.jalronex.vconsol.ui.home.chat

/**
 * Log tag for this file.
 */
private const val TAG = "ChatUtilities"
