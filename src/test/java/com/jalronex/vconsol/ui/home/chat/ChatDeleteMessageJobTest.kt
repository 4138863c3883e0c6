/*
 * Deletes two of the seeded chat messages through the screen, one for me and one for everyone, and
 * checks each outcome on screen and in the app's Room message_table. The private delete helper
 * long-presses a message into selection, taps the header's delete icon found by position, then
 * picks the dialog choice; it builds on ChatJobs' openAlexChat, topIcons, column and shown.
 */
package com.jalronex.vconsol.ui.home.chat

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import com.jalronex.vconsol.R
import org.junit.Test

class ChatDeleteMessageJobTest : ChatJobs() {
    /** Alex's message deleted for me leaves the chat; my own deleted for everyone shows as deleted (screen and Room). */
    @Test
    fun deleteMessagesForMeAndForEveryone() {
        openAlexChat()
        delete("Hi, are you free for a call later?", R.string.txt_delete_for_me)
        waitUntil("it leaves the chat and Room") { !shown("Hi, are you free for a call later?") && column("SELECT id FROM message_table WHERE body = 'Hi, are you free for a call later?'").isEmpty() }
        delete("Yes, after lunch works for me.", R.string.txt_delete_for_everyone)
        // Deleted for everyone, the row stays in Room with its deleted column read back as "1",
        // unlike the deleted-for-me message, whose row is gone.
        waitUntil("Room says so") { column("SELECT deleted FROM message_table WHERE body = 'Yes, after lunch works for me.'") == listOf("1") }
        waitForText("You deleted message")
        waitUntil("its text leaves the chat") { !shown("Yes, after lunch works for me.") }
    }

    /** Long-presses [message], taps the selection header's delete icon (left of forward), then [choice]. */
    private fun delete(message: String, choice: Int) {
        waitForText(message)
        compose.onAllNodes(hasText(message)).onFirst().performTouchInput { longClick() }
        idle()
        // Sorted by right edge, dropping the rightmost (forward) leaves delete last, so this
        // depends on delete sitting directly left of forward.
        val icon = topIcons().sortedBy { it.boundsInRoot.right }.dropLast(1).last()
        compose.onNode(SemanticsMatcher("the delete icon") { it.id == icon.id }).performClick()
        clickText(context.getString(choice))
    }
}
