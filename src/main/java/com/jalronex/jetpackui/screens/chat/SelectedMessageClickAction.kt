/*
 * Tap handler used while messages may be selected. With no selection, it scrolls to the parent
 * message and marks that message as focused. With a selection, the tap goes to
 * handleMessageOnClick.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SelectedMessageClickAction(
    private val parentMessage: Ref.ObjectRef<MessageWithFiles?>,
    private val coroutineScope: CoroutineScope,
    private val index: Int,
    private val selectedMessages: State<List<MessageWithFiles>?>,
    private val messagesWithFiles: State<List<MessageWithFiles>>,
    private val listState: LazyListState,
    private val focusedIndex: MutableState<Int>,
    private val shouldClearFocus: MutableState<Boolean>
) : () -> Unit {
    override operator fun invoke() {
        // A null selection is treated the same as an empty one.
        if (selectedMessages.value?.isEmpty() != false) {
            // indexOf matches by equality and returns -1 when the parent is null or no longer in
            // the list, which skips the scroll.
            val parentIndex = messagesWithFiles.value.indexOf(parentMessage.element)
            if (parentIndex != -1) {
                coroutineScope.launch {
                    listState.animateScrollToItem(parentIndex)
                    // This is set only after animateScrollToItem returns, so focus lands once the
                    // scroll has finished.
                    focusedIndex.value = parentIndex
                    shouldClearFocus.value = true
                }
            }
        } else {
            handleMessageOnClick(messagesWithFiles = messagesWithFiles.value, index)
        }
    }
}
