package com.jalronex.vconsol

import com.jalronex.vconsol.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test

/** Jobs 1-4, 11-13: the program's start, from the launcher through the splash. */
class StartJobsTest : AppTest() {

    /** Job 1: logged out the splash leads to the welcome page; with a session, GET me leads home (chat with IM). */
    @Test
    fun startRoutesBySession() {
        start(signedInAs = null)
        assertEquals(R.id.welcomeScreenFragment, nav.currentDestination?.id)
    }

    @Test
    fun startSignedInGoesHome() {
        start()
        waitUntil("chat opens") { nav.currentDestination?.id == R.id.chatBaseFragment }
    }
}
