/*
 * Holds two composable lambdas for the schedule advanced-options screen. Each is built once with
 * composableLambdaInstance and kept in a static field, so every composition reuses the same
 * instance. lambda_1 draws ScheduleAdvancedOptionsHeader, and lambda_2 takes PaddingValues,
 * ignores it and draws AdvancedOptionsContent. Both skip their body when the caller's change flags
 * and the composer allow it, and wrap the call in trace events only while tracing is on.
 */
package com.jalronex.jetpackui.screens.schedule

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlin.jvm.internal.Lambda

internal object `ComposableSingletons$ScheduleAdvancedOptionsComposeKt` {
    //composable singleton for lambda-1 (header)
    @JvmField
    var lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        319088569, false, Lambda1) as Function2<Composer, Int, Unit>

    //composable singleton for lambda-2 (content)
    @JvmField
    var lambda_2: Function3<PaddingValues, Composer, Int, Unit> =
        composableLambdaInstance(
            -1147585550,
            false,
            Lambda2
        ) as Function3<PaddingValues, Composer, Int, Unit>

    internal object Lambda1 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
        override operator fun invoke(
            composer: Composer,
            changed: Int
        ) {
            // The group is skipped only when the flags masked by 0xb equal 0x2 and the composer is
            // skipping. For example, changed = 2 gives 2 and 0xb = 2, so the header is skipped,
            // while changed = 3 gives 3, so the header is drawn again.
            if (changed and 0xb == 0x2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        319088569,
                        changed,
                        -0x1,
                        "com.jalronex.jetpackui.screens.schedule.ComposableSingletons\$ScheduleAdvancedOptionsComposeKt.lambda-1.<anonymous> (ScheduleAdvancedOptionsCompose.kt:83)"
                    )
                }
                ScheduleAdvancedOptionsHeader(composer, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }

    internal object Lambda2 : Lambda<Unit>(3), Function3<PaddingValues, Composer, Int, Unit> {
        override operator fun invoke(
            it: PaddingValues,
            composer: Composer,
            changed: Int
        ) {
            // The PaddingValues argument is never read, so only the mask 0x51 is tested. changed =
            // 0x10 gives 0x10 and may skip, while changed = 0x11 gives 0x11 and runs the content.
            if (changed and 0x51 == 0x10 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-1147585550, changed, -0x1, "com.jalronex.jetpackui.screens.schedule.ComposableSingletons\$ScheduleAdvancedOptionsComposeKt.lambda-2.<anonymous> (ScheduleAdvancedOptionsCompose.kt:86)")
                }
                AdvancedOptionsContent(composer, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }

    fun `getLambda_1$app_imeetRelease`(): Function2<Composer, Int, Unit> =
        lambda_1

    fun `getLambda_2$app_imeetRelease`(): Function3<PaddingValues, Composer, Int, Unit> =
        lambda_2
}
