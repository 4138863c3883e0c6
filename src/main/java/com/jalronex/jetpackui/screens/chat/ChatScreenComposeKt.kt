/*
 * Builds chat-screen Compose pieces: a tap area that collapses an expanded Material bottom sheet,
 * and a search header row. The header keeps its query in remembered local state and sends each new
 * query text to the shared chatViewModel. It also passes closeSearchView to the search view as its
 * close action. closeSearchView resets the search LiveData on that same view model, which is the
 * only state the header and the close action share.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomSheetState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import com.jalronex.jetpackui.uicomponents.vconsoleChatSearchView
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch


// Clickable area shown while the sheet is expanded; tapping it collapses the sheet.
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun bottomSheetCollapseHandle(state: BottomSheetState, scope: CoroutineScope, modifier: Modifier) {
    // When the sheet is not expanded no Box is composed, so the area takes no space and catches no
    // taps.
    if (state.isExpanded) {
        Box(
            modifier = modifier.clickable(
                interactionSource = MutableInteractionSource(),
                indication = null,
                onClick = {
                    scope.launch {
                        // collapse() suspends while the sheet animates, so it runs in the caller's
                        // scope instead of directly in onClick.
                        state.collapse()
                    }
                },
            ),
        )
    }
}

@Composable
fun searchHeader() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.dimen_72dp))
            .padding(
                start = dimensionResource(R.dimen.component_default_margin),
                top = dimensionResource(R.dimen.component_default_margin),
                end = dimensionResource(R.dimen.component_default_margin)
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Starting empty means the first effect run posts "" to the view model.
        val searchText = remember { mutableStateOf(TextFieldValue("")) }
        // Keying the effect on the plain text means typing "ab" posts "a" then "ab", while moving
        // the cursor or changing the selection posts nothing.
        val text = searchText.value.text
        // Publish the query to the view model whenever it changes.
        LaunchedEffect(key1 = text, block = {
            chatViewModel.searchTextMutableLiveData.postValue(text)
        })
        // The state holder itself is passed so the view can write edits back, which changes text
        // and restarts the effect.
        vconsoleChatSearchView(
            searchText, stringResource(R.string.search_txt), { closeSearchView() }
        )
    }
}

fun closeSearchView() {
    // postValue delivers these resets later on the main thread, so reading the LiveData right
    // after this call may still return the old values.
    chatViewModel.searchTextMutableLiveData.postValue("")
    chatViewModel.showSearchHeaderMutableLiveData.postValue(false)
    chatViewModel.currentSerchChatPosition.postValue(null)
    chatViewModel.totalSerchCResultCount.postValue(0)
    chatViewModel.currentSerchCResultPosition.postValue(0)
}
