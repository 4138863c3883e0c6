/*
 * Walks the profile tab to the terms page and back, then to the about page, checks the version
 * text and opens the privacy policy.
 */
package com.jalronex.vconsol.ui.about

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.profile.ProfileTabJobs
import org.junit.Test

/** Profile -> Terms -> the terms page; Profile -> About (the app version) -> Privacy policy. */
class AboutJobTest : ProfileTabJobs() {

    @Test
    fun readTermsAboutAndPrivacy() {
        openProfile()
        tap(context.getString(R.string.terms))
        waitUntil("the terms page") { nav.currentDestination?.id == R.id.termsFragment }
        waitForText("Terms and conditions")
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("back on the profile") { nav.currentDestination?.id == R.id.profileFragment }
        tap(context.getString(R.string.about_heading))
        waitUntil("the about page") { nav.currentDestination?.id == R.id.aboutFragment }
        waitForText("v.25.0624.1125")
        // The row's arrow (level with the label) opens the page.
        val label = compose.onNode(hasText(context.getString(R.string.privacy_policy))).fetchSemanticsNode().boundsInRoot
        val arrows = compose.onAllNodes(hasClickAction())
        // Picks the first clickable node whose vertical span overlaps the label's. For example, a
        // label from 100 to 140 matches an arrow from 110 to 130. No overlap gives -1, and the
        // next line fails.
        val row = arrows.fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.top < label.bottom && it.boundsInRoot.bottom > label.top }
        arrows[row].performSemanticsAction(SemanticsActions.OnClick)
        idle()
        waitUntil("the privacy policy page") { nav.currentDestination?.id == R.id.privacyPolicyFragment }
    }
}
