/*
 * Renders the call details screen in Jetpack Compose: a profile picture or group initial, the call
 * name, chat/video/audio actions, the call time and a list of call entries. Data comes from
 * LiveData on viewModel and callDetailsViewModel, read through observeAsState, so the screen
 * recomposes whenever they emit. Local remembered flags decide which dialog is shown: call in
 * progress, unblock, or profile picture viewer. A call tap first asks viewModel for an in-progress
 * call message for the conversation and only calls makeCall when none exists. When the call list
 * is empty, a no-data placeholder takes the content area instead.
 */
package com.jalronex.jetpackui.screens.call

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.jalronex.jetpackui.screens.chat.CallInProgressNotificationDialog
import com.jalronex.jetpackui.screens.chat.UnBlockDialogScreen
import com.jalronex.jetpackui.screens.profile.ProfilePictureViewerDialog
import com.jalronex.jetpackui.uicomponents.NoDataFoundCompose
import com.jalronex.jetpackui.uicomponents.RoundedImageView
import com.jalronex.jetpackui.uicomponents.vconsolCardView
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.call.CallDetailsFragment
import com.jalronex.vconsol.ui.home.call.CallDetailsViewModel
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.ChatUtilities
import com.jalronex.vconsol.ui.home.chat.data.ChatConversation
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.home.chat.data.Conversation
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageEntity
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis
import java.util.Locale


/**
 * Entry composable for the screen; calculateBottomPadding is applied as the outer column's bottom
 * padding so content clears whatever the caller draws below it.
 */
@Composable
fun CallDetailsScreenContent(calculateBottomPadding: Dp) {
    /** tracking internal compose states **/
    val openProfilePicutreDialog = remember { mutableStateOf(false) }
    // The dialog flags below survive recomposition through remember, but not removal of this
    // composable from the tree.
    val showCallInProgresDialog = remember { mutableStateOf(false) }
    // Set only by a call icon tap while the conversation is blocked.
    var showUnBlockDialog = remember { mutableStateOf(false) }
    // Holds the message returned by getInProgressCallMessageEntity at the last call tap; non-null
    // means a call is already running and the dialog should describe it.
    val callInProgressMessageEntity = remember {
        mutableStateOf<MessageEntity?>(null)
    }

    /***** Call In progress dialog *****/
    if (showCallInProgresDialog.value) {
        // The state holder itself is passed, so the dialog can reset the flag to false and remove
        // itself on the next recomposition.
        CallInProgressNotificationDialog(showCallInProgresDialog, viewModel, callInProgressMessageEntity.value)
    }
    // Null-safe because callDetailsViewModel is accessed with ?. and may be null, which leaves
    // every derived value below null.
    val conversationWithDetails = callDetailsViewModel?.conversationWithDetails
    // observeAsState without an initial value yields null until the LiveData emits, so
    // conversation details are absent on the first frames.
    val conversationWithDetailsItem = conversationWithDetails?.observeAsState()?.value
    // Blocked means blockedAt is present and not empty; null details give false, so calls are
    // allowed until the details load.
    val isUserBlocked = KotlinUtlis.isNotNullOrEmpty(conversationWithDetailsItem?.conversationEntity?.blockedAt)

    /***** UnBlock dialog *****/
    if (showUnBlockDialog.value) {
        // Falls back to an empty conversation id when the details have not loaded yet.
        UnBlockDialogScreen(
            showUnBlockDialog,
            conversationWithDetailsItem?.conversationEntity?.id ?:"",
            conversationWithDetailsItem?.userEntity,
            viewModel
        )
    }

    /********* Main UI *********/
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = dimensionResource(R.dimen.component_default_margin),
                top = dimensionResource(R.dimen.contact_info_top_margin),
                end = dimensionResource(R.dimen.component_default_margin),
                bottom = calculateBottomPadding
            ),
        verticalArrangement = Arrangement.spacedBy(48.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Scope is tied to this composition and is cancelled when it leaves the tree.
        val scope = rememberCoroutineScope()
        // The empty-list initial value makes the first composition take the no-data branch until
        // the LiveData delivers calls.
        val callWithConversation by viewModel.callWithConversationLiveData.observeAsState(emptyList())
        // Every branch below reads callWithConversation.first(), which relies on this non-empty
        // check.
        if (KotlinUtlis.isNotNullOrEmpty(callWithConversation)) {
            /***** get call conversation ******/
            val conversation = callWithConversation.first().conversation

            /***** get All participants for conversations ******/
            val participantsChat by viewModel.participantsForActiveConversationLiveData.observeAsState(emptyList())
            // Wraps each participant record in ChatParticipant; stays null only if the observed
            // value itself is null.
            val participants = participantsChat?.map { ChatParticipant(it) }
            // Keeps participants who have not left and are not the current user, as identified by
            // Constants.userId.
            val activeParticipants = participants?.filter { !it.left && it.id != Constants.userId }

            /***** check if button should be visible ******/
            val currentConversation = viewModel.currentConversation
            val isSeen = ChatUtilities.getSeen(null)
            // Video and audio icons are hidden when there is no current conversation; otherwise
            // isCallEnabled decides from the conversation and its participants.
            val isVisible =
                if (currentConversation != null) KotlinUtlis.isCallEnabled(currentConversation, participants) else false

            /***** check if user is online for 1:1 conversations including call*****/
            val isUserOnline = if (conversation.group == false) {
                // Presence is looked up only for 1:1 conversations, matching the presence entry's
                // userID against the conversation id. A group value of null counts as neither
                // false here nor true at the picture branch, so it gets the 1:1 picture but never
                // an online badge.
                val presenceStatus = viewModel.applicationActivityViewModel?.presenceMutableList?.
                firstOrNull { it.userID == conversation.id }
                // Online means the matched presence entry has non-empty metas; no matching entry
                // gives false.
                KotlinUtlis.isNotNullOrEmpty(presenceStatus?.metas).also {
                    presenceStatus?.lastSeen
                }
            }else {false}

            // The call name comes from the first call entry plus branding configuration; it is
            // both the bold title and the source of the 1:1 fallback initial.
            val callType = ChatUtilities.getCallName(
                callWithConversation.first(),
                viewModel.brandingConfiguration
            )

            /***** Profile picture and call button with name *******/
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                /***** Profile picture *****/
                Box(
                    contentAlignment = Alignment.BottomEnd
                ) {
                    // Groups show a text avatar built from the group name; everything else,
                    // including a null group flag, uses the 1:1 picture branch.
                    if (conversation.group == true) {
                        // A group named "design" shows "D"; a null or empty name yields null, so
                        // no avatar is drawn at all.
                        conversation.name?.firstOrNull()?.toString()?.uppercase(Locale.ROOT)?.let {
                            RoundedImageView(
                                dimensionResource(R.dimen.contact_imageview_size),
                                dimensionResource(R.dimen.contact_image_text_size),
                                it,
                                false
                            )
                        }
                    } else {
                        // Small profile image URL of the other user in the first call entry.
                        val profileUrl = callWithConversation.first().userEntity?.profilePicSmall
                        // The image flag is profileUrl != null, so an empty string still counts as
                        // having an image, yet the click below ignores it because it requires a
                        // non-empty URL.
                        RoundedImageView(
                            dimensionResource(R.dimen.contact_imageview_size),
                            dimensionResource(R.dimen.contact_image_text_size),
                            callType?.first()?.toString()?.uppercase(Locale.ROOT) ?:"",
                            profileUrl != null,
                            rememberAsyncImagePainter(profileUrl), onClick = {
                                if (KotlinUtlis.isNotNullOrEmpty(profileUrl)) {
                                    // Opening the viewer only sets the flag; the dialog is
                                    // composed further down in this same Box on the next
                                    // recomposition.
                                    openProfilePicutreDialog.value = true
                                }
                            }
                        )

                        // The badge sits at the bottom-end corner because of the Box's
                        // contentAlignment.
                        if (isUserOnline) {
                            vconsolIcon(
                                painterResource(R.drawable.ic_notification_badge),
                                Modifier.size(32.dp), ContentScale.Fit,
                                if (isUserOnline) ColorFilter.tint(AppTheme.colors.bgSuccess) else ColorFilter.tint(
                                    AppTheme.colors.bgError
                                )
                            )
                        }
                        /**Pop up **/
                        if (openProfilePicutreDialog.value) {
                            // onDismiss is remembered keyed on the state object, so the same
                            // lambda instance is reused across recompositions while that holder is
                            // unchanged.
                            ProfilePictureViewerDialog(
                                onDismiss = remember(openProfilePicutreDialog) {
                                    {
                                        openProfilePicutreDialog.value = false
                                    }
                                }, title = conversation.name ?: "",
                                profileUrl = profileUrl ?: ""
                            )
                        }
                    }
                }

                /***** call text  ******/
                vconsolTextview(
                    callType,
                    fontWeightProperty = FontWeight.Bold
                )
                /***** call button ******/
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.Top
                ) {
                    //chat icon
                    vconsolIcon(
                        painter = painterResource(R.drawable.ic_meeting_chat),
                        modifier = Modifier
                            .size(26.dp)
                            .fillMaxHeight()
                            .combinedClickable(
                                onLongClick = {},
                                onDoubleClick = {},
                                onClick = {
                                    fragment.moveToSingleChat(
                                        ChatConversation(Conversation(callWithConversation.first().conversation)
                                        ))
                                })
                            ,
                        contentScale = ContentScale.Fit,
                        colorFilter = ColorFilter.tint(AppTheme.colors.bgBrandPrimary)
                    )
                    // The chat icon above is always shown; the video and audio icons appear only
                    // when isVisible is true.
                    if (isVisible) {
                        /**video call icon**/
                        vconsolIcon(
                            painter = painterResource(R.drawable.ic_video_call),
                            modifier = Modifier
                                .size(30.dp)
                                .fillMaxHeight()
                                .combinedClickable(
                                    onLongClick = {},
                                    onDoubleClick = {},
                                    onClick = {
                                    if (!isUserBlocked) {
                                        // Looks up an in-progress call for the loaded conversation
                                        // id, or for an empty id if details are not loaded yet.
                                        callInProgressMessageEntity.value =
                                            viewModel.getInProgressCallMessageEntity(
                                                conversationWithDetailsItem?.conversationEntity?.id
                                                    ?: ""
                                            )
                                        // The dialog flag and makeCall are mutually exclusive: a
                                        // found entity shows the dialog, a null one starts a new
                                        // video call named after the conversation.
                                        showCallInProgresDialog.value =
                                            callInProgressMessageEntity.value != null
                                        // Reads the state value just written, so both checks agree
                                        // within this click.
                                        if (callInProgressMessageEntity.value == null) {
                                            // Example: no in-progress entity gives
                                            // showCallInProgresDialog false and
                                            // makeCall(CALL_TYPE_VIDEO, name); a null conversation
                                            // name is sent as an empty string.
                                            viewModel.makeCall(
                                                Constants.CALL_TYPE_VIDEO,
                                                conversation.name ?: ""
                                            )
                                        }
                                    } else {
                                        // A blocked conversation never starts a call; the tap
                                        // opens the unblock dialog instead.
                                        showUnBlockDialog.value = true
                                    }
                                }),
                            contentScale = ContentScale.Fit,
                            colorFilter = ColorFilter.tint(AppTheme.colors.bgBrandPrimary)
                        )

                        /**audio call icon**/
                        vconsolIcon(
                            painter = painterResource(R.drawable.ic_audio_call),
                            modifier = Modifier
                                .size(30.dp)
                                .fillMaxHeight()
                                .combinedClickable(
                                    onLongClick = {},
                                    onDoubleClick = {},
                                    onClick = {
                                    if (!isUserBlocked) {
                                        // Same flow as the video icon, differing only in passing
                                        // CALL_TYPE_AUDIO to makeCall.
                                        callInProgressMessageEntity.value =
                                            viewModel.getInProgressCallMessageEntity(
                                                conversationWithDetailsItem?.conversationEntity?.id
                                                    ?: ""
                                            )
                                        // Shows the in-progress dialog instead of dialing when
                                        // another call is already running.
                                        showCallInProgresDialog.value =
                                            callInProgressMessageEntity.value != null
                                        if (callInProgressMessageEntity.value == null) {
                                            // Reached only when no in-progress call message was
                                            // found for this conversation.
                                            viewModel.makeCall(
                                                Constants.CALL_TYPE_AUDIO,
                                                conversation.name ?: ""
                                            )
                                        }
                                    } else {
                                        // Blocked conversations route to the unblock dialog
                                        // exactly as for video.
                                        showUnBlockDialog.value = true
                                    }
                                }),
                            contentScale = ContentScale.Fit,
                            colorFilter = ColorFilter.tint(AppTheme.colors.bgBrandPrimary)
                        )
                    }
                }
            }

            /******* call data ******/
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.spacedBy(
                    16.dp
                ),
                horizontalAlignment = Alignment.Start
            ) {
                /***** time textview *****/
                callWithConversation.first().call?.createdAt?.let {
                    // Formatted call time; the row is skipped when createdAt is null, and a null
                    // formatted result becomes an empty string.
                    vconsolTextview(
                        ChatUtilities.getProperTimeForCall(it).orEmpty(), modifier = Modifier.padding(start = 16.dp)
                    )
                }

                /**** participants listing *****/
                vconsolCardView(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The list bound to LazyColumn is the same observed call list, so every new
                    // emission rebuilds these rows.
                    callWithConversation?.let {list->
                        val listState = rememberLazyListState()
                        // reverseLayout = true lays items out from the bottom, so the first list
                        // element appears at the bottom of the card.
                        LazyColumn(
                            modifier = Modifier.padding(
                                dimensionResource(R.dimen.dimen_16dp)
                            ),
                            state = listState,
                            reverseLayout = true

                        ){
                            // One SingleCallDetailsComponentNew row per entry in the observed
                            // list, in list order before the reversal.
                            items(list){callItem->
                                SingleCallDetailsComponentNew(callItem)
                            }
                        }
                    }
                }
            }

        } else {
            // weight(1f) lets the placeholder take the remaining height of the outer column when
            // there are no calls.
            NoDataFoundCompose(
                modifier = Modifier.weight(1f),
                messege = stringResource(R.string.no_chats)
            )
        }
    }
}
