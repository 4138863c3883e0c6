package com.jalronex.vconsol.ui.home.conference

import androidx.compose.ui.layout.LayoutInfo
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performTextInput
import com.jalronex.vconsol.R
import androidx.compose.ui.test.performClick
import com.google.gson.JsonObject
import com.jalronex.vconsol.testing.AppTest
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config
import kotlin.math.abs

/**
 * What the conference and schedule job tests share: the IM-off start and taps on unlabelled controls. Compose runs on
 * a standard test dispatcher, which queues its work as the app's own dispatcher does: on the default unconfined one,
 * the list that reloads on the IO thread while the conferences screen is first composed again could be handled
 * before that screen was registered, and the screen kept the deleted conference.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@Config(qualifiers = "w411dp-h891dp")
abstract class ConferenceTestSupport : AppTest(StandardTestDispatcher()) {

    /** Signs in as the demo user with instant messaging off, so the app opens on the conferences. */
    fun startImOff() {
        backend.store.users["user-1"]!!.getAsJsonObject("feature").addProperty("instantMessaging", false)
        start()
    }

    /** From the conferences home, the seeded upcoming "Design review" (3141592653): its info page. */
    fun openDesignReview() {
        startImOff()
        clickText("Design review")
        waitUntil("conference info") { nav.currentDestination?.id == R.id.conferenceInfoFragment }
        waitForText("Walk through the new screens")
    }

    /** The info page's menu (the icon beside its title). */
    fun openInfoMenu() {
        openDesignReview()
        clickBeside("Conference info")
    }

    /** From the conferences home: the add button, then "Schedule conference" in its sheet. */
    fun openScheduleForm() {
        startImOff()
        waitForText("Design review")
        val fab = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().withIndex()
            .maxBy { it.value.boundsInWindow.left + it.value.boundsInWindow.top }.index
        compose.onAllNodes(hasClickAction())[fab].performClick()
        idle()
        clickText("Schedule conference")
        waitUntil("schedule form") { nav.currentDestination?.id == R.id.scheduleFragment }
        waitForText("Advanced options")
    }

    fun typeTitle(title: String) {
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput(title)
        idle()
    }

    fun meeting(id: String): JsonObject? = backend.store.table("meetings")[id]

    fun meetingTitled(title: String): JsonObject? =
        backend.store.table("meetings").values.firstOrNull { it.get("title")?.asString == title }

    private fun root(node: SemanticsNode): LayoutInfo {
        var info: LayoutInfo = node.layoutInfo
        while (info.parentInfo != null) info = info.parentInfo!!
        return info
    }

    /**
     * Taps the control that [matcher] finds on the same line as the text [label] (a switch, a check
     * box, an icon without text); [rightmost] picks the last one on that line.
     */
    fun clickBeside(label: String, matcher: SemanticsMatcher = hasClickAction(), rightmost: Boolean = true) {
        waitForText(label)
        val near = 32 * activity.resources.displayMetrics.density
        val nodes = compose.onAllNodes(matcher).fetchSemanticsNodes()
        val line = compose.onAllNodes(hasText(label, substring = true)).fetchSemanticsNodes().asReversed().map { anchor ->
            nodes.indices.filter {
                root(nodes[it]) === root(anchor) && nodes[it].id != anchor.id &&
                    abs(nodes[it].boundsInWindow.center.y - anchor.boundsInWindow.center.y) < near
            }
        }.first { it.isNotEmpty() }
        val index = if (rightmost) line.maxBy { nodes[it].boundsInWindow.left } else line.minBy { nodes[it].boundsInWindow.left }
        compose.onAllNodes(matcher)[index].performClick()
        idle()
    }

    /** Closes what outlives the activity in the test's window manager: dialogs and popups left open. */
    @After
    fun closeWindows() {
        val activity = runCatching { activity }.getOrNull() ?: return
        ShadowDialog.getShownDialogs().forEach { runCatching { it.dismiss() } }
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val views = (global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<android.view.View>).toList()
        views.filter { it !== activity.window.decorView }.forEach { runCatching { activity.windowManager.removeViewImmediate(it) } }
        idle()
    }
}
