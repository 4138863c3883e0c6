/*
 * Supplies a pair of shared composable lambdas for the newer select-invitees screen: a
 * PaddingValues body that draws ScheduleSelectInviteTabScreen, and a pager page body that draws
 * SelectActiveInvitees on page 0 and SelectPassiveInvitees on page 1. Each is made once by
 * composableLambdaInstance, keyed by its own integer, and stored in a @JvmField var. Callers that
 * use the getters share that one instance until the field is reassigned.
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

internal object `ComposableSingletons$ScheduleSelectInviteesScreenNewKt` {

    //composable singleton for lambda-1 (tab screen)
    @JvmField
    var lambda_1: Function3<PaddingValues, Composer, Int, Unit> =
        composableLambdaInstance(
            -595876872, false, Lambda1) as Function3<PaddingValues, Composer, Int, Unit>


    //composable singleton for lambda-2 (pager page content)
    @JvmField
    var lambda_2: Function4<PagerScope, Int, Composer, Int, Unit> =
        composableLambdaInstance(
            -148182938,
            false,
            Lambda2
        ) as Function4<PagerScope, Int, Composer, Int, Unit>
    internal object Lambda1 : Lambda<Unit>(3), Function3<PaddingValues, Composer, Int, Unit> {
        override operator fun invoke(
            it: PaddingValues,
            composer: Composer,
            changed: Int
        ) {
            // PaddingValues is unused, so the test covers only bit 0 and the flags under 0x51.
            // changed = 0x10 with a skipping composer skips the tab screen.
            if (changed and 0x51 == 0x10 && composer.skipping) composer.skipToGroupEnd()
            else {
                if (isTraceInProgress()) traceEventStart(
                    -595876872, changed, -0x1,
                    "com.jalronex.jetpackui.screens.schedule.ComposableSingletons\$ScheduleSelectInviteesScreenNewKt.lambda-1.<anonymous> (ScheduleSelectInviteesScreenNew.kt:97)"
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
            // If the caller passes 0x80 and composer.changed(page) reports a new page, dirty is
            // 0xa0 and masks to 0x80, so the page body runs even while the composer is skipping.
            if (dirty and 0x2d1 == 0x90 && composer.skipping) composer.skipToGroupEnd()
            else {
                if (isTraceInProgress()) traceEventStart(
                    -148182938, changed, -0x1,
                    "com.jalronex.jetpackui.screens.schedule.ComposableSingletons\$ScheduleSelectInviteesScreenNewKt.lambda-2.<anonymous> (ScheduleSelectInviteesScreenNew.kt:172)"
                )
                // The branch keys differ per page, so the composer treats the active and passive
                // invitee lists as separate groups when the pager index changes.
                when (page) {
                    0 -> {
                        composer.startReplaceableGroup(117163187)
                        SelectActiveInvitees(composer, 0)
                        composer.endReplaceableGroup()
                    }
                    1 -> {
                        composer.startReplaceableGroup(117163227)
                        SelectPassiveInvitees(composer, 0)
                        composer.endReplaceableGroup()
                    }
                    else -> {
                        // Out-of-range pages produce an empty group, which keeps group starts and
                        // ends matched.
                        composer.startReplaceableGroup(117163260)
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
