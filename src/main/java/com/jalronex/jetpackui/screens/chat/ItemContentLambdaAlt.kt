/*
 * Draws one participant row for a lazy list. It passes the participant, whether it has a small
 * picture, its async painter and whether it is in the shared selection into
 * ChatSingleParticipantWithCheckbox as named arguments. Checkbox changes go through
 * ParticipantToggleAlt, which replaces the value of the selection list.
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
internal class ItemContentLambdaAlt(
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
        // Mask 6 holds the scope's change state: when the caller did not supply it, 4 marks a
        // changed scope and 2 an unchanged one. Mask 48 does the same for the index, using 32 and
        // 16.
        if (changed and 6 == 0) {
            changed = changed or if (composer.changed(scope)) 4 else 2
        }
        if (changed and 48 == 0) {
            changed = changed or if (composer.changed(index)) 32 else 16
        }
        // The row is skipped only when changed and 147 equals 146. With caller flags 0, an
        // unchanged scope and index give 18, which masks to 18, so the row still executes.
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
            // Membership is tested by equality against the whole list, so the row shows as checked
            // while any equal copy of the participant remains in it.
            val isSelected = selectedParticipants.value.contains(
                item
            )
            ChatSingleParticipantWithCheckbox(
                chatParticipant = item,
                isImageAvailable = isImageAvailable,
                painter = painter,
                onSelected = ParticipantToggleAlt(item, selectedParticipants),
                isSelected = isSelected,
                showAddRemove = true,
                chatViewModel = chatBaseViewModel,
                composer = composer,
                changed = 2293768,
                i = 0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
