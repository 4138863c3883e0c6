package com.jalronex.vconsol

import com.jalronex.vconsol.ui.auth.join.JoinJobs
import org.junit.Assert.assertEquals
import org.junit.Test

/** A join link opened from outside fills in the meeting ID and password; the guest gives a name and joins. */
class DeepLinkJobTest : JoinJobs() {
    @Test
    fun joinLinkFromOutside() {
        openJoinLink("2718281828", "Hx3nB8cd")
        waitForText("271 828 182 8")
        fill(context.getString(R.string.hint_meeting_name), "Link Guest")
        button(context.getString(R.string.join_button_text))
        waitForRoom("2718281828")
        assertEquals("Link Guest", tokensFor("2718281828").single().get("name").asString)
    }
}
