/*
 * Renders the calls tab: a titled scaffold whose body lists the user's call history from the chat
 * view model, filtered live by a search field, or shows an empty-state panel when nothing matches.
 * CallScreenCompose must run first, because it stores the view model and fragment in file-level
 * state that CallsContent and its row callbacks read. Each row, built by SingleCallItemCompose,
 * derives its label, missed-call colour, direction arrow, online dot and call-back button from its
 * CallWithConversation. Tapping a row opens the conversation through the fragment, while the call
 * button starts a call through the view model or opens an unblock or call-in-progress dialog.
 */
package com.jalronex.jetpackui.screens.call

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.jalronex.jetpackui.screens.chat.CallInProgressNotificationDialog
import com.jalronex.jetpackui.screens.chat.UnBlockDialogScreen
import com.jalronex.jetpackui.uicomponents.RoundedImageView
import com.jalronex.jetpackui.uicomponents.userOnlineStatusCompose
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.uicomponents.vconsoleSearchView
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.call.CallsFragment
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.ChatUtilities
import com.jalronex.vconsol.ui.home.chat.data.ChatConversation
import com.jalronex.vconsol.ui.home.chat.data.ConversationCallTypes
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.CallWithConversation
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageEntity
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis
import java.util.Locale

/**
 * Entry point for the tab; its composable children take no view model or fragment argument and
 * read them from the file-level state set here.
 */
@Composable
fun CallScreenCompose(chatBaseViewModel: ChatBaseViewModel, callsFragment: CallsFragment) {
    // Both assignments happen on every recomposition before the Scaffold builds its slots, so
    // CallsContent never reads callsScreenFragment before it is set; reading the lateinit earlier
    // would throw UninitializedPropertyAccessException.
    viewModel = chatBaseViewModel
    callsScreenFragment = callsFragment
    Scaffold(
        topBar = { CallsHeader(viewModel) },
        backgroundColor = AppTheme.colors.bgPrimary, content = {
            CallsContent()
        },
    )
}

/**
 * Owns the search text, filters the observed call list against it and chooses between the
 * scrolling list and the empty-state panel.
 */
@Composable
fun CallsContent() {
    // The !! throws if allCallsLiveData is null; until the LiveData emits, the list starts as
    // empty and the empty-state panel is shown.
    val callsList by viewModel.allCallsLiveData!!.observeAsState(emptyList())
    // Kept in this composable's remembered state, so the query survives recomposition but is lost
    // when the composable leaves the composition.
    val textState = remember { mutableStateOf(TextFieldValue("")) }
    val query = textState.value.text
    // A call matches when the trimmed, root-locale-lowercased query is a substring of the
    // conversation name, the user's name, the user's email or the computed call name; null fields
    // count as empty. An empty trimmed query matches every call, so " Ann " matches a name like
    // "Joanne" and "" shows the whole list.
    val filterdSearchListWithoutMe = callsList?.filter { it ->
        (it.conversation.name ?: "").lowercase(Locale.ROOT).contains(
            query.trim().toString().lowercase(
                Locale.ROOT
            )
        ) || (it.userEntity?.name
            ?: "").lowercase(Locale.ROOT).contains(query.trim().toString().lowercase(Locale.ROOT)) ||
                (it.userEntity?.email
                    ?: "").lowercase(Locale.ROOT).contains(query.trim().toString().lowercase(Locale.ROOT)) ||
                ChatUtilities.getCallName(it, viewModel.brandingConfiguration).lowercase(Locale.ROOT)
                    .contains(query.trim().toString().lowercase(Locale.ROOT))
    }

    Column(Modifier.fillMaxSize()) {
        Column(
            Modifier.padding(
                start = dimensionResource(id = R.dimen.dimen_16dp),
                top = dimensionResource(id = R.dimen.dimen_16dp),
                end = dimensionResource(id = R.dimen.dimen_16dp)
            )
        ) {
            vconsoleSearchView(
                textState,
                stringResource(id = R.string.search_txt)
            )
        }

        Column(
            Modifier.padding(
                top = dimensionResource(id = R.dimen.dimen_16dp),
                bottom = dimensionResource(id = R.dimen.dimen_16dp)
            )
        ) {
            // A plain scrolling Column composes every matching row at once rather than lazily.
            if (!filterdSearchListWithoutMe.isNullOrEmpty()) {
                Column(Modifier.verticalScroll(rememberScrollState())) {
                    filterdSearchListWithoutMe?.toList()?.forEach {
                        // Group conversations never get a profile picture, so their rows fall back
                        // to the group icon; a null group flag is treated as one-to-one.
                        val userProfilePicPath =
                            if (it.conversation.group != true) it.userEntity?.profilePicSmall else null
                        // Tapping a row stores the call and its group id on the view model before
                        // asking the fragment to open the conversation.
                        SingleCallItemCompose(
                            conversationItem = ChatConversation(it.conversation),
                            imageAvailable = userProfilePicPath != null,
                            imageUrl = rememberAsyncImagePainter(userProfilePicPath),
                            onClick = {
                                viewModel.callWithConversation = it
                                viewModel.setGroupId(it.call.groupID)
                                callsScreenFragment.moveToSingleConversation(ChatConversation(it.conversation))
                            },
                            viewModel = viewModel,
                            callWithConversation = it,
                            onCallButtonClick = {},
                        )
                    }

                }
            } else {
                // This test uses the untrimmed text, so a query of only spaces matches every call
                // yet, if the list is empty, still shows the no-results message instead of the
                // initial prompt.
                if (query.isNotEmpty())
                    CallInitialUi(
                        text = stringResource(id = R.string.no_search_msg),
                        subText = stringResource(id = R.string.no_search_sub_msg)
                    )
                else
                    CallInitialUi()
            }
        }
    }
}

/**
 * Centred title bar for the tab.
 */
@Composable
fun CallsHeader(viewModel: ChatBaseViewModel) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(id = R.dimen.dimen_16dp)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        vconsolTextview(
            text = stringResource(id = R.string.calls),
            fontSize = dimensionResource(id = R.dimen.text_heading_size).value.sp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * One call-history row: avatar with online dot, name with repeat count, direction arrow and time,
 * plus a call-back button when the call's metadata yields a call type.
 */
@Composable
fun SingleCallItemCompose(
    onClick: () -> Unit,
    conversationItem: ChatConversation,
    viewModel: ChatBaseViewModel,
    imageAvailable: Boolean = false,
    imageUrl: Painter? = null,
    onCallButtonClick: () -> Unit,
    callWithConversation: CallWithConversation,
) {

    // Null until the LiveData emits; the row is highlighted only on tablets when this id equals
    // the call's group id.
    val selectedGroupId by viewModel.selectedCallGroupIdForTabletItemHover.observeAsState()

    val conversation = callWithConversation.conversation
    // A conversation counts as not blocked when blockedAt is null or empty.
    val notBlocked = !KotlinUtlis.isNotNullOrEmpty(conversation?.blockedAt)
    // These three states are remembered per row, so each row tracks its own dialogs.
    val showUnBlockDialog = remember { mutableStateOf(false) }
    val showCallInProgressDialog = remember { mutableStateOf(false) }
    val callInProgressMessageEntity = remember { mutableStateOf<MessageEntity?>(null) }

    // The state holder itself is passed, not its value, so the dialog shares the flag that the
    // call button's click handler sets.
    if (showCallInProgressDialog.value) {
        CallInProgressNotificationDialog(
            showCallInProgressDialog,
            viewModel,
            callInProgressMessageEntity.value
        )

    }

    val call = callWithConversation.call
    // The !! throws if the conversation is null. A null group flag counts as one-to-one here, as
    // in the avatar branch below.
    val isOnline = if (conversationItem.conversation!!.group != true) {
        // The user counts as online when a presence entry whose userID equals the conversation id
        // has non-empty metas; no entry or a null presence list means offline.
        val presence = viewModel.applicationActivityViewModel?.presenceMutableList?.find {
            it.userID == conversationItem.conversation!!.id
        }
        KotlinUtlis.isNotNullOrEmpty(presence?.metas)
    } else {
        false
    }
    // Drives the error colour for both the name text and the direction arrow.
    val isMissed = KotlinUtlis.isMissedCall(call.senderID, call.status)
    val callName = ChatUtilities.getCallName(callWithConversation, viewModel.brandingConfiguration)
    if (showUnBlockDialog.value) {
        UnBlockDialogScreen(
            showUnBlockDialog,
            conversation?.id ?: "",
            callWithConversation.userEntity,
            viewModel
        )
    }
    // Fixed 100dp row; the whole row is clickable and triggers the caller's onClick.
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp)
            .background(
                if (selectedGroupId == call.groupID && viewModel.isTablet) AppTheme.colors.bgSecondary else Color.Transparent,
            )
            .clickable(
                onClick = onClick
            ),
    ) {

        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.dimen_16dp)))
        Box(
            contentAlignment = Alignment.BottomEnd
        ) {
            if (conversationItem.conversation!!.group == true) {
                RoundedImageView(
                    painter = painterResource(id = R.drawable.ic_group),
                    colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary)
                )
            } else {
                // The initial comes from callName.first(), which throws on an empty string, so
                // callName must be non-empty for one-to-one rows.
                RoundedImageView(
                    text = callName.first().toString().uppercase(Locale.ROOT),
                    imageUrl = imageUrl,
                    imageAvailable = imageAvailable
                )
                userOnlineStatusCompose(isOnline)
            }
        }

        Column(
            Modifier
                .fillMaxWidth()
                .padding(vertical = dimensionResource(id = R.dimen.component_default_margin))
                .weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Repeated calls grouped into one entry show their count, so a name "Sam" with
                // callCount 3 reads "Sam (3)"; a count of 1 or less shows the bare name.
                val finalCallName = if (call.callCount > 1) {
                    "$callName (${call.callCount})"
                } else {
                    callName
                }
                vconsolTextview(
                    text = finalCallName,
                    fontSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
                    textAlign = TextAlign.Left,
                    modifier = Modifier
                        .weight(1f)
                        .padding(bottom = dimensionResource(id = R.dimen.dimen_8dp)),
                    lines = 1,
                    textColor = if (isMissed) AppTheme.colors.bgError else AppTheme.colors.txtPrimary,
                    fontWeight = FontWeight.Normal
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The arrow is rotated one way for calls made by the current user and the other way for received ones
                val modifier = if (call.senderID == Constants.userId) {
                    Modifier
                        .graphicsLayer(rotationZ = 135f)
                        .size(24.dp)
                        .padding(horizontal = 2.dp)
                } else {
                    Modifier
                        .graphicsLayer(rotationZ = -45f)
                        .size(24.dp)
                        .padding(horizontal = 2.dp)
                }
                // The back-arrow drawable is reused as a call-direction arrow, relying on the
                // rotation chosen above.
                vconsolIcon(
                    painter = painterResource(id = R.drawable.ic_back_btn),
                    modifier = modifier,
                    contentScale = ContentScale.Fit,
                    colorTint = ColorFilter.tint(if (isMissed) AppTheme.colors.bgError else AppTheme.colors.txtPrimary),
                )
                Column(
                    modifier = Modifier.weight(1F),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The timestamp line is omitted entirely when createdAt is null or empty.
                    if (call != null && KotlinUtlis.isNotNullOrEmpty(call.createdAt)) {
                        vconsolTextview(
                            text = ChatUtilities.getProperTimeForCallListing(call!!.createdAt).orEmpty(),
                            fontSize = dimensionResource(id = R.dimen.dimen_16dp).value.sp,
                            textAlign = TextAlign.Left,
                            modifier = Modifier,
                            lines = 1,
                            textColor = AppTheme.colors.txtSecondary
                        )
                    }
                }

            }
        }

        // The call-back button requires both a createdAt value and a call type parsed from
        // callMetadata; without either, the row has no button.
        if (call != null && KotlinUtlis.isNotNullOrEmpty(call.createdAt)) {
            val callType: String? =
                KotlinUtlis.getCallTypeFromJsonString(call!!.callMetadata)
            if (KotlinUtlis.isNotNullOrEmpty(callType)) {
                Box(modifier = Modifier.clickable(onClick = {
                    if (notBlocked) {
                        // currentConversation is set before the in-progress lookup and makeCall,
                        // so the view model acts on this row's conversation rather than a
                        // previously selected one.
                        viewModel.currentConversation = conversationItem
                        callInProgressMessageEntity.value =
                            viewModel.getInProgressCallMessageEntity(conversationItem?.conversation?.id ?: "")
                        // If the conversation already has an in-progress call message, its dialog
                        // is shown and no new call is placed; otherwise makeCall runs with the
                        // parsed call type and the row's display name.
                        showCallInProgressDialog.value = callInProgressMessageEntity.value != null
                        if (callInProgressMessageEntity.value == null) {
                            viewModel.makeCall(callType!!, callName)
                        }
                    } else {
                        showUnBlockDialog.value = true
                    }

                }), contentAlignment = Alignment.BottomEnd) {
                    // Only an exact AUDIO type shows the audio icon; any other non-empty type
                    // shows the video icon.
                    vconsolIcon(
                        painter = if (callType == ConversationCallTypes.AUDIO) painterResource(
                            id = R.drawable.ic_audio_call
                        ) else painterResource(id = R.drawable.ic_video_call),
                        modifier = Modifier
                            .padding(dimensionResource(id = R.dimen.dimen_16dp)),
                        colorTint = ColorFilter.tint(AppTheme.colors.txtPrimary),

                    )
                }
            }
        }

    }
}

/**
 * Shared by every use of this file's composables (with the package's viewModel). The most recent
 * CallScreenCompose call wins.
 */
private lateinit var callsScreenFragment: CallsFragment

/**
 * Empty-state panel; with no arguments it shows the start-a-call prompt, and CallsContent passes
 * the no-results strings while a search is active.
 */
@Composable
private fun CallInitialUi(
    text: String = stringResource(id = R.string.start_call_initial_ui_text),
    subText: String = stringResource(
        id = R.string.start_call_initial_ui_sub_text
    )
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The empty content description gives the decorative icon no spoken label.
        Image(
            painter = painterResource(id = R.drawable.ic_audio_call),
            contentDescription = "",
            modifier = Modifier.size(size = dimensionResource(id = R.dimen.no_data_image_size)),
            colorFilter = ColorFilter.tint(color = AppTheme.colors.bgQuinary)
        )
        vconsolTextview(
            text = text,
            fontSize = dimensionResource(id = R.dimen.text_heading_size).value.sp,
            fontWeight = FontWeight.Bold
        )
        vconsolTextview(
            text = subText,
            fontSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
            textColor = AppTheme.colors.txtSecondary,
        )
    }
}
