package com.jalronex.jetpackui.screens.meetingv2.chatsv2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.BottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.jalronex.jetpackui.uicomponents.NoDataFoundCompose
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.chatv2.ChatsV2ViewModel
import com.jalronex.vconsol.ui.meetingv2.entity.PrivateChatAndParticipant
import com.jalronex.vconsol.ui.theming.AppTheme
import kotlinx.coroutines.CoroutineScope

/**
 * The private chat tab: one row per person with a private conversation, busiest first, with the
 * count of unread messages. Tapping a row opens that conversation.
 */
@Composable
fun PrivateChatParticipantsCompose(
    meetingViewModel: SfuMeetingViewModel?,
    chatsViewModel: ChatsV2ViewModel?,
    modifier: Modifier,
    bottomSheetState: BottomSheetState,
    scope: CoroutineScope
) {
    val conversations = ArrayList<PrivateChatAndParticipant>()
    meetingViewModel?.privateChatMutableListLiveData?.let { conversations.addAll(it) }
    Scaffold(
        modifier = modifier.background(AppTheme.colors.bgPrimary),
        topBar = `ComposableSingletons$PrivateChatParticipantsComposeKt`.lambda_1,
        backgroundColor = AppTheme.colors.bgPrimary
    ) { padding ->
        if (conversations.isEmpty()) {
            NoDataFoundCompose(null, stringResource(R.string.no_chats), "", Modifier.padding(padding))
        } else {
            LazyColumn(modifier = Modifier.padding(padding)) {
                items(conversations) { conversation ->
                    PrivateChatParticipantRow(conversation) {
                        meetingViewModel?.privateChatParticipant = conversation.participant
                        meetingViewModel?.startPrivateChat(conversation.participant)
                        meetingViewModel?.showPrivateChatScreen?.postValue(true)
                    }
                }
            }
        }
    }
}

@Composable
private fun PrivateChatParticipantRow(conversation: PrivateChatAndParticipant, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = dimensionResource(R.dimen.component_default_margin)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            vconsolTextview(conversation.participant.name ?: "")
            if (!conversation.available) {
                vconsolTextview(stringResource(R.string.user_left), color = AppTheme.colors.txtSecondary)
            }
        }
        if (conversation.chatCount > 0) {
            vconsolTextview(conversation.chatCount.toString(), color = AppTheme.colors.bgBrandPrimary)
        }
    }
}
