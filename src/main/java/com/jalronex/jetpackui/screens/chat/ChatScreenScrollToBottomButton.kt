/*
 * Shows a small floating button that moves the chat list to item 0 when tapped. It appears only
 * while the caller's flag says it should and there is at least one message.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageWithFiles
import com.jalronex.vconsol.ui.theming.AppTheme

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ChatScreenScrollToBottomButton(
    private val showMoveToBottomButton: State<Boolean>,
    private val messagesWithFiles: State<List<MessageWithFiles>>,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
) {
    @Composable
    fun invoke() {
        // Both values are State reads, so the button appears or disappears as the flag or the
        // message list changes; an empty list hides it even when the flag is true.
        if (showMoveToBottomButton.value && messagesWithFiles.value.isNotEmpty()) {
            androidx.compose.material.FloatingActionButton(
                onClick = {
                    coroutineScope.launch {
                        // scrollToItem is a suspend function, so the click launches it in the
                        // supplied scope; it jumps straight to index 0 without animation.
                        listState.scrollToItem(0)
                    }
                },
                modifier = Modifier.size(30.dp),
                shape = RoundedCornerShape(4.dp),
                backgroundColor = AppTheme.colors.bgSecondary,
                content = {
                    Icon(imageVector = Icons.Filled.KeyboardArrowDown, contentDescription = null)
                }
            )
        }
    }
}
