/*
 * Starts a conversation sync from the cursor saved in preferences, or from null when none is
 * saved; sharedPreferences must be set.
 */
package com.jalronex.vconsol.ui.home.chat.chatmanager

internal suspend fun ChatManager.syncConversations(initialSync : Boolean){
    val cursor = sharedPreferences!!.getString(
        "PREF_KEY_CURSOR",
        null
    )

    chatApiRepo?.syncConversations(cursor, initialSync)
}
