/*
 * Renders one row of a lazy participant list. It looks up the participant at the given index,
 * loads its small profile picture, and draws it with a checkbox that is checked when the
 * participant is in the shared selection. Checkbox changes go through ParticipantToggle, which
 * rewrites that same MutableState, so the rows that read it are recomposed.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import coil.compose.rememberAsyncImagePainter
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant

@Suppress("UNUSED_ANONYMOUS_PARAMETER")
internal class ItemContentLambda(
    private val items: List<ChatParticipant>,
    private val selectedParticipants: MutableState<List<ChatParticipant>>
) : Function4<LazyItemScope?, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope?,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        var changed = changed
        sourceInformation(composer, "C214@10657L26:LazyDsl.kt#428nma")
        // If the caller left both bits of mask 6 clear, the scope's change state is recorded here:
        // 4 if the composer saw the scope change, 2 if it did not.
        if (changed and 6 == 0) {
            changed = changed or if (composer.changed(scope)) 4 else 2
        }
        if (changed and 48 == 0) {
            changed = changed or if (composer.changed(index)) 32 else 16
        }
        // The first argument is false only when changed and 147 equals 146. For example, a changed
        // scope (4) and an unchanged index (16) give 20, which masks to 16, so the row runs.
        if (composer.shouldExecute(changed and 147 != 146, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1091073711,
                    changed,
                    -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)"
                )
            }
            val item = items[index]
            val isImageAvailable = item.profilePicSmall != null
            val painter = rememberAsyncImagePainter(item.profilePicSmall, null, null, null, 0, composer, 0, 0x1e)
            val isSelected = selectedParticipants.value.contains(item)
            ChatSingleParticipantWithCheckbox(item, isImageAvailable, painter, ParticipantToggle(item, selectedParticipants), isSelected, true, chatBaseViewModel, composer, 2293768, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
