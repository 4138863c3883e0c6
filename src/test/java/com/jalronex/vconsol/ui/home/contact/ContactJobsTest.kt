package com.jalronex.vconsol.ui.home.contact

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.google.gson.JsonParser
import com.jalronex.vconsol.R
import com.jalronex.vconsol.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The contacts tab, which the organisation's branding adds to the chat bottom bar, and its options sheet. */
abstract class ContactsTab : AppTest() {

    val contacts get() = backend.store.table("contacts").values.filter { it.get("ownerID").asString == "user-1" }

    fun openContacts() {
        backend.store.branding.getAsJsonObject("config").addProperty("ENABLE_CONTACTS_IN_IM", true)
        start()
        activity.bottomNav!!.selectedItemId = R.id.contactFragment
        idle()
        waitForText("Alice Moreau")
    }

    fun openOptions() {
        compose.onAllNodes(hasContentDescription("Add")).onFirst().performClick()
        idle()
    }
}

class ContactBrowseJobTest : ContactsTab() {
    /**
     * The tab lists the contacts; a contact with an account of her own (no chat shared) reads as online
     * while her presence socket is open; search narrows them; the Groups tab lists the groups.
     */
    @Test
    fun browseAndSearchContacts() {
        backend.store.users["user-9"] = backend.store.users["user-2"]!!.deepCopy().apply {
            addProperty("id", "user-9"); addProperty("email", "nadia@example.com"); addProperty("firstName", "Nadia"); addProperty("lastName", "Haddad")
        }
        backend.store.table("contacts")["contact-9"] = JsonParser.parseString(
            """{"id":"contact-9","ownerID":"user-1","type":"email","contact":"nadia@example.com","name":"Nadia Haddad","group":null,"phone":null}""").asJsonObject
        openContacts()
        waitForText("Bob Chen")
        type("Search", "nadia") // her row is below the fold
        waitForText("Nadia Haddad")
        val socket = presenceSocket("user-9")
        // What her row reads: her user by lower-cased e-mail, then that user's presence.
        val model = activity.viewModel!!
        waitUntil("the contacts list knows Nadia's user") { model.userEmailHashMap["nadia@example.com"]?.id == "user-9" }
        fun nadiaOnline() = model.presenceOnlineStatusHashMap["user-9"] == true
        waitUntil("Nadia's row reads her as online") { nadiaOnline() }
        socket.close(1000, null)
        waitUntil("Nadia's row reads her as offline") { !nadiaOnline() }
        type("nadia", "bob", replace = true) // the search field, which now reads "nadia"
        waitUntil("the search leaves Bob only") { !composeHasText("Alice Moreau") && composeHasText("Bob Chen") }
        clickText("Groups")
        waitForText("Design team")
    }

    private fun composeHasText(text: String) =
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
}

class AddContactJobTest : ContactsTab() {
    /** The options sheet opens the new-contact page; the phone is saved with its dial code. */
    @Test
    fun addContactWithCountryCode() {
        openContacts()
        openOptions()
        clickText("Add contact")
        waitForText("New contact")
        type("Name", "Carol Diaz")
        type("E-mail", "carol@example.com")
        type("Phone", "98765 43210") // dial code of the screen's country (+91 until one is picked)
        clickText("Done")
        waitUntil("the contact is stored") { contacts.any { it.get("contact").asString == "carol@example.com" } }
        assertEquals("+919876543210", contacts.first { it.get("contact").asString == "carol@example.com" }.get("phone").asString)
    }
}

class ContactDetailsJobTest : ContactsTab() {
    /** The details page shows the contact; Edit saves a new name, Back then leaves for the list; Delete removes it. */
    @Test
    fun viewEditAndDeleteContact() {
        openContacts()
        clickText("Bob Chen")
        waitForText("bob@example.com")
        compose.onAllNodes(hasContentDescription("Localized description")).onFirst().performClick()
        idle()
        clickText("Edit")
        type("Name", "Robert Chen", replace = true)
        clickText("Done")
        waitUntil("the new name is stored") { contacts.any { it.get("name").asString == "Robert Chen" } }
        waitForText("Robert Chen")
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("Back leaves for the list") { nav.currentDestination?.id == R.id.contactFragment }
        clickText("Robert Chen")
        waitForText("bob@example.com")
        compose.onAllNodes(hasContentDescription("Localized description")).onFirst().performClick()
        idle()
        clickText("Delete")
        clickText("Yes")
        waitUntil("the contact is deleted") { contacts.none { it.get("group").isJsonNull && it.get("contact").asString == "bob@example.com" } }
        assertNull(findView("Robert Chen"))
    }
}
