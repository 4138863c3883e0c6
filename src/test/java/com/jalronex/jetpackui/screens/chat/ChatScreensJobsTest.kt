package com.jalronex.jetpackui.screens.chat

import com.jalronex.vconsol.R
import com.jalronex.vconsol.testing.AppTest
import org.junit.Before
import org.junit.Test
import com.jalronex.vconsol.ui.home.chat.roomdb.AppDatabase

/** Jobs 38-50: the chat screens, from the chat tab on. */
class ChatScreensJobsTest : AppTest() {


    /** The chat database is one per process (AppDatabase.INSTANCE): each test starts with none. */
    @Before
    fun freshChatDatabase() {
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    private fun openChatWithAlex() {
        start()
        clickText("Alex Morgan")
        waitUntil("the conversation opens") { nav.currentDestination?.id == R.id.chatFragment }
    }

    /** Job 39: tapping the conversation opens it with its history. */
    @Test
    fun openConversationShowsHistory() {
        openChatWithAlex()
        waitForText("Hi, are you free for a call later?")
    }
}
