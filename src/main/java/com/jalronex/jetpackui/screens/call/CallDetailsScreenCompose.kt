/*
 * Shows the call details screen as a bottom sheet scaffold. On each composition it first copies
 * its arguments into the package-level fields, so the header and content composables called later
 * can read them. It then observes the participants and the conversation LiveData to derive the
 * chat name and presence data. The layout has an empty sheet with zero peek height, a header that
 * appears only once a chat name exists, and CallDetailsScreenContent as the body.
 */
package com.jalronex.jetpackui.screens.call

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.call.CallDetailsFragment
import com.jalronex.vconsol.ui.home.call.CallDetailsViewModel
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.ChatUtilities
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis.Companion.isNotNullOrEmpty
import kotlinx.coroutines.launch

// Screen state shared with the other composables of this package (CallScreenCompose sets viewModel
// too).
internal var callDetailsViewModel: CallDetailsViewModel? = null
/**
 * Being lateinit, reading it before CallDetailsScreenCompose has run throws
 * UninitializedPropertyAccessException.
 */
internal lateinit var fragment: CallDetailsFragment
internal lateinit var viewModel: ChatBaseViewModel

// Call details screen: a bottom sheet scaffold with a header and the participants list,
// built from the chat and call view models.
@ExperimentalMaterialApi
@Composable
fun CallDetailsScreenCompose(
    chatBaseViewModel: ChatBaseViewModel,
    callsFragment: CallDetailsFragment,
    viewModel2: CallDetailsViewModel?
) {
    // These assignments run on every recomposition, before any child composable reads the fields,
    // and the latest call overwrites earlier values.
    viewModel = chatBaseViewModel
    fragment = callsFragment
    callDetailsViewModel = viewModel2
    // This is an empty list until the LiveData emits, and each new emission recomposes the screen.
    val participants by viewModel.participantsForActiveConversationLiveData.observeAsState(
        emptyList()
    )

    // The list is rebuilt on every recomposition, with one ChatParticipant wrapping each observed
    // participant.
    val list = mutableListOf<ChatParticipant>()
    participants.forEach { list.add(ChatParticipant(it)) }

    // The sheet starts collapsed, and with sheetPeekHeight of 0 it stays fully hidden.
    val sheetState = rememberBottomSheetState(
        initialValue = BottomSheetValue.Collapsed,
    )

    val scope = rememberCoroutineScope()

    // This is null when no CallDetailsViewModel was passed, in which case getChatName receives a
    // null conversation.
    val conversationWithDetails = callDetailsViewModel?.conversationWithDetails?.observeAsState()

    val chatName = ChatUtilities.getChatName(
        conversationWithDetails?.value,
        chatBaseViewModel.brandingConfiguration
    )

    // This picks the first presence entry whose userID equals the conversation entity id, and it
    // is null if there is no match or no list.
    val status = viewModel.applicationActivityViewModel?.presenceMutableList?.find {
        it.userID == conversationWithDetails?.value?.conversationEntity?.id
    }
    val hasCustomStatus = status?.metas?.isNotNullOrEmpty()
    val lastSeen = status?.lastSeen
    val conversationParticipant = list.find { it.id == Constants.userId }
    val leftGroup = conversationParticipant?.let { it.left }
    BottomSheetScaffold(sheetContent = {

    }, modifier = Modifier
        .clickable(indication = null,
            interactionSource = remember { MutableInteractionSource() },
            onClick = {
                scope.launch {
                    // collapse() is a suspend function, so it runs in the remembered scope, and
                    // indication = null means the tap shows no ripple.
                    sheetState.collapse()
                }
            })
        .background(AppTheme.colors.bgPrimary),
        scaffoldState = rememberBottomSheetScaffoldState(bottomSheetState = sheetState),
        topBar = {
            Box(Modifier, Alignment.TopStart) {
                // The header is only added once getChatName returns non-null, and its back action
                // pops the fragment's navigation back stack.
                chatName?.let {
                    CallDetailsPageHeaderNew(
                        { fragment.findNavController().popBackStack() },
                        stringResource(id = R.string.call_details_title)
                    )
                }
            }
        },
        sheetBackgroundColor = AppTheme.colors.bgSecondary,
        sheetPeekHeight = 0.dp,
        backgroundColor = AppTheme.colors.bgPrimary,
        content = {

            Scaffold(backgroundColor = AppTheme.colors.bgPrimary) { padding ->

                    CallDetailsScreenContent(padding.calculateBottomPadding())
            }
        })
}
