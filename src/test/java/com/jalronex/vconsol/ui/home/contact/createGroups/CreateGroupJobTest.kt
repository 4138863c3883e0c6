package com.jalronex.vconsol.ui.home.contact.createGroups

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.contact.ContactsTab
import org.junit.Test

/** Contacts options, Create group, tick a contact, Next, a name, Create: the group is stored and listed; its info shows the member. */
class CreateGroupJobTest : ContactsTab() {
    @Test
    fun createGroupAndOpenItsInfo() {
        openContacts()
        openOptions()
        clickText("Create group")
        waitForText("Next")
        compose.onAllNodes(isToggleable()).onFirst().performClick()
        idle()
        clickText("Next")
        type("Group name", "Launch team")
        compose.onNode(hasText("Create")).performClick() // the button, not the heading "Create group"
        idle()
        waitUntil("the group is stored") {
            contacts.any { it.get("group")?.takeIf { g -> !g.isJsonNull }?.asString == "Launch team" }
        }
        waitUntil("the contacts tab is back") { nav.currentDestination?.id == R.id.contactFragment }
        clickText("Groups")
        clickText("Launch team")
        waitUntil("the group info opens") { nav.currentDestination?.id == R.id.groupInfoFragment }
        waitForText("Alice Moreau")
    }
}
