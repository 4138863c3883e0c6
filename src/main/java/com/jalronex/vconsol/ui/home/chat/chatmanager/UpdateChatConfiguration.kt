/*
 * Applies one conversation's pin, favourite, block, notification-mute and auto-answer-favourite
 * changes to the user's chat settings, then sends the whole result through ChatManager. It reads
 * the current lists from chatManager and copies them into mutable lists, turning null timestamps
 * into empty strings. For each non-null action flag it edits only the entries for conversationId,
 * then builds one ChatConfig from all the lists. resultCallBack is handed to sendUserConfig, or it
 * gets a failure if any step throws.
 */
package com.jalronex.vconsol.ui.home.chat.chatmanager

import android.util.Log

import com.jalronex.vconsol.ui.home.chat.data.Blocked
import com.jalronex.vconsol.ui.home.chat.data.ChatConfig
import com.jalronex.vconsol.ui.home.chat.data.Config
import com.jalronex.vconsol.ui.home.chat.data.Favourites
import com.jalronex.vconsol.ui.home.chat.data.NotificationMuted
import com.jalronex.vconsol.ui.home.chat.data.Pinned
import com.jalronex.vconsol.utils.KotlinUtlis

/**
 * For each nullable action, null leaves that setting unchanged, true sets it for conversationId
 * and false clears it. For notifications, true sets it only when a mute time is given.
 * messageMutedTill and callMutedTill are read only by the notification action.
 */
class UpdateChatConfiguration(
    private val chatManager: ChatManager,
    private val pinAction: Boolean?,
    private val favouriteAction: Boolean?,
    private val blockAction: Boolean?,
    private val notificationAction: Boolean?,
    private val autoAnswerFavourite: Boolean?,

    private val resultCallBack: (Result<ChatConfig>) -> Unit,
    private val conversationId: String,
    private val messageMutedTill: String?,
    private val callMutedTill: String?,
) {

    /**
     * All current values are read before any edit, so the sent config combines the stored state
     * with just the requested changes.
     */
    suspend operator fun invoke() {
        try {
            // Get current entries
            val currentPinned = chatManager.getPinnedConversations()
            val currentFav = chatManager.getFavouritedConversations()
            val currentBlocked = chatManager.getBlockedConversations()
            val currentNoti = chatManager.getNotificationMutedConversations()
            // This is a var so that a non-null autoAnswerFavourite can replace it; otherwise the
            // stored value is resent unchanged.
            var currentAutoAnswerFav = chatManager.getAutoAnswerFavouriteStatus()

            // Convert to mutable lists
            val updatedPinned =
                currentPinned.map { Pinned(it.id, it.pinnedAt ?: "") }
                    .toMutableList()
            val updatedFav =
                currentFav.map { Favourites(it.id, it.favouritedAt ?: "") }
                    .toMutableList()
            val updatedBlocked =
                currentBlocked.map { Blocked(it.id, it.blockedAt ?: "") }
                    .toMutableList()
            val updatedNoti = currentNoti.map {
                NotificationMuted(
                    it.id,
                    it.notificationModifiedAt ?: "",
                    it.messageNotificationMutedTill ?: "",
                    it.callNotificationMutedTill ?: ""
                )
            }.toMutableList()

            // pin

            pinAction?.let { action ->

                val pin = { Pinned(conversationId, KotlinUtlis.getCurrentTimeInISOFormat()) }

                // Pinning an already pinned conversation keeps its original entry, and the lambda
                // is never called, so no new timestamp is taken.
                if (action) {
                    if (updatedPinned.none { it.id == conversationId }) updatedPinned.add(pin())
                } else {
                    // Unpinning an absent id does nothing; removeIf drops every matching entry,
                    // including duplicates.
                    updatedPinned.removeIf { it.id == conversationId }
                }
            }



            // favourite
            favouriteAction?.let { action ->
                val fav = {
                    Favourites(
                        conversationId,
                        KotlinUtlis.getCurrentTimeInISOFormat()
                    )
                }
                if (action) {
                    // This follows the same add-only-if-absent rule as pins, so an existing
                    // favourite keeps its first timestamp.
                    if (updatedFav.none { it.id == conversationId }) updatedFav.add(fav())
                } else {
                    updatedFav.removeIf { it.id == conversationId }
                }
            }

            // block
            blockAction?.let { action ->
                val block = { Blocked(conversationId, KotlinUtlis.getCurrentTimeInISOFormat()) }
                if (action) {
                    if (updatedBlocked.none { it.id == conversationId }) updatedBlocked.add(block())
                } else {
                    updatedBlocked.removeIf { it.id == conversationId }
                }
            }

            // notification
            notificationAction?.let { action ->
                val mute = {
                    NotificationMuted(
                        id = conversationId,
                        modifiedAt = KotlinUtlis.getCurrentTimeInISOFormat(),
                        callNotificationMutedTill = callMutedTill.orEmpty(),
                        messageNotificationMutedTill = messageMutedTill.orEmpty()
                    )
                }
                // Muting replaces rather than skips, so the old entry is removed first and the new
                // times take effect. For example, a set messageMutedTill with a null callMutedTill
                // gives one entry with an empty call time. If both are null or empty, no entry is
                // left, the same result as unmuting.
                if(action){
                    updatedNoti.removeIf { it.id == conversationId }
                    /*add an entry only when at least one mute time is set*/
                    if (!messageMutedTill.isNullOrEmpty() || !callMutedTill.isNullOrEmpty()) {
                        updatedNoti.add(mute())
                    }

                } else{
                    updatedNoti.removeIf { it.id == conversationId }
                }
            }

            // auto answer favourite
            autoAnswerFavourite?.let {
                currentAutoAnswerFav = it
            }


            // Only the pinned and favourite lists are logged; the blocked and mute lists are sent
            // without a log line.
            Log.d("updateChatConfiguration", "Updated pinned list: $updatedPinned")
            Log.d("updateChatConfiguration", "Updated favourite list: $updatedFav")

            // The full config is sent, not just the changed entry, so every other conversation's
            // entries go out too, with null timestamps now as empty strings.
            chatManager.sendUserConfig(
                ChatConfig(
                    Config(
                        pinned = updatedPinned,
                        favourites = updatedFav,
                        blocked = updatedBlocked,
                        notificationMuted = updatedNoti,
                        autoAnswerFavourite = currentAutoAnswerFav
                    )
                ),
                resultCallBack
            )
        } catch (e: Exception) {
            // Failures are logged here and reported to resultCallBack as a failed result.
            Log.e("updateChatConfiguration", "Error updating chat configuration", e)
            // This catches exceptions from the initial reads and from sendUserConfig alike; when a
            // read fails, nothing is sent.
            resultCallBack(Result.failure(e))
        }
    }
}
