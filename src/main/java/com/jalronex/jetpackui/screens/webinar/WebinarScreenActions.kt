package com.jalronex.jetpackui.screens.webinar

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import com.jalronex.vconsol.ui.webinar.webinarview.WebinarBaseViewModel
import com.jalronex.vconsol.ui.webinar.webinarview.chat.WebinarChatViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/*
 * The click and sheet actions of the webinar view and chat screens.
 */

/** Every state change of the exit sheet is allowed. */
@OptIn(ExperimentalMaterialApi::class)
internal fun sheetStateConfirm(value: ModalBottomSheetValue): Boolean = true

/** Every state change of the switch-meeting sheet is allowed. */
@OptIn(ExperimentalMaterialApi::class)
internal fun newConferenceSheetStateConfirm(value: ModalBottomSheetValue): Boolean = true

@OptIn(ExperimentalMaterialApi::class)
internal suspend fun backHandlerSheetHide(sheetState: ModalBottomSheetState) {
    sheetState.hide()
}

@OptIn(ExperimentalMaterialApi::class)
internal suspend fun newConferenceBackHandlerAction(newConferenceSheetState: ModalBottomSheetState) {
    newConferenceSheetState.hide()
}

/** The exit button opens the exit sheet. */
@OptIn(ExperimentalMaterialApi::class)
internal fun endImageButtonClick(scope: CoroutineScope, sheetState: ModalBottomSheetState) {
    scope.launch { sheetState.show() }
}

internal fun chatImageButtonClick(viewModel: WebinarBaseViewModel) {
    viewModel.moveToChat()
}

/** "Stay" on the switch-meeting sheet: the new link is dropped and the sheet closes. */
@OptIn(ExperimentalMaterialApi::class)
internal fun switchMeetingConfirm(
    scope: CoroutineScope,
    viewModel: WebinarBaseViewModel,
    sheetState: ModalBottomSheetState
) {
    viewModel.clearExitAndNewMeetingJoin()
    scope.launch { sheetState.hide() }
}

internal fun switchMeetingSheetDefaultClick() {}

internal fun webinarChatBackClick(viewModel: WebinarChatViewModel): () -> Unit = {
    viewModel.onBackPressed()
}

internal suspend fun webinarChatScrollToItem(listState: LazyListState, index: Int) {
    listState.animateScrollToItem(index)
}
