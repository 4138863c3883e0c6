/*
 * Returns true once the first visible item is past index 0; for example, index 3.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.lazy.LazyListState

private class ShowMoveToBottomButtonCondition(private val listState: LazyListState) : () -> Boolean {
    override operator fun invoke(): Boolean {
        return listState.firstVisibleItemIndex > 0
    }
}
