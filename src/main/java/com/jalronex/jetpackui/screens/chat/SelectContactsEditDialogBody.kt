/*
 * Composable body for a slot that receives PaddingValues. It shows SelectContactsGroupEditContent
 * for the dialog's open flag, ignores the padding argument, and forwards only the bits of the
 * captured dirty value under mask 14.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

@Suppress("UNUSED_ANONYMOUS_PARAMETER")
internal class SelectContactsEditDialogBody(
    private val openSelectContactEditDialog: MutableState<Boolean>,
    private val dirty: Int
) : Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(
        it: PaddingValues,
        composer: Composer,
        changed: Int
    ) {
        // Skips only when changed and 81 equals 16 and the composer is skipping. For example,
        // changed 16 while skipping goes to skipToGroupEnd, while changed 0 always recomposes.
        if (changed and 81 != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -258971963,
                    changed,
                    -1,
                    "com.jalronex.jetpackui.screens.chat.SelectContactsEditDialog.<anonymous>.<anonymous> (SelectContactsEditDialog.kt:89)"
                )
            }
            SelectContactsGroupEditContent(
                openSelectContactEditDialog,
                composer,
                dirty and 14
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
