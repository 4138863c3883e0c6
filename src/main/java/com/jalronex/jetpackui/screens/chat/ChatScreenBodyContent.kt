/*
 * Chooses the main body of the chat screen: when the participant list is available it renders
 * ChatScreenContent, otherwise a centered progress spinner. The class holds the screen's shared
 * state handles (dialog flags, the in-progress call message and the list scroll state) and
 * forwards them into ChatScreenContent, so dialogs opened there write to the same MutableState
 * objects the caller observes. After either branch, a bottom-sheet collapse handle is composed
 * over the full size using the sheet state and coroutine scope.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.BottomSheetState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageEntity
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

internal class ChatScreenBodyContent(
    private val chatParticipants: List<ChatParticipant>,
    private val left: Boolean,
    private val listState: LazyListState,
    private val chatTitle: String,
    private val showCallInProgresDialog: MutableState<Boolean>,
    private val callInProgressMessageEntity: MutableState<MessageEntity?>,
    private val showUnBlockDialog: MutableState<Boolean>,
    private val bottomSheetState: BottomSheetState,
    private val scope: CoroutineScope,
) {
    @Composable
    fun invoke(paddingValues: PaddingValues) {
        // The check runs again on every recomposition, so the view switches from spinner to
        // content once a non-empty participant list is passed in; an empty list keeps the spinner.
        if (KotlinUtlis.isNotNullOrEmpty(chatParticipants)) {
            // Only the bottom inset of the scaffold padding is passed on; the top and side values
            // are not forwarded.
            ChatScreenContent(
                paddingValues.calculateBottomPadding(),
                left = left,
                listState = listState,
                chatTitle = chatTitle,
                showCallInProgresDialog = showCallInProgresDialog,
                callInProgressMessageEntity = callInProgressMessageEntity,
                showUnBlockDialog = showUnBlockDialog
            )
        } else {
            // Participants not loaded yet: show a centered loading indicator
            Column(
                modifier = Modifier.fillMaxSize().padding(
                    bottom = paddingValues.calculateBottomPadding()
                ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator(
                    color = AppTheme.colors.bgBrandPrimary
                )
            }
        }
        // This call sits outside the if/else, so the collapse handle is present in both the
        // loading and loaded states.
        bottomSheetCollapseHandle(bottomSheetState, scope, Modifier.fillMaxSize())
    }
}
