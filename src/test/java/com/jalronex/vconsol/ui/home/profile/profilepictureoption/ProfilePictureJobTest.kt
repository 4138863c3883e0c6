/*
 * Runs the profile photo flow: it opens the Profile tab, reaches the photo options sheet through
 * openPictureOptions, answers the crop activity with a prepared image file, then deletes the
 * photo. Success is judged on the backend store's user record, by whether it has a profilePic key.
 * Both waits after the upload must hold before openPictureOptions runs again, because it looks for
 * the pen on the profile page.
 */
package com.jalronex.vconsol.ui.home.profile.profilepictureoption

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.util.Base64
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.canhub.cropper.CropImage
import com.jalronex.vconsol.R
import com.jalronex.vconsol.testing.AppTest
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Profile, the pen on the photo, Choose photo, the cropper's result (a device part: answered here): the server holds the new photo; Delete photo removes it. */
class ProfilePictureJobTest : AppTest() {

    private val me get() = backend.store.users["user-1"]!!

    /**
     * Takes the clickable nodes the matcher keeps and taps the one whose bounds start highest
     * (smallest top), then waits for the options sheet destination.
     */
    private fun openPictureOptions() {
        val pens = compose.onAllNodes(hasClickAction() and !hasText("", substring = true))
        val nodes = pens.fetchSemanticsNodes()
        // indexOf maps the chosen node back to its position in the same query, so the interaction
        // targets that node.
        pens[nodes.indexOf(nodes.minBy { it.boundsInRoot.top })].performClick() // the pen on the photo, at the top
        idle()
        waitUntil("the options open") { nav.currentDestination?.id == R.id.profilePicutreOptionsBottomSheet }
    }

    @Test
    fun changeAndRemovePhoto() {
        start()
        activity.bottomNav!!.selectedItemId = R.id.profileFragment
        idle()
        waitForText("demo@example.com")
        openPictureOptions()
        clickText("Choose photo")
        // Read right after Choose photo: its intent is what receiveResult routes the answer to.
        val cropper = shadowOf(activity).nextStartedActivityForResult
        val picked = File(context.cacheDir, "picked.png").apply {
            writeBytes(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR42mOQi/tPEmIY1TCqYfhqAACb/XsQxiNCTwAAAABJRU5ErkJggg==", 0))
        }
        // The same file URI fills both URI arguments; the remaining arguments are empty or zero
        // values.
        val result = Uri.fromFile(picked).let { CropImage.ActivityResult(it, it, null, floatArrayOf(), Rect(), 0, Rect(), 1) }
        shadowOf(activity).receiveResult(cropper.intent, Activity.RESULT_OK, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result))
        waitUntil("the new photo is stored") { me.has("profilePic") }
        waitUntil("the profile is back") { nav.currentDestination?.id == R.id.profileFragment }
        openPictureOptions()
        clickText("Delete photo")
        // hasText matches whole text here, so Delete photo itself is not matched; the first exact
        // Delete is the confirmation button.
        compose.onAllNodes(hasText("Delete") and hasClickAction()).onFirst().performClick()
        idle()
        waitUntil("the photo is removed") { !me.has("profilePic") }
    }
}
