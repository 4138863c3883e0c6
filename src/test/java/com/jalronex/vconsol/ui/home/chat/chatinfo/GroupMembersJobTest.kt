package com.jalronex.vconsol.ui.home.chat.chatinfo

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.jalronex.vconsol.R
import org.junit.Assert.assertFalse
import org.junit.Test

class GroupMembersJobTest : ChatInfoJobs() {
    /** The group's admin adds a member from the members list, makes another admin and removes them: the backend holds each. */
    @Test
    fun addMakeAdminAndRemoveMembers() {
        openGroupChatInfo()
        clickText(context.getString(R.string.txt_chat_info_option4))
        waitForText(context.getString(R.string.txt_add_members))
        // A tap on the heading, no member's row, leaves the member options closed.
        compose.onAllNodes(hasText(context.getString(R.string.txt_members_fragment_heading)), useUnmergedTree = true).onFirst().performClick()
        compose.mainClock.advanceTimeBy(1_000)
        idle()
        val options = hasText(context.getString(R.string.txt_contact_info)) and hasClickAction()
        assertFalse("the member options opened", compose.onAllNodes(options).fetchSemanticsNodes().isNotEmpty() && compose.onAllNodes(options).onFirst().isDisplayed())
        clickText(context.getString(R.string.txt_add_members))
        type(context.getString(R.string.hint_txt_for_add_members_search_bar), "Mia")
        waitForText("Mia Kade")
        compose.onAllNodes(isToggleable()).onFirst().performClick() // her row's check box
        idle()
        tap("Add")
        waitUntil("the backend holds mia in the group") { member("user-3")?.get("left")?.asBoolean == false }
        clickText("Alex Morgan")
        tap(context.getString(R.string.txt_make_group_admin))
        waitUntil("the backend holds alex as admin") { member("user-2")?.get("admin")?.asBoolean == true }
        clickText("Alex Morgan")
        tap(context.getString(R.string.txt_remove_from_group))
        tap(context.getString(R.string.txt_remove_button))
        waitUntil("the backend holds alex removed") { member("user-2")?.get("left")?.asBoolean == true }
    }

    /** Taps the control labelled exactly [label] once it is on screen (the options sheet slides in). */
    private fun tap(label: String) {
        val control = hasText(label) and hasClickAction()
        waitUntil("$label is on screen") { compose.onAllNodes(control).fetchSemanticsNodes().isNotEmpty() && compose.onAllNodes(control).onFirst().isDisplayed() }
        compose.onAllNodes(control).onFirst().performClick()
        idle()
    }

    private fun member(id: String) = backend.store.table("chatConversations").values
        .first { it.get("name")?.asString == "Design team" }.getAsJsonObject("participants").getAsJsonObject(id)
}
