/*
 * Builds the chat conversation screen in Compose from the two view models and the hosting
 * fragment, turning their LiveData into state for a header, a message list, an input bar and a
 * file-upload bottom sheet. One collapsed-by-default sheet state is shared by the scaffold, the
 * back handler, the collapse handle drawn over the header and the bottom input bar, so all of them
 * open and close the same sheet. Selection, search and blocked or in-call flags decide which
 * header, dialog and bottom bar appear. Header callbacks clear focus and hide the keyboard before
 * they start navigation, search or calls.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.ChatFragment
import com.jalronex.vconsol.ui.home.chat.ChatUtilities
import com.jalronex.vconsol.ui.home.chat.ChatViewModel
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageEntity
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis
import kotlinx.coroutines.launch

/**
 * Module-wide references that are overwritten on every composition of ChatScreenCompose; reading
 * any of them before that function has run once throws UninitializedPropertyAccessException.
 */
internal lateinit var chatBaseViewModel: ChatBaseViewModel
internal lateinit var chatViewModel: ChatViewModel

internal lateinit var fragment: ChatFragment

private var lastTypingTimeInMills = 0L
private var prevText = ""

/**
 * Reassigns the module-wide references first so the rest of the composition, including sheet
 * content given the fragment, sees the instances passed in this time.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ChatScreenCompose(
    viewModel: ChatBaseViewModel,
    viewModel2: ChatViewModel,
    chatFragment: ChatFragment,
) {

        chatBaseViewModel = viewModel

        chatViewModel = viewModel2

        fragment = chatFragment

    // Starts collapsed; because sheetPeekHeight is 0, the collapsed sheet is fully hidden until
    // something calls expand.
    val bottomSheetState = rememberBottomSheetState(BottomSheetValue.Collapsed)
    chatBaseViewModel.showFilePreviewDialogMutableLiveData.observeAsState()

    val scope = rememberCoroutineScope()
    val participantsForConversationLiveData by chatBaseViewModel.participantsForActiveConversationLiveData
        .observeAsState(initial = emptyList())

    val conversationWithDetailsLiveData by chatViewModel.conversationWithDetails.observeAsState()
    // Negates the check on blockedAt, so a non-empty block timestamp makes this false and the call
    // callbacks open the unblock dialog instead of calling.
    val notBlocked =
        !KotlinUtlis.isNotNullOrEmpty(conversationWithDetailsLiveData?.conversationEntity?.blockedAt)
    val imageUrl =
        getImageUrl(conversationWithDetailsLiveData?.conversationEntity, conversationWithDetailsLiveData?.userEntity)
    // Falls back to false while the conversation details have not arrived.
    val isGroup = conversationWithDetailsLiveData?.conversationEntity?.group ?: false
    val chatName = ChatUtilities.getChatName(
        conversationWithDetailsLiveData,
        chatBaseViewModel.brandingConfiguration
    )

    val messageList by chatViewModel.activeConversationMessagesWithFilesLiveData
        .observeAsState(initial = emptyList())
    // Rebuilt on each recomposition; the same list feeds the left-group check and the body
    // content.
    val participantsCompletList = participantsForConversationLiveData.map {
        ChatParticipant(
            it
        )
    }

      val userLeftTheGroupSuccessfully by chatBaseViewModel.leaveGroupSuccessMutableLiveData.observeAsState()

      val showHeaderForSearch by chatViewModel.showSearchHeaderMutableLiveData.observeAsState()

      val selectedMessageEntityList by chatViewModel.selectedMessagesMutableLiveData.observeAsState()

      // Matches presence entries whose userID equals the conversation id; null when the activity
      // view model, its list or a matching entry is missing.
      val userPresence = chatBaseViewModel.applicationActivityViewModel?.presenceMutableList?.
      find { it.userID ==  conversationWithDetailsLiveData?.conversationEntity?.id }

    // Stays null without presence data, and the header call turns that null into false.
    val isUserOnline = userPresence?.metas?.let {
        KotlinUtlis.isNotNullOrEmpty(it)
    }
    val lastSeen = userPresence?.lastSeen

    var openFileDialog by remember {mutableStateOf(false)}

    val showCallInProgresDialog = remember {
        mutableStateOf(false)
    }

    val showUnBlockDialog = remember {
        mutableStateOf(false)
    }

    val callInProgressMessageEntity = remember {
        mutableStateOf<MessageEntity?>(null)
    }

    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    val requester = remember {
        FocusRequester()
    }


    // The dialog receives the MutableState itself so it can set it back to false and dismiss
    // itself.
    if (showCallInProgresDialog.value) CallInProgressNotificationDialog(
        showCallInProgresDialog,
        chatBaseViewModel, callInProgressMessageEntity.value
    )

    if (showUnBlockDialog.value) UnBlockDialogScreen(
        showUnBlockDialog,
        conversationId =conversationWithDetailsLiveData?.conversationEntity?.id.orEmpty(),
        entity = conversationWithDetailsLiveData?.userEntity,
        chatBaseViewModel = chatBaseViewModel

    )


    // Runs on every recomposition while at least one message is selected, so focus cannot stay on
    // an input during selection.
    if(selectedMessageEntityList?.size?:0 > 0){
        focusManager.clearFocus()
    }


    // Enabled only for selection, an expanded sheet or search mode; otherwise back presses fall
    // through to the default dispatcher. The sheet is collapsed first, so with two messages
    // selected and the sheet open, the first back collapses the sheet and the second clears the
    // selection.
    val handleBackPress =
        selectedMessageEntityList?.size?:0 > 0 || bottomSheetState.isExpanded || (showHeaderForSearch == true)
    BackHandler(enabled = handleBackPress) {
        scope.launch {
            if (bottomSheetState.isExpanded) {
                bottomSheetState.collapse()
            } else {
                // Clear the message selection and leave the search mode
                chatViewModel.selectedMessagesMutableLiveData.postValue(emptyList())
                chatViewModel.showSearchHeaderMutableLiveData.postValue(false)
            }
        }
    }

    // False both when the current user is not among the participants and when their entry is not
    // flagged as left.
    val isThisGroupLeftAlready = participantsCompletList.find { it.id == Constants.userId }?.left?:false

    // Keyed on the observed value, so it reruns on each change and resets a true success flag to
    // false; postValue applies the reset asynchronously.
    LaunchedEffect(userLeftTheGroupSuccessfully) {
        if (userLeftTheGroupSuccessfully == true) {
            chatBaseViewModel.leaveGroupSuccessMutableLiveData.postValue(
                false
            )
        }
    }
    // Any tap the children do not consume expands the upload sheet, with no ripple because
    // indication is null.
    BottomSheetScaffold(

        sheetBackgroundColor = AppTheme.colors.bgSecondary,

        sheetPeekHeight = 0.dp,

        backgroundColor = AppTheme.colors.bgPrimary,
        modifier = Modifier.clickable(interactionSource = remember {
            MutableInteractionSource()
        }, indication = null,
            onClick = {
                scope.launch {
                    bottomSheetState.expand()
                }
            }
        ).background(AppTheme.colors.bgPrimary),

        sheetContent = { // BottomSheet content
            ChatFileUploadBottomSheet(
                bottomSheetState = bottomSheetState,
                scope = scope,
                fragment = fragment,
            )
        },

        scaffoldState = rememberBottomSheetScaffoldState(bottomSheetState = bottomSheetState),

        topBar = { // Header; its measured size is reused for the collapse handle
            var headerHeight  by remember {
                // Both sizes start at 0 dp, so the collapse handle has no area until the first
                // layout pass reports the header size and triggers a recomposition.
                mutableStateOf(0.dp)
            }
            var sheetHandleWidth  by remember {
                mutableStateOf(0.dp)
            }
            val localDensity = LocalDensity.current
            Box(
                modifier = Modifier.onGloballyPositioned { coordinates ->
                sheetHandleWidth = with(localDensity) { coordinates.size.width.toDp() }
                // Converts the measured pixel size through the current density; for example, 360
                // px at density 2 gives 180 dp.
                headerHeight = with(localDensity) { coordinates.size.height.toDp() }
            },
                contentAlignment = Alignment.TopStart)
            {


                // Header priority is selection first, then search, then the normal header, so
                // search mode stays hidden while messages are selected.
                when {
                    selectedMessageEntityList?.size?:0 > 0 -> {

                        ChatOptionsInHeader(
                            ChatScreenClearSelection,
                            isThisGroupLeftAlready
                        )

                    }
                    showHeaderForSearch == true -> {
                        searchHeader()
                    }
                    else -> {
                        // The normal header is omitted entirely while getChatName returns null.
                        chatName?.let{ it ->
                            ChatPageHeader(
                                {
                                    // Goes through the activity dispatcher, so the BackHandler
                                    // above handles the press first whenever it is enabled.
                                    chatFragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                                },
                                it,
                                {
                                    focusManager.clearFocus()
                                    keyboardController?.hide()
                                    // Passes null when the conversation is not loaded yet.
                                    moveToChatInfoFragment(conversationWithDetailsLiveData?.conversationEntity?.id)
                                },
                                {
                                    focusManager.clearFocus()
                                    keyboardController?.hide()
                                    chatViewModel.showSearchHeaderMutableLiveData.postValue(true)
                                },
                                {
                                    focusManager.clearFocus()
                                    keyboardController?.hide()
                                    // A blocked conversation never reaches the call path; the
                                    // unblock dialog opens instead.
                                    if (!notBlocked) {
                                        showUnBlockDialog.value = true
                                    } else {
                                        // Uses an empty id when the conversation is missing, so
                                        // the lookup still runs.
                                        val ongoingCall =
                                            chatBaseViewModel.getInProgressCallMessageEntity(conversationWithDetailsLiveData?.conversationEntity?.id ?: "")
                                        if (ongoingCall != null) {
                                            // The entity is stored before the flag is raised, so
                                            // the dialog reads it on its first composition.
                                            callInProgressMessageEntity.value = ongoingCall
                                            showCallInProgresDialog.value = true
                                        } else {
                                            // Only reached when no call is already in progress for
                                            // this conversation.
                                            chatBaseViewModel.makeCall(Constants.CALL_TYPE_AUDIO, chatName)
                                        }
                                    }
                                },
                                {
                                    // This is the same as the previous callback except that
                                    // the call made is a video call.
                                    focusManager.clearFocus()
                                    keyboardController?.hide()
                                    // Same blocked check as the audio path.
                                    if (!notBlocked) {
                                        showUnBlockDialog.value = true
                                    } else {
                                        val ongoingCall =
                                            chatBaseViewModel.getInProgressCallMessageEntity(conversationWithDetailsLiveData?.conversationEntity?.id ?: "")
                                        if (ongoingCall != null) {
                                            callInProgressMessageEntity.value = ongoingCall
                                            // Shares the dialog state with the audio path, so
                                            // either button shows the same in-progress call.
                                            showCallInProgresDialog.value = true
                                        } else {
                                            // The same chat name is passed as in the audio path;
                                            // only the call type constant differs.
                                            chatBaseViewModel.makeCall(Constants.CALL_TYPE_VIDEO, chatName)
                                        }
                                    }
                                },
                                isUserOnline ?: false, lastSeen, isThisGroupLeftAlready, imageUrl, isGroup
                                )
                        }

                    }
                }

                // Drawn after the header inside the same Box and sized to the header's measured
                // width and height, so it sits on top of the header.
                bottomSheetCollapseHandle(
                    bottomSheetState,
                    scope,
                    Modifier
                        .width(sheetHandleWidth)
                        .height(headerHeight)
                )
            }

        },

        content = { // Screen content
            val chatScreenListState = rememberLazyListState()
            val listScope = rememberCoroutineScope()
            val showMoveToBottomButton by remember {
                // derivedStateOf makes the button's visibility recompose only when the boolean
                // flips, not on every change of the scroll index.
                derivedStateOf { chatScreenListState.firstVisibleItemIndex > 0 }
            }
            Scaffold(
                bottomBar = {
                    if (isThisGroupLeftAlready) {
                        // Once the user has left the group, this view replaces the message input
                        // entirely.
                        ChatPageLeaveGroupView()
                    } else {
                        // ChatScreenBottomContent returns a composable lambda that is invoked at
                        // once; it receives the shared sheet state, scope and focus requester.
                        ChatScreenBottomContent(false, bottomSheetState, scope, requester, conversationWithDetailsLiveData).invoke()
                    }
                },
                floatingActionButton = {
                    if (showMoveToBottomButton) {
                        // Uses the list's own coroutine scope, which is separate from the scope
                        // used for the sheet.
                        FloatingActionButton(onClick = {
                            listScope.launch {
                                // Index 0 is the item the visibility check above treats as the
                                // bottom, so the button hides once the scroll ends.
                                chatScreenListState.animateScrollToItem(0)
                            }
                        }) {
                            // No content description is given, so accessibility services announce
                            // nothing for this button.
                            Icon(Icons.Default.KeyboardArrowDown, contentDescription = null)
                        }
                    }
                },
                backgroundColor = AppTheme.colors.bgPrimary,
                content = { innerPadding ->
                    ChatScreenBodyContent(
                        participantsCompletList,
                        isThisGroupLeftAlready,
                        chatScreenListState,
                        chatName.orEmpty(),
                        showCallInProgresDialog,
                        callInProgressMessageEntity,
                        showUnBlockDialog,
                        bottomSheetState,
                        scope
                    ).invoke(innerPadding)
                }
            )
        },
    )
}
