package com.jalronex.vconsol.ui.home.chat.chatmanager

import android.util.Log
import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.ui.home.chat.ChatConstants
import com.jalronex.vconsol.ui.home.chat.data.ChatSyncResponse
import com.jalronex.vconsol.utils.KotlinUtlis
import kotlinx.coroutines.delay

internal suspend fun ChatApiRepo.runSyncConversations(cursor: String?, initialSync: Boolean) {
    val response = if (cursor != null) {
        chatApis?.syncConversationsWithSince(cursor)
    } else {
        chatApis?.syncConversations()
    }
    when (response) {
        is NetworkResponse.Success -> {
            // Unchecked cast: a body of another type throws ClassCastException.
            val result = response.body as ChatSyncResponse
            // An empty page ends the sync, as does a page without a next cursor. Both report the end
            // of initial sync and run the post-sync store tasks.
            if (result.conversations.isNullOrEmpty()) {
                endSyncConversations(initialSync)
            } else {
                // The page is stored before the next one is requested, so pages are applied in
                // cursor order.
                chatManager.syncConversationSuccess(result, cursor, initialSync)
                val nextCursor = result.cursor
                // Keep paging while the server returns a next cursor
                if (KotlinUtlis.isNotNullOrEmpty(nextCursor)) {
                    // Recurses once per page and keeps syncing set until an empty page, a missing
                    // cursor or an error.
                    syncConversations(cursor = nextCursor, initialSync = initialSync)
                } else {
                    endSyncConversations(initialSync)
                }
            }
        }

        is NetworkResponse.ServerError -> {
            // Every failure clears syncing so a later sync can start. It never reports the end of
            // initial sync.
            ChatConstants.isSyncing = false
            Log.d("ChatApiRepo", "syncConversations: cursor initial sync ServerError")
        }

        is NetworkResponse.NetworkError -> {
            ChatConstants.isSyncing = false
            Log.d("ChatApiRepo", "syncConversations: cursor initial sync NetworkError")
        }

        is NetworkResponse.UnknownError -> {
            ChatConstants.isSyncing = false
            Log.d("ChatApiRepo", "syncConversations: cursor initial sync UnknownError")
        }
        else ->{}
    }
}

/** The end of a sync: syncing cleared, the end of initial sync reported, and the post-sync store tasks run. */
private suspend fun ChatApiRepo.endSyncConversations(initialSync: Boolean) {
    ChatConstants.isSyncing = false
    if (initialSync) {
        chatManager.chatEvents?.initialSyncing(false)
        delay(1000)
        chatStoreRepo?.checkAndSendDeliveryStatusOfPreviousMessagesNew()
    }
    chatStoreRepo?.checkAndUpdateDetailsAndParticipantsOfConversation()
    chatStoreRepo?.checkAndUpdateInCompleteUserDetails()
    chatManager.setInitialLoadCompleted(true)
    chatStoreRepo?.getAllUsersAndSubscribe()
    chatStoreRepo?.getLastMessageForNotification()
}
