package com.jalronex.vconsol.ui.home.chat.chatcreateoptions

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performClick
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatFragment
import com.jalronex.vconsol.ui.home.chat.ChatJobs
import org.junit.Test

class NewChatJobTest : ChatJobs() {
    /** Job 45: "+" → New chat → search a person → the new conversation is created and opens. */
    @Test
    fun newOneToOneChat() {
        start()
        waitForText("Alex Morgan")
        // The "+" button floats at the bottom end of the chat list and carries no label.
        val plus = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { SemanticsProperties.Text !in it.config }.maxBy { it.boundsInRoot.bottom + it.boundsInRoot.right }
        compose.onNode(SemanticsMatcher("the + button") { it.id == plus.id }).performClick()
        clickText(context.getString(R.string.txt_new_chat))
        type(context.getString(R.string.txt_search_for_name_or_email), "Mia")
        clickText("Mia Kade")
        waitUntil("the backend holds the new conversation") {
            backend.store.table("chatConversations").values.any { it.getAsJsonObject("participants")?.has("user-3") == true }
        }
        waitUntil("the new conversation opens") { fragment() is ChatFragment }
        waitForText("Mia Kade")
    }
}
