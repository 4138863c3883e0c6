package com.jalronex.vconsol

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import com.jalronex.vconsol.testing.AppTest
import java.io.File
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (not a test; README "Start"): starts the backend stand-in and the app from its
 * manifest, signed in as demo@example.com (-Dstart.as=none: logged out), lets the splash route, and
 * writes the screen's visible texts to app/target/start/screen.txt and its picture to screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp : AppTest() {
    @Test
    fun start() {
        val user = System.getProperty("start.as", "demo@example.com").takeIf { it != "none" }
        start(signedInAs = user)
        waitUntil("the home page shows", 20_000) { user == null || activity.binding.bottomNavigation.visibility == View.VISIBLE }
        Thread.sleep(1000); idle()
        val out = File("target/start").apply { mkdirs() }
        val texts = mutableListOf<String>()
        fun collect(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) texts += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(activity.window.decorView)
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().forEach { n -> n.config[SemanticsProperties.Text].forEach { texts += it.text } }
        File(out, "screen.txt").writeText("screen: ${nav.currentDestination?.displayName}\n" + texts.joinToString("\n") + "\n")
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("StartApp: ${out.absolutePath}/screen.txt, screen.png\n" + texts.joinToString("\n"))
    }
}
