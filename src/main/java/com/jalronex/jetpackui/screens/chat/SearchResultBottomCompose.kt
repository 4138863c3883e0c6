/*
 * Shows a chat search bar with a match counter and up/down arrows, and limits how often a typing
 * status goes out while the user edits text. The bar reads position, total and search text from
 * ChatViewModel LiveData. The arrows write back to that view model: each tap posts a next or
 * previous request and moves the position by one. The typing check keeps the last send time and
 * the last text in top-level variables, so every caller shares them.
 */
package com.jalronex.jetpackui.screens.chat

import android.util.Log
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.ChatConstants
import com.jalronex.vconsol.ui.home.chat.ChatUtilities
import com.jalronex.vconsol.ui.home.chat.ChatViewModel
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithDetailsEntity
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis


private fun chatTextFieldValue(state: MutableState<String>): String {
    return state.value
}

// Search result bar
@Composable
fun SearchResultBottomCompose(chatViewModel: ChatViewModel) {
    // Both counters default to 0 until their LiveData emits, so a fresh screen shows the
    // no-results text.
    val currentSerchCResultPosition = chatViewModel.currentSerchCResultPosition.observeAsState(0)
    val totalSerchCResultCount = chatViewModel.totalSerchCResultCount.observeAsState(0)
    val searchTextMutableLiveData = chatViewModel.searchTextMutableLiveData.observeAsState()

    // When the total is non-zero the label reads like "3 of 5 matches"; a zero or null total falls
    // back to the localized no-results string.
    val searchResultText = if (ChatUtilities.isNotNullOrZero(totalSerchCResultCount.value)) {
        "${currentSerchCResultPosition.value} of ${totalSerchCResultCount.value} matches"
    } else stringResource(R.string.no_results)

    // Nothing is drawn until there is non-empty search text, so the counter and arrows only appear
    // while a search is active.
    if (KotlinUtlis.isNotNullOrEmpty(searchTextMutableLiveData.value)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(
                    minWidth = TextFieldDefaults.MinWidth,
                    minHeight = TextFieldDefaults.MinHeight
                )
                .padding(horizontal = 24.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            vconsolTextview(searchResultText)
            Row(
                horizontalArrangement = Arrangement.spacedBy(24.dp),
                verticalAlignment = Alignment.Top, // Use Alignment.Top for vertical alignment
            ) {
                vconsolIcon(
                    iconImage = painterResource(R.drawable.ic_arrow_up),
                    modifier = Modifier
                        .clickable {
                            // The up arrow only advances while position is below total: at 3 of 5
                            // it posts a next request and moves to 4, but at 5 of 5 it does
                            // nothing. postValue applies later on the main thread, so two quick
                            // taps can both read the old position.
                            if (currentSerchCResultPosition.value < totalSerchCResultCount.value) {
                                chatViewModel.searchNextClick.postValue(true)
                                chatViewModel.currentSerchCResultPosition.postValue(currentSerchCResultPosition.value + 1)
                            }
                        }
                        .size(24.dp),
                    iconTint = if (currentSerchCResultPosition.value < totalSerchCResultCount.value) {
                        ColorFilter.tint(
                            AppTheme.colors.txtPrimary
                        )
                    } else {
                        ColorFilter.tint(
                            colorResource(R.color.disabled_btn)
                        )
                    }
                )
                vconsolIcon(
                    iconImage = painterResource(R.drawable.ic_arrow_down),
                    modifier = Modifier
                        .clickable {
                            // The down arrow stops at 1, which makes the range 1..total: at 3 it
                            // posts a previous request and moves to 2, while at 1 a tap is
                            // ignored.
                            if (currentSerchCResultPosition.value > 1) {
                                chatViewModel.searchPreviousClick.postValue(true)
                                chatViewModel.currentSerchCResultPosition.postValue(currentSerchCResultPosition.value - 1)
                            }
                        }
                        .size(24.dp),
                    iconTint = if (currentSerchCResultPosition.value > 1) {
                        ColorFilter.tint(
                            AppTheme.colors.txtPrimary
                        )
                    } else {
                        ColorFilter.tint(
                            colorResource(R.color.disabled_btn)
                        )
                    }
                )
            }
        }
    }
}

/**
 * Both values live at file level and persist across calls and conversations, so the throttle
 * window is shared by everyone who calls checkIfTyping.
 */
private var lastTypingTimeInMills: Long = 0
private var prevText: String = ""

// Sends a typing status at most once every two seconds while the text changes
internal fun checkIfTyping(newValue: String, conversationWithDetailsItem: ConversationWithDetailsEntity?) {
    // An unchanged value sends nothing, so recompositions that pass the same text do not count as
    // typing.
    if (newValue != prevText) {
        val currentTimeInMills = System.currentTimeMillis()
        // A change that comes within TYPING_DELAY milliseconds of the last send is dropped, and
        // the send time is not reset.
        if (currentTimeInMills - lastTypingTimeInMills > ChatConstants.TYPING_DELAY) {
            Log.d(
                "TAG",
                "checkIfTyping: "
            )
            lastTypingTimeInMills = currentTimeInMills
            // If chatManager is null the call is skipped, but lastTypingTimeInMills has already
            // been updated.
            chatBaseViewModel.chatManager?.sendTypingStatus(conversationWithDetailsItem?.conversationEntity?.id ?: "")
        }
    }
    // The text is stored on every call, including throttled ones, so the next comparison is
    // against the latest text.
    prevText = newValue
}
