/*
 * Keeps three composable lambdas for the schedule invitees screen as single shared instances: an
 * add icon, a floating action button whose content is that icon, and a pager page body that picks
 * an invitee list by page index. Lambda2 reads the lambda_1 field when it runs, not when it is
 * constructed, so the mixed order of field and object declarations does not matter. Each invoke
 * first decides from the caller's change bits whether the composer may skip the whole group, and
 * traces the body only while tracing is on.
 */
package com.jalronex.jetpackui.screens.schedule

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.FloatingActionButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance
import com.google.accompanist.pager.PagerScope
import com.jalronex.vconsol.ui.theming.AppTheme
import kotlin.jvm.internal.Lambda

internal object `ComposableSingletons$ScheduleInviteesComposeKt` {

    //composable singleton for lambda-1 (FAB icon)
    @JvmField
    var lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1871082372, false, Lambda1) as Function2<Composer, Int, Unit>

    //composable singleton for lambda-2 (FAB)
    @JvmField
    var lambda_2: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            1068558210,
            false,
            Lambda2
        ) as Function2<Composer, Int, Unit>

    internal object Lambda1 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
        override operator fun invoke(
            composer: Composer,
            changed: Int
        ) {
            // This uses the same skip test as the other no-argument lambdas: only flags that mask
            // to 0x2 under 0xb, with a skipping composer, leave the icon out.
            if (changed and 0xb == 0x2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1871082372,
                        changed,
                        -0x1,
                        "com.jalronex.jetpackui.screens.schedule.ComposableSingletons\$ScheduleInviteesComposeKt.lambda-1.<anonymous> (ScheduleInviteesCompose.kt:79)"
                    )
                }
                // Draws the filled Add icon tinted with the theme's bgPrimary colour, which sits
                // on the bgBrandPrimary background that Lambda2 gives the button.
                Icon(
                    Icons.Filled.Add, "", null,
                    AppTheme.colors.bgPrimary, composer, 0x30, 0x4
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }
    internal object Lambda2 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
        override operator fun invoke(
            composer: Composer,
            changed: Int
        ) {
            if (changed and 0xb == 0x2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1068558210,
                        changed,
                        -0x1,
                        "com.jalronex.jetpackui.screens.schedule.ComposableSingletons\$ScheduleInviteesComposeKt.lambda-2.<anonymous> (ScheduleInviteesCompose.kt:73)"
                    )
                }
                //content of FAB is the lambda-1 singleton
                FloatingActionButton(
                    {}, null, null, null, AppTheme.colors.bgBrandPrimary, 0L, null,
                    lambda_1, composer, 12582918, 110
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }
    /**
     * Renders one pager page from its index; pagerScope is never read, so page is the only
     * argument whose change is checked.
     */
    internal object Lambda3 : Lambda<Unit>(4), Function4<PagerScope, Int, Composer, Int, Unit> {
        override operator fun invoke(
            pagerScope: PagerScope,
            page: Int,
            composer: Composer,
            changed: Int
        ) { // mark the page argument as changed or not when the caller left it unknown, then skip if nothing differs
            val dirty = changed or if (changed and 0x70 == 0) if (composer.changed(page)) 0x20 else 0x10 else changed
            // With changed = 0x80 and an unchanged page, dirty becomes 0x90 and masks to 0x90, so
            // the page may be skipped. If the page differs, dirty is 0xa0 and masks to 0x80, so
            // the page is recomposed.
            if (dirty and 0x2d1 == 0x90 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        568894154,
                        changed,
                        -0x1,
                        "com.jalronex.jetpackui.screens.schedule.ComposableSingletons\$ScheduleInviteesComposeKt.lambda-3.<anonymous> (ScheduleInviteesCompose.kt:203)"
                    )
                }
                // Page 0 shows ScheduleActiveInvites and page 1 shows SchedulePassiveInvites. Each
                // branch sits in its own replaceable group with a distinct key, so switching
                // branches replaces the earlier content instead of reusing its slots.
                when (page) {
                    0 -> {
                        composer.startReplaceableGroup(1383121628)
                        ScheduleActiveInvites(composer, 0)
                        composer.endReplaceableGroup()
                    }

                    1 -> {
                        composer.startReplaceableGroup(1383121669)
                        SchedulePassiveInvites(composer, 0)
                        composer.endReplaceableGroup()
                    }

                    else -> {
                        // Any other index, negatives included, opens and closes an empty group, so
                        // starts and ends stay paired and the page renders nothing.
                        composer.startReplaceableGroup(1383121703)
                        composer.endReplaceableGroup()
                    }
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }
    fun `getLambda_1$app_imeetRelease`(): Function2<Composer, Int, Unit> =
        lambda_1

    fun `getLambda_2$app_imeetRelease`(): Function2<Composer, Int, Unit> =
        lambda_2

    //composable singleton for lambda-3 (pager page content)
    @JvmField
    var lambda_3: Function4<PagerScope, Int, Composer, Int, Unit> = composableLambdaInstance(
        568894154, false, Lambda3) as Function4<PagerScope, Int, Composer, Int, Unit>

    /**
     * Returns the shared pager-content instance. lambda_3 is declared after the objects, but its
     * initialiser runs when the enclosing object is first loaded, before any getter can be called
     * from outside.
     */
    fun `getLambda_3$app_imeetRelease`(): Function4<PagerScope, Int, Composer, Int, Unit> =
        lambda_3
}
