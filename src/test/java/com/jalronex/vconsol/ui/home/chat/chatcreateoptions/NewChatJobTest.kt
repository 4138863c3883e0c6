/*
 * Runs the new one-to-one chat flow through the UI and then checks the result in two places. The
 * fake backend's store must hold the new conversation first, and only then must the app's current
 * fragment be a ChatFragment. Waiting for "Alex Morgan" makes sure the chat list has loaded before
 * the "+" is tapped.
 */
package com.jalronex.vconsol.ui.home.chat.chatcreateoptions

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performClick
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatFragment
import com.jalronex.vconsol.ui.home.chat.ChatJobs
import org.junit.Test

class NewChatJobTest : ChatJobs() {
    /** "+" → New chat → search a person → the new conversation is created and opens. */
    @Test
    fun newOneToOneChat() {
        start()
        waitForText("Alex Morgan")
        compose.onNode(hasContentDescription("Add")).performClick() // the "+" floating at the chat list's bottom end
        clickText(context.getString(R.string.txt_new_chat))
        type(context.getString(R.string.txt_search_for_name_or_email), "Mia")
        clickText("Mia Kade")
        waitUntil("the backend holds the new conversation") {
            // Participants are keyed by user id, and "user-3" is the id this suite uses for Mia
            // Kade, so a match means her conversation was created.
            backend.store.table("chatConversations").values.any { it.getAsJsonObject("participants")?.has("user-3") == true }
        }
        waitUntil("the new conversation opens") { fragment() is ChatFragment }
        waitForText("Mia Kade")
    }
}
