package com.jalronex.vconsol.ui.home.conference.addMoreParticipants

import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.conference.ConferenceTestSupport
import org.junit.Test

/** Job 25: Add more invitees, pick a contact as an active invitee, Invite: the server holds the new invitee. */
class AddInviteesJobTest : ConferenceTestSupport() {
    @Test
    fun job25_addActiveInvitee() {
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
