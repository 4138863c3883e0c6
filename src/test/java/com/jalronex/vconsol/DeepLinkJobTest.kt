package com.jalronex.vconsol

import com.jalronex.vconsol.ui.auth.join.JoinJobs
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Base64

/** Job 15: a join link opened from outside fills in the meeting ID and password; the guest gives a name and joins. */
class DeepLinkJobTest : JoinJobs() {
    @Test
    fun joinLinkFromOutside() {
        startSignedOut()
        val pwd = Base64.getEncoder().encodeToString("Hx3nB8cd".toByteArray())
        openLink("https://${context.getString(R.string.join_host)}/participant/2718281828?be_auth=$pwd")
        waitUntil("the join page") { nav.currentDestination?.id == R.id.joinFragment }
        waitForText("271 828 182 8")
        fill(context.getString(R.string.hint_meeting_name), "Link Guest")
        button(context.getString(R.string.join_button_text))
        waitForRoom("2718281828")
        assertEquals("Link Guest", tokensFor("2718281828").single().get("name").asString)
    }
}
