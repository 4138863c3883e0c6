/*
 * Holds two shared composable lambdas for the select-invitees screen. One takes PaddingValues,
 * ignores it and draws ScheduleSelectInviteTabScreen; the other fills a pager page with the
 * contacts list on page 0 and the groups list on page 1. Both are created once with
 * composableLambdaInstance and reached through the getters, so recompositions reuse the same
 * objects.
 */
package com.jalronex.jetpackui.screens.schedule

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance
import com.google.accompanist.pager.PagerScope
import kotlin.jvm.internal.Lambda

internal object `ComposableSingletons$ScheduleSelectInviteesComposeKt` {

    //composable singleton for lambda-1 (tab screen)
    @JvmField
    var lambda_1: Function3<PaddingValues, Composer, Int, Unit> = composableLambdaInstance(
        -928151560, false, Lambda1) as Function3<PaddingValues, Composer, Int, Unit>

    //composable singleton for lambda-2 (pager page content)
    @JvmField
    var lambda_2: Function4<PagerScope, Int, Composer, Int, Unit> =
        composableLambdaInstance(
            -84049662,
            false,
            Lambda2
        ) as Function4<PagerScope, Int, Composer, Int, Unit>
    internal object Lambda1 : Lambda<Unit>(3), Function3<PaddingValues, Composer, Int, Unit> {
        override operator fun invoke(
            it: PaddingValues,
            composer: Composer,
            changed: Int
        ) {
            // Skips when the flags masked by 0x51 equal 0x10 and the composer is skipping. For
            // example, changed = 0x10 skips, while changed = 0x11 does not.
            if (changed and 0x51 == 0x10 && composer.skipping) composer.skipToGroupEnd()
            else {
                if (isTraceInProgress()) traceEventStart(
                    -928151560, changed, -0x1,
                    "com.jalronex.jetpackui.screens.schedule.ComposableSingletons\$ScheduleSelectInviteesComposeKt.lambda-1.<anonymous> (ScheduleSelectInviteesCompose.kt:72)"
                )
                ScheduleSelectInviteTabScreen(composer, 0)
                if (isTraceInProgress()) traceEventEnd()
            }
        }
    }
    internal object Lambda2 : Lambda<Unit>(4), Function4<PagerScope, Int, Composer, Int, Unit> {
        override operator fun invoke(
            pagerScope: PagerScope,
            page: Int,
            composer: Composer,
            changed: Int
        ) { // mark the page argument as changed or not when the caller left it unknown, then skip if nothing differs
            val dirty = changed or if (changed and 0x70 == 0) if (composer.changed(page)) 0x20 else 0x10 else changed
            // With changed = 0 and an unchanged page, dirty becomes 0x10, which masks to 0x10
            // rather than 0x90, so this call runs the page body unless the caller also sets 0x80.
            if (dirty and 0x2d1 == 0x90 && composer.skipping) composer.skipToGroupEnd()
            else {
                if (isTraceInProgress()) traceEventStart(
                    -84049662, changed, -0x1,
                    "com.jalronex.jetpackui.screens.schedule.ComposableSingletons\$ScheduleSelectInviteesComposeKt.lambda-2.<anonymous> (ScheduleSelectInviteesCompose.kt:177)"
                )
                // Each index gets its own replaceable group key, so moving from contacts to groups
                // drops the old slots rather than matching them.
                when (page) {
                    0 -> {
                        composer.startReplaceableGroup(-1806692085)
                        ScheduleContactsInvites(composer, 0)
                        composer.endReplaceableGroup()
                    }
                    1 -> {
                        composer.startReplaceableGroup(-1806692042)
                        ScheduleGroupsInvites(composer, 0)
                        composer.endReplaceableGroup()
                    }
                    else -> {
                        // Indices other than 0 and 1 still open and close a group, keeping starts
                        // and ends paired, but draw nothing.
                        composer.startReplaceableGroup(-1806692009)
                        composer.endReplaceableGroup()
                    }
                }
                if (isTraceInProgress()) traceEventEnd()
            }
        }
    }

    fun `getLambda_1$app_imeetRelease`(): Function3<PaddingValues, Composer, Int, Unit> =
        lambda_1

    fun `getLambda_2$app_imeetRelease`(): Function4<PagerScope, Int, Composer, Int, Unit> =
        lambda_2
}
