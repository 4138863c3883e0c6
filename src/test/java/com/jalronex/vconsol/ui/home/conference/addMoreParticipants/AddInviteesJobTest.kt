package com.jalronex.vconsol.ui.home.conference.addMoreParticipants

import com.google.gson.JsonParser
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.conference.ConferenceTestSupport
import org.junit.Before
import org.junit.Test

/** Add more invitees, pick a contact as an active invitee, Invite: the server holds the new invitee. */
open class AddInviteesJobTest : ConferenceTestSupport() {
    @Test
    fun addActiveInvitee() {
        openInfoMenu()
        clickText("Add more invitees")
        waitUntil("add invitees") { nav.currentDestination?.id == R.id.addInviteesFragment }
        clickText("Bob Chen")
        clickText("Invite")
        waitUntil("bob invited as active") {
            meeting("3141592653")!!.getAsJsonArray("invitees").map { it.asJsonObject }
                .any { it.get("type").asString == "GUEST" && it.get("contact").asString == "bob@example.com" }
        }
        waitUntil("back on the info") { nav.currentDestination?.id == R.id.conferenceInfoFragment }
    }
}

/** Adding more invitees with a contact saved by e-mail only (no name) among the contacts to pick from: the list still shows, and Bob Chen is invited. */
class AddInviteesUnnamedContactTest : AddInviteesJobTest() {
    @Before
    fun unnamedContact() {
        backend.store.table("contacts")["contact-9"] = JsonParser.parseString(
            """{"id":"contact-9","ownerID":"user-1","type":"email","contact":"nina@example.com","name":"","group":null,"phone":null}""").asJsonObject
    }
}
