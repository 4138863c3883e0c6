/*
 * Renders the chat info screen for a one-to-one or group conversation in Jetpack Compose.
 * ChatInfoCompose stores the two view models and the fragment in top-level lateinit properties and
 * then builds a scaffold whose content, ChatInfoContent, reads those properties, so
 * ChatInfoCompose has to be composed first. ChatInfoContent observes LiveData from
 * ChatInfoViewModel and flows from ChatBaseViewModel (favourite, blocked, group logo), and from
 * them derives the display name, the avatar and which options are visible. Taps either navigate
 * through the fragment or set boolean MutableState flags that open confirmation dialogs, whose
 * confirm actions call ChatBaseViewModel or its chatManager. ChatInfoMoreOptions builds a dropdown
 * that opens a group edit dialog or a leave confirmation.
 */
package com.jalronex.jetpackui.screens.chat.chatinto

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.jalronex.jetpackui.screens.chat.CallInProgressNotificationDialog
import com.jalronex.jetpackui.screens.chat.ChatConfirmDialogCompose
import com.jalronex.jetpackui.screens.chat.AddToContactDialog
import com.jalronex.jetpackui.screens.chat.UnBlockDialogScreen
import com.jalronex.jetpackui.screens.profile.ProfilePictureViewerDialog
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.ProfilePicEditButton
import com.jalronex.jetpackui.uicomponents.RoundedImageView
import com.jalronex.jetpackui.uicomponents.vconsolLinkifyText
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.ChatUtilities
import com.jalronex.vconsol.ui.home.chat.chatinfo.ChatInfoFragment
import com.jalronex.vconsol.ui.home.chat.chatinfo.ChatInfoViewModel
import com.jalronex.vconsol.ui.home.chat.data.ChatConversation
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.home.chat.data.Conversation
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageEntity
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis

/**
 * Reassigned on every composition of ChatInfoCompose and read by ChatInfoContent and
 * ChatInfoMoreOptions; reading any of the three before the first assignment throws
 * UninitializedPropertyAccessException.
 */
lateinit var chatBaseViewModel: ChatBaseViewModel
lateinit var chatInfoViewModel: ChatInfoViewModel
lateinit var chatInfoFragment: ChatInfoFragment
/**
 * Shows a top bar with a back button and a title, and puts ChatInfoContent in the body. The title
 * uses the group-info string when the loaded conversation is a group and the contact-info string
 * otherwise, including before the data arrives.
 */
@Composable
fun ChatInfoCompose(
    viewModel1: ChatBaseViewModel,
    viewModel2: ChatInfoViewModel,
    fragment: ChatInfoFragment
) {
    // These assignments run during composition, before the Scaffold composes its content, so
    // ChatInfoContent reads the instances passed in on this pass.
    chatBaseViewModel = viewModel1
    chatInfoViewModel =  viewModel2
    chatInfoFragment = fragment
    // observeAsState yields null until the LiveData emits, so isGroup starts as false and the
    // contact-info title shows first.
    val data = viewModel2.conversationWithDetails.observeAsState().value
    val isGroup = data?.conversationEntity?.group ?: false
    Scaffold(
        topBar = {
            val title =
                if (isGroup) stringResource(com.jalronex.vconsol.R.string.txt_group_info) else stringResource(com.jalronex.vconsol.R.string.txt_contact_info)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(com.jalronex.vconsol.R.dimen.dimen_72dp))
                    .padding(
                        start = dimensionResource(com.jalronex.vconsol.R.dimen.component_default_margin),
                        top = dimensionResource(com.jalronex.vconsol.R.dimen.component_default_margin),
                        end = dimensionResource(com.jalronex.vconsol.R.dimen.component_default_margin)
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // The title has no weight, so it takes its measured width and the two weight(2f)
                // boxes split what is left equally, which keeps the title centred horizontally.
                Box(
                    modifier = Modifier.weight(2f),
                    contentAlignment = Alignment.TopStart
                ) {
                    BackButton {
                        // Back is routed through the activity's OnBackPressedDispatcher, so any
                        // registered back callbacks handle it before the activity does.
                        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                }
                vconsolTextview(
                    text = title,
                    fontSize = dimensionResource(com.jalronex.vconsol.R.dimen.text_heading_size).value.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                )
                Box(modifier = Modifier.weight(2f))
            }
        },
        backgroundColor = AppTheme.colors.bgPrimary
    ) {
        // The padding values the Scaffold passes to its content lambda are not used;
        // ChatInfoContent applies its own padding.
        ChatInfoContent()
    }

}


/**
 * Reads the globals set by ChatInfoCompose, turns observed state into the avatar, name,
 * description, action row and option list, and composes one confirmation dialog per destructive
 * option. Each option's callback only flips a remembered flag, and the matching dialog below
 * carries the actual view model call.
 */
@Composable
fun ChatInfoContent() {
    val infoViewModel = chatInfoViewModel
    val conversationWithDetails = infoViewModel.conversationWithDetails.observeAsState()
    // Keeps only participants who have not left. currentParticipant is the signed-in user
    // (Constants.userId) among them and is null if that user has left or the data is not loaded.
    // It drives the admin check on the group avatar.
    val userDetails = conversationWithDetails.value?.participants?.filter { !it.participantEntity.left }
    val currentParticipant = userDetails?.find { it.participantEntity.userID == Constants.userId }
    // True when the conversation's blockedAt is null or empty. The call buttons test this entity
    // field, while the block option and its dialog use the flow-based isBlocked below.
    val isNotBlocked = !KotlinUtlis.isNotNullOrEmpty(conversationWithDetails.value?.conversationEntity?.blockedAt)
    val mediafiles = infoViewModel.mediaFiles.observeAsState()
    val singleUserDetails = infoViewModel.userWithDetails.observeAsState()
    val chatParticipantUserInCommon = infoViewModel.participantsWithConversation.observeAsState()
    val isGroup = conversationWithDetails.value?.conversationEntity?.group ?: false
    val conversationId = conversationWithDetails.value?.conversationEntity?.id
    // A var, because the fallback below replaces a null or empty name with the user's nickname or
    // name.
    var chatName: String? = ChatUtilities.getChatName(conversationWithDetails.value, chatBaseViewModel.brandingConfiguration)
    val openUnblockDialog = remember { mutableStateOf(false) }
    // Opened by a call tap on a blocked conversation. It gets "" as the id while the conversation
    // is not loaded.
    if (openUnblockDialog.value) UnBlockDialogScreen(
        openUnblockDialog,
        conversationWithDetails.value?.conversationEntity?.id ?: "",
        conversationWithDetails.value?.userEntity,
        chatBaseViewModel
    )
    if (chatName.isNullOrEmpty()) {
        val nickname = singleUserDetails.value?.nickName
        // The nickname is used only when it is non-empty and the branding flag
        // ENABLE_CONTACTS_IN_IM is true. For example, nickname "Sam" with the flag false gives the
        // user's name, and with no user details loaded the name becomes "".
        val canDisplayNickname = KotlinUtlis.isNotNullOrEmpty(nickname) && chatBaseViewModel.brandingConfiguration?.brand?.config?.ENABLE_CONTACTS_IN_IM == true
        chatName = if (canDisplayNickname) nickname ?: "" else singleUserDetails.value?.name ?: ""
    }

    // Searches the unfiltered participant list, unlike userDetails, so this is true only when the
    // signed-in user is found with left set. A missing conversation or participant gives false.
    val isUserLeft =
        conversationWithDetails.value?.let { conversationWithDetails ->
            conversationWithDetails.participants?.find { it.participantEntity.userID == Constants.userId }?.let { userDetail ->
                userDetail.participantEntity?.left
            } ?: false
        } ?: false
    // Until the conversation loads, "" is passed to the three ChatBaseViewModel flow getters that
    // follow.
    val conversationIdOrEmpty = conversationWithDetails.value?.conversationEntity?.id ?: ""
    // conversationIdOrEmpty is "" until the conversation loads. With the null initial value, isFavorite
    // reads false until the flow emits.
    val favouriteflow = chatBaseViewModel.getFavouriteStatus(conversationIdOrEmpty).collectAsState(
        initial = null
    )
    // Favourite when the flow emits a non-empty string. A null or empty value reads as not
    // favourite.
    val isFavorite =  KotlinUtlis.isNotNullOrEmpty(favouriteflow.value)
    // Null at first, so the default group icon shows until a logo arrives.
    val groupLogo = chatBaseViewModel.getGroupLogoFlow(conversationIdOrEmpty).collectAsState(
        initial = null
    )
    // One flag per dialog. The option callbacks set a flag true, and the flag is passed to the
    // ChatConfirmDialogCompose or AddToContactDialog that reads it.
    val leavegroupconfirmationdialog = remember { mutableStateOf(false) }
    val deletechatconfirmationdialog = remember { mutableStateOf(false) }
    val clearchatconfirmationdialog = remember { mutableStateOf(false) }
    val addtocontactdialog = remember { mutableStateOf(false) }
    val blockcontactconfirmationdialog = remember { mutableStateOf(false) }
     val showCallInProgresDialog =  remember { mutableStateOf(false) }
     // Holds the in-progress call message found when a call button is tapped.
     // CallInProgressNotificationDialog receives it.
     var callInProgressMessageEntity = remember { mutableStateOf<MessageEntity?>(null) }
     // Blocked when the blocked-status flow emits a non-empty string. This picks the block or
     // unblock wording and the direction of the toggle sent on confirm.
     val isBlocked =
        KotlinUtlis.isNotNullOrEmpty(chatBaseViewModel.getBlockedStatus(conversationIdOrEmpty).collectAsState(
            initial = null
        ).value)

    // Shown only when a call tap found an existing in-progress call for this conversation.
    if (showCallInProgresDialog.value) CallInProgressNotificationDialog(
        showCallInProgresDialog,
        chatBaseViewModel,
        callInProgressMessageEntity.value
    )

    // Keyed on the conversation id, so the refresh runs once the conversation has loaded and again
    // whenever the id changes.
    LaunchedEffect(conversationWithDetails.value?.conversationEntity?.id) {
        // Refresh the participants of this conversation
        conversationWithDetails.value?.conversationEntity?.id?.let { id ->
         chatBaseViewModel.chatManager?.
             chatApiRepo?.
             getParticipants(id)
        }
    }

    val openProfilePicutreDialogCheck = false
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(com.jalronex.vconsol.R.dimen.dimen_16dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Remembered across recompositions and shared by both avatar branches and the viewer
        // dialog, so a tap on either avatar opens the same viewer.
        var openProfilePicutreDialog  = remember {  mutableStateOf(openProfilePicutreDialogCheck)}
        // Group avatar: the built-in group icon tinted with the primary text colour while there is
        // no logo; otherwise the logo is loaded asynchronously, and a tap opens the viewer only if
        // the logo is non-empty.
        if (isGroup) {
            Box(
                contentAlignment = Alignment.Center
            ) {
                Box(
                    contentAlignment = Alignment.BottomEnd
                ) {
                    if (groupLogo.value.isNullOrEmpty()) {
                        RoundedImageView(
                            imageViewSize = dimensionResource(com.jalronex.vconsol.R.dimen.contact_imageview_size),
                            painter = painterResource(id = com.jalronex.vconsol.R.drawable.ic_group),
                            padding = dimensionResource(com.jalronex.vconsol.R.dimen.zero_dp),
                            colorFilter = ColorFilter.tint(color = AppTheme.colors.txtPrimary)
                        )

                    } else {
                        // This branch runs only when groupLogo is non-empty, so hasLogo is always
                        // true here.
                        val hasLogo = groupLogo.value != null
                        // Coil's rememberAsyncImagePainter loads the logo value as its image
                        // model.
                        val painter = rememberAsyncImagePainter(groupLogo.value)
                        RoundedImageView(
                            imageViewSize = dimensionResource(com.jalronex.vconsol.R.dimen.contact_imageview_size),
                            textFontSize = dimensionResource(com.jalronex.vconsol.R.dimen.contact_image_text_size),
                            imageAvailable = hasLogo,
                            imageUrl = painter,
                            padding = dimensionResource(com.jalronex.vconsol.R.dimen.zero_dp),
                            onClick = {
                                if (KotlinUtlis.isNotNullOrEmpty(groupLogo.value)) {
                                    openProfilePicutreDialog.value = true
                                }
                            }
                        )

                    }

                    // The edit overlay sits at the bottom-end of the avatar and appears only when
                    // the current participant is an admin. A null participant counts as not admin.
                    if (currentParticipant?.participantEntity?.admin ?: false) {
                        ProfilePicEditButton { }
                    }
                }
            }
        } else {
            // One-to-one avatar: the image is used when profilePicSmall is non-null, and otherwise
            // the first letter of the name shows. For example, chatName "  alice" is trimmed to
            // "alice", which gives "A".
            val showImage = conversationWithDetails.value?.userEntity?.profilePicSmall != null
            val nameInitial = chatName?.let {
                if (KotlinUtlis.isNotNullOrEmpty(it)) {
                    it.trim().first().toString().uppercase()
                } else {
                    ""
                }
            } ?: ""
            val painter = rememberAsyncImagePainter(conversationWithDetails.value?.userEntity?.profilePicSmall)
            RoundedImageView(
                imageViewSize = dimensionResource(com.jalronex.vconsol.R.dimen.contact_imageview_size),
                textFontSize = dimensionResource(com.jalronex.vconsol.R.dimen.contact_image_text_size),
                text = nameInitial,
                imageAvailable = showImage,
                imageUrl = painter,
                padding = dimensionResource(com.jalronex.vconsol.R.dimen.zero_dp),
                onClick = {
                    if (KotlinUtlis.isNotNullOrEmpty(conversationWithDetails.value?.userEntity?.profilePicSmall)) {
                        openProfilePicutreDialog.value = true
                    }
                }
            )
        }

        Spacer(modifier = Modifier.height(dimensionResource(com.jalronex.vconsol.R.dimen.dimen_16dp)))
        // The viewer takes the conversation's logo field for groups and profilePicSmall otherwise,
        // with "" when either is null. The group avatar itself comes from the groupLogo flow.
        if (openProfilePicutreDialog.value) ProfilePictureViewerDialog(
            onDismiss = { openProfilePicutreDialog.value = false },
            title = chatName,
            profileUrl = (if (conversationWithDetails.value?.conversationEntity?.group == true) {
                conversationWithDetails.value?.conversationEntity?.logo
            } else conversationWithDetails.value?.userEntity?.profilePicSmall) ?: ""
        )
        // After the fallback above chatName holds a string, so the name row is composed even when
        // that string is empty.
        if (chatName != null) {
            vconsolTextview(
                text = chatName,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Bold
            )
        }
        // The description is rendered with link detection, and only when it is non-empty.
        val description = conversationWithDetails.value?.conversationEntity?.description
        if (KotlinUtlis.isNotNullOrEmpty(description)) {
            vconsolLinkifyText(
                modifier = Modifier.padding(vertical = 4.dp),
                description ?: "",
                fontSize = 14.sp
            )
        }
        Spacer(modifier = Modifier.height(dimensionResource(com.jalronex.vconsol.R.dimen.dimen_32dp)))
        // The chat, video and audio actions are hidden once the signed-in user has left.
        if (!isUserLeft) {
            ChatInfoActionsCompose(
                onChatClick = {
                    chatInfoFragment.moveToSingleChat(ChatConversation(Conversation(conversationWithDetails.value?.conversationEntity)));
                },
                onVideoCallClick = {
                    if (isNotBlocked) {
                        // When not blocked, this first looks up an in-progress call for the
                        // conversation. Setting the state before the check lets the dialog read
                        // the found message, and makeCall with the video type runs only when none
                        // was found. On a blocked conversation the unblock dialog opens instead.
                        val currentConversationId = conversationWithDetails.value?.conversationEntity?.id ?: ""
                        callInProgressMessageEntity.value = chatBaseViewModel.getInProgressCallMessageEntity(currentConversationId)
                        showCallInProgresDialog.value = callInProgressMessageEntity.value != null
                        if (callInProgressMessageEntity.value == null) conversationWithDetails.value?.let {
                            infoViewModel.makeCall(
                                Constants.CALL_TYPE_VIDEO,
                                chatName ?: "",
                                it
                            )
                        }
                    } else openUnblockDialog.value = true
                },
                onAudioCallClick = {
                    if (isNotBlocked) {
                        // Same sequence as the video action, but with the audio call type.
                        val currentConversationId = conversationWithDetails.value?.conversationEntity?.id ?: ""
                        callInProgressMessageEntity.value = chatBaseViewModel.getInProgressCallMessageEntity(currentConversationId)
                        showCallInProgresDialog.value = callInProgressMessageEntity.value != null
                        if (callInProgressMessageEntity.value == null) conversationWithDetails.value?.let {
                            infoViewModel.makeCall(
                                Constants.CALL_TYPE_AUDIO,
                                chatName ?: "",
                                it
                            )
                        }
                    } else openUnblockDialog.value = true
                },
            )
            Spacer(modifier = Modifier.height(dimensionResource(com.jalronex.vconsol.R.dimen.dimen_32dp)))
        }
        // Compared with == false, so a null entity or group flag gives false, and add-to-contact
        // stays hidden until the conversation loads.
        val isTwoPersonChat =
            conversationWithDetails.value?.conversationEntity?.group == false
        // Offered only for a one-to-one chat whose user has no nickname and whose branding enables
        // contacts in IM.
        val showAddToContact =
            isTwoPersonChat && conversationWithDetails.value?.userEntity?.nickName == null &&
                    infoViewModel.brandingConfiguration?.brand?.config?.ENABLE_CONTACTS_IN_IM == true
        // Info navigates with the conversation id when present and otherwise with the user id, or
        // "" if neither is loaded. The favourite toggle sends the negation of the current state,
        // so isFavorite true sends favouriteAction false. The members count counts participants
        // who have not left. The media and groups-in-common counts become "" when the list is
        // missing or empty, so a size of 0 shows nothing.
        ChatInfoOptionsCompose(
                isLeft = isUserLeft,
            isGroup = isGroup,
            infoOnClick = {
                if (KotlinUtlis.isNotNullOrEmpty(conversationId)){
                    chatInfoFragment.moveToChatContactInfoFragment(conversationId)
                }else{
                    chatInfoFragment.moveToChatContactInfoFragment(singleUserDetails.value?.id ?: "")
                }
            },
            viewMediaOnClick = {  chatInfoFragment.moveToViewMediaFragment(conversationId)},
            notificationsOnClick = {  chatInfoFragment.moveToNotificationsFragment(conversationId) },
            membersOnClick = {  chatInfoFragment.moveToMembersFragment(conversationId) },
            addToFavouriteOnClick = { chatBaseViewModel.updateChatConfiguration(favouriteAction = !isFavorite, conversationId = conversationId ?: "")},
            blockContactOnClick = { blockcontactconfirmationdialog.value = true},
            leaveGroupOnClick = { leavegroupconfirmationdialog.value = true},
            deleteChatOnClick = { deletechatconfirmationdialog.value = true},
            clearChatOnClick = { clearchatconfirmationdialog.value = true},
            favouriteStatus = isFavorite,
            blockedStatus = isBlocked,
            addToContactVisibility = showAddToContact,
            addToContactOnClick = { addtocontactdialog.value = true},
            membersCount= conversationWithDetails.value?.participants?.count { !it.participantEntity.left}.toString(),
            mediaFilesCount = mediafiles.value?.size?.takeIf { it > 0 }?.toString() ?: "",
            groupsInCommonCount = chatParticipantUserInCommon.value?.size?.takeIf { it > 0 }?.toString() ?: "",
            groupsInCommonClick = { chatInfoFragment.moveToGroupsInCommonFragment(conversationId)},
            conversationWithDetailsItem = conversationWithDetails.value,
            brandingConfiguration = infoViewModel.brandingConfiguration
        )
    }
    // The subheading is followed by a space, and the name is appended in bold with a question
    // mark. For example, chatName "Team" gives the subheading, a space, then "Team?" in bold.
    val leaveGroupMessage = buildAnnotatedString {
        append(stringResource(com.jalronex.vconsol.R.string.txt_leave_group_subheading) + " ")
        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
            append("$chatName?")
        }
    }
    val leaveGroupHeading = buildAnnotatedString {
        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
            append(stringResource(com.jalronex.vconsol.R.string.txt_group_leave_confirmation_dialog_heading))
        }
    }
    // Composed every time, with the flag set by the leave option. On confirm it leaves the group,
    // using "" when the id is not loaded.
    ChatConfirmDialogCompose(
        leavegroupconfirmationdialog,
        leaveGroupHeading,
        leaveGroupMessage,
        stringResource(id = com.jalronex.vconsol.R.string.txt_confirm),
        {
            chatBaseViewModel.leaveGroup(conversationId ?: "")
        }
    )
    // Uses the unblock wording while the conversation is blocked and the block wording otherwise,
    // so the dialog always describes the opposite of the current state.
    val title = if (isBlocked) stringResource(id = com.jalronex.vconsol.R.string.txt_un_block_confirmation_heading) else stringResource(
        id = com.jalronex.vconsol.R.string.txt_block_confirmation_heading
    )
    val subTitle =
        if (isBlocked) stringResource(id = com.jalronex.vconsol.R.string.txt_unblock_confirmation_subheading) else stringResource(
            id = com.jalronex.vconsol.R.string.txt_block_confirmation_subheading
        )
    ChatConfirmDialogCompose(
        blockcontactconfirmationdialog,
        title,
        subTitle,
        stringResource(id = com.jalronex.vconsol.R.string.txt_confirm),
        {
            // Sends the negation of the current flow state. If isBlocked is true, blockAction
            // false is sent.
            chatBaseViewModel.updateChatConfiguration(
                blockAction = !isBlocked,
                conversationId = conversationId ?: ""
            )
        }
    )

    ChatConfirmDialogCompose(
        deletechatconfirmationdialog,
        stringResource(id = com.jalronex.vconsol.R.string.txt_delete_chat),
        stringResource(id = com.jalronex.vconsol.R.string.txt_delete_chat_subheading),
        stringResource(id = com.jalronex.vconsol.R.string.txt_delete),
        {
            // The safe call skips the delete when chatManager is null. The trailing lambda is the
            // completion callback and does nothing here.
            chatBaseViewModel.chatManager?.deleteChat(
                conversationId ?: ""
            ) { }
        }
    )

    ChatConfirmDialogCompose(
        clearchatconfirmationdialog,
        stringResource(id = com.jalronex.vconsol.R.string.txt_clear_chat),
        stringResource(id = com.jalronex.vconsol.R.string.txt_clear_chat_subheading),
        stringResource(id = com.jalronex.vconsol.R.string.txt_clear),
        {
            // Clears the conversation through chatManager and is skipped when chatManager is null.
            chatBaseViewModel.chatManager?.clearChat(
                conversationId = conversationId ?: ""
            )
        }
    )
    // The add-to-contact dialog is composed only once the one-to-one user entity is loaded,
    // because it needs a non-null userEntity.
    val userEntity = conversationWithDetails?.value?.userEntity
    if (userEntity != null) {
        AddToContactDialog(
           addtocontactdialog,
            userEntity = userEntity,
            infoViewModel
        )
    }
}

/**
 * Reads the globals set by ChatInfoCompose, so it is valid only after that has been composed. The
 * icon button opens the menu, and each menu item sets its dialog flag and then closes the menu.
 * The chat name feeds the bold part of the leave message.
 */
@Composable
private fun ChatInfoMoreOptions(modifier: Modifier, chatParticipant: MutableState<ChatParticipant?>) {
    val conversationWithDetails = chatInfoViewModel.conversationWithDetails.observeAsState()
    val displayMenu = remember { mutableStateOf(false) }
    val openLeaveConfirmationDialog = remember { mutableStateOf(false) }
    val openGroupEditDialog = remember { mutableStateOf(false) }
    val chatName = ChatUtilities.getChatName(conversationWithDetails.value, chatBaseViewModel.brandingConfiguration)
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {

        // Toggles the menu, so a second tap closes it.
        IconButton(
            onClick = {
                displayMenu.value = !displayMenu.value
            },
            content = {
            }
        )
        // onDismissRequest closes the menu when the user taps outside it or presses back.
        DropdownMenu(
            expanded = displayMenu.value,
            onDismissRequest = { displayMenu.value = false },
            modifier = Modifier.background(AppTheme.colors.bgSecondary)
        ) {
            DropdownMenuItem(
                onClick = {
                    openGroupEditDialog.value = true
                    displayMenu.value = false
                },
                content ={
                }
            )

            DropdownMenuItem(
                onClick = {
                    openLeaveConfirmationDialog.value = true
                    displayMenu.value = false
                },
                content = {
                }
            )

        }
        // Receives the edit flag together with the shared view model, the fragment and the
        // caller's participant state.
        GroupEditDialogCompose(
            openGroupEditDialog,
            chatBaseViewModel,
            chatInfoFragment ,
            chatParticipant
        )
        // Built the same way as the leave message in ChatInfoContent: the subheading, a space,
        // then the chat name in bold with a question mark.
        val leaveGroupMessage = buildAnnotatedString {
            append(stringResource(com.jalronex.vconsol.R.string.txt_leave_group_subheading) + " ")
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                append("$chatName?")
            }
        }
        val leaveGroupHeading = buildAnnotatedString {
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                append(stringResource(com.jalronex.vconsol.R.string.txt_group_leave_confirmation_dialog_heading))
            }
        }
        // Opened by the second menu item through openLeaveConfirmationDialog.
        ChatConfirmDialogCompose(
            openLeaveConfirmationDialog,
            leaveGroupHeading,
            leaveGroupMessage,
            stringResource(id = com.jalronex.vconsol.R.string.txt_confirm),
            { }
        )
    }
}
