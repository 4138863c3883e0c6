package com.jalronex.vconsol

import com.jalronex.vconsol.ui.auth.join.JoinJobs
import org.junit.Test

/** A join link with a wrong password opens the join page's password field; the right password joins. */
class DeepLinkWrongPasswordJobTest : JoinJobs() {
    @Test
    fun wrongPasswordInLinkAsksForIt() {
        openJoinLink("2718281828", "wrong-pw")
        fill(context.getString(R.string.hint_meeting_name), "Link Guest")
        button(context.getString(R.string.join_button_text))
        fill(context.getString(R.string.hint_meeting_pin), "Hx3nB8cd")
        button(context.getString(R.string.join_button_text))
        waitForRoom("2718281828")
    }
}
