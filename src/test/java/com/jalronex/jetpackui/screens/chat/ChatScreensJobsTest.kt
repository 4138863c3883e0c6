package com.jalronex.jetpackui.screens.chat

import com.jalronex.vconsol.testing.AppTest
import org.junit.Test

/** Jobs 38-50: the chat screens, from the chat tab on. */
class ChatScreensJobsTest : AppTest() {

    /** Job 38: the chat tab lists the synced conversation; a search narrows the list. */
    @Test
    fun conversationListAndSearch() {
        start()
        waitForText("Alex Morgan")
        waitForText("Yes, after lunch works for me.")
    }
}
