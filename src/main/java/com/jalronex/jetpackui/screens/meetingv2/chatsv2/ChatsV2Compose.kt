package com.jalronex.jetpackui.screens.meetingv2.chatsv2

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.AlertDialog
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsolButton
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.chatv2.ChatsV2ViewModel
import com.jalronex.vconsol.ui.meetingv2.entity.ChatTypeData
import com.jalronex.vconsol.ui.meetingv2.entity.ConferenceInfo
import com.jalronex.vconsol.ui.theming.AppTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import vc.lib.entity.Participant

/**
 * These two are set on every composition of ChatsV2Compose, and every other composable in this
 * file reads them. Calling any of those before ChatsV2Compose has run once throws
 * UninitializedPropertyAccessException.
 */
lateinit var chatsViewModel: ChatsV2ViewModel
lateinit var meetingViewModel: SfuMeetingViewModel

//Root composable of the chat screen where all the chat section related composables are called
@OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class)
@Composable
fun ChatsV2Compose(viewModel: SfuMeetingViewModel, viewModel1: ChatsV2ViewModel) {
    meetingViewModel = viewModel
    chatsViewModel = viewModel1

    // showPrivateChatScreen and showChatDeleteDialog must be non-null LiveData; !! throws
    // otherwise.
    val showPrivateChatScreen by meetingViewModel.showPrivateChatScreen!!.observeAsState()
    val showChatDeleteDialog by meetingViewModel.showChatDeleteDialog!!.observeAsState()

    val conferenceInfo: ConferenceInfo? =
        meetingViewModel.conferenceInfoMutableLiveData.value

    val conferenceManager = meetingViewModel.conferenceManager
    val modeWaiting by meetingViewModel.modeWaitingLiveData.observeAsState()
    val waitingParticipants = meetingViewModel.waitingParticipantLiveData
    val demoted by meetingViewModel.demotedLiveData.observeAsState()

    val bottomSheetState = rememberBottomSheetState(BottomSheetValue.Collapsed)
    val coroutineScope = rememberCoroutineScope()

    val me: Participant? = conferenceManager?.me()

    // When me is null, the nullable equals gives false, so the passive mode flag alone decides.
    var isPassive = me?.type.equals("passive") || meetingViewModel.modePassiveLiveData.value == true

    val copiedChatTabsList: ArrayList<ChatTypeData> = arrayListOf()
    meetingViewModel.chatTypesList?.let { copiedChatTabsList.addAll(it) }

    val logTag = "TAG"
    Log.d(logTag, "updateChatTypeList: chatTypesList ${meetingViewModel.chatTypesList.size}")

    // This counts every chat type, selected or not. The tab row and the pager use only the
    // selected ones.
    var pageCount = copiedChatTabsList.size

    // Pager starts on the last tab while the private chat screen is shown
    var pagerState = rememberPagerState()
    if (pageCount > 0) {
        // rememberPagerState keeps the state it first creates, so the initial page applies only
        // when this call first enters composition. Later changes to showPrivateChatScreen do not
        // move an existing pager.
        pagerState = rememberPagerState(if (showPrivateChatScreen == true) (copiedChatTabsList.count { it.selected } - 1).coerceAtLeast(0) else 0)
    }

    // The private chat screen replaces the whole scaffold, tabs and sheet included. The delete
    // dialog below is outside this branch, so it can still appear over it.
    if (showPrivateChatScreen == true)
        PrivateChatCompose(
            meetingViewModel,
            chatsViewModel,
            bottomSheetState,
            coroutineScope
        )
    else {
        // With a peek height of 0 the sheet is fully hidden when collapsed. It only appears once
        // something expands bottomSheetState.
        BottomSheetScaffold(
            sheetContent = {
                ChatLongPressBottomSheet(
                    bottomSheetState,
                    coroutineScope,
                    meetingViewModel,
                    chatsViewModel
                )
            },
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false),
                    onClick = {
                        coroutineScope.launch {
                            // collapse() suspends, so it needs the remembered scope. Tapping
                            // anywhere on the scaffold hides an open sheet.
                            bottomSheetState.collapse()
                        }
                    })
                .background(AppTheme.colors.bgPrimary),
            scaffoldState = rememberBottomSheetScaffoldState(bottomSheetState), // Provide the state
            sheetBackgroundColor = AppTheme.colors.bgPrimary,
            sheetPeekHeight = 0.dp,
            backgroundColor = AppTheme.colors.bgPrimary,
            content = {
                ChatScreenContent(
                    pageCount,
                    pagerState,
                    modeWaiting,
                    isPassive,
                    demoted,
                    bottomSheetState,
                    coroutineScope
                )
            }
        )
    }

    // The dialog is drawn after the screen content, so it sits over either view. chat and chatType
    // are observed only while it shows and may be null.
    if (showChatDeleteDialog == true) {
        val chat by chatsViewModel.chatToDeleteLiveData.observeAsState()
        val chatType by chatsViewModel.chatTypeDeleteLiveData.observeAsState()

        AlertDialog(
            onDismissRequest = { meetingViewModel.showChatDeleteDialog?.value = false },
            buttons = {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(dimensionResource(R.dimen.dimen_16dp)),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    vconsolButton(
                        text = stringResource(R.string.chat_delete_negative_button),
                        modifier = Modifier.padding(end = dimensionResource(R.dimen.dimen_16dp)),
                        backgroundColor = AppTheme.colors.bgSecondary,
                        textColor = AppTheme.colors.txtPrimary,
                        onClick = { meetingViewModel.showChatDeleteDialog?.value = false }
                    )

                    vconsolButton(
                        text = stringResource(R.string.chat_delete_positive_button),
                        modifier = Modifier,
                        backgroundColor = AppTheme.colors.bgError,
                        textColor = Color.White,
                        onClick = {
                            chatsViewModel.deleteChat(chat, chatType)
                        }
                    )
                }
            },
            modifier = Modifier.fillMaxWidth(),
            title = {
                Text(
                    text = stringResource(R.string.chat_delete_title),
                    color = AppTheme.colors.txtPrimary
                )
            },
            text = {
                Text(
                    text = stringResource(R.string.chat_delete_message),
                    color = AppTheme.colors.txtPrimary
                )
            },
            backgroundColor = AppTheme.colors.bgPrimary
        )
    }

    // This runs in both branches above, so the chat type list is kept up to date even while the
    // private chat screen is shown.
    setChatTabsType()

}

@Composable
fun ChatScreenContent(
    pageCount: Int, pagerState: PagerState,
    isWaiting: Boolean?,
    isPassive: Boolean,
    isDemoted: Boolean?,
    bottomSheetState: BottomSheetState,
    scope: CoroutineScope
) {
    // Nothing is drawn when there are no chat types.
    if (pageCount > 0) {
        // UI components for chat screen content
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.bgPrimary)
                .padding(dimensionResource(R.dimen.component_default_margin)),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            getChatTop(pagerState, bottomSheetState, scope, pageCount)

            // Waiting mode takes priority over passive or demoted, and both take priority over the
            // tab pager.
            if (isWaiting == true)
                WaitingChatV2Compose(
                    meetingViewModel,
                    chatsViewModel,
                    Modifier,
                    bottomSheetState,
                    scope
                )
            else
                if (isPassive || isDemoted == true)
                    PassiveChatV2Compose(
                        meetingViewModel,
                        chatsViewModel,
                        Modifier,
                        bottomSheetState,
                        scope
                    )
                else
                    chatTabsContent(
                        pagerState, Modifier.weight(1f).fillMaxSize()
                            .background(AppTheme.colors.bgPrimary)
                        , pageCount, bottomSheetState, scope
                    )
        }
    }
}

/**
 * This copies the chat types and hands them to updateChatTypeList whenever a conference, role or
 * mode input changes.
 */
@Composable
private fun setChatTabsType() {
    var allChatTabsList: ArrayList<ChatTypeData> = arrayListOf()

    allChatTabsList.addAll(meetingViewModel.chatTypesList)

    var conferenceManager = meetingViewModel.conferenceManager
    val conferenceInfo by meetingViewModel.conferenceInfoMutableLiveData.observeAsState()
    val connectionData by meetingViewModel.connectionDataMutableLiveData.observeAsState()
    val modeWaiting by meetingViewModel.modeWaitingLiveData.observeAsState()
    val demoted by meetingViewModel.demotedLiveData.observeAsState()

    val me: Participant? = conferenceManager?.me()

    var isPassive = me?.type.equals("passive") || meetingViewModel.modePassiveLiveData.value == true

    var passiveParticipantsSize = meetingViewModel.passiveParticipantLiveData.size

    // The effect restarts only when one of these keys changes, and it passes the list copied
    // during that composition. A change to list contents alone does not rerun it. isPassive reads
    // modePassiveLiveData.value without observing it, so a change there counts only after some
    // other recomposition.
    LaunchedEffect(
        modeWaiting, conferenceManager, conferenceInfo, connectionData, demoted, isPassive, passiveParticipantsSize
    ) {
        meetingViewModel.updateChatTypeList(
            allChatTabsList,
            conferenceManager,
            conferenceInfo,
            connectionData,
            modeWaiting,
            demoted,
            isPassive,
            passiveParticipantsSize
        )
    }

}

//Chat Top Portion where we defined the top bar with pager UI
@Composable
private fun getChatTop(
    pagerState: PagerState,
    bottomSheetState: BottomSheetState,
    coroutineScope: CoroutineScope,
    pageCount: Int
) {
    val conferenceManager = meetingViewModel.conferenceManager
    val connectionData by meetingViewModel.connectionDataMutableLiveData.observeAsState()
    val conferenceInfo by meetingViewModel.conferenceInfoMutableLiveData.observeAsState()
    val modeWaiting by meetingViewModel.modeWaitingLiveData.observeAsState()
    val demoted by meetingViewModel.demotedLiveData.observeAsState()
    val waitingParticipants = meetingViewModel.waitingParticipantLiveData
    val passiveParticipants = meetingViewModel.passiveParticipantLiveData.size


    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        ChatBaseHeader()

        // The tab row appears only when there is more than one chat type.
        if (pageCount > 1) {
            // Evaluation runs left to right and stops early. connectionData must be non-null once
            // modeWaiting and demoted are both false, or the first !! throws. When that first
            // group is false, conferenceManager and me() must be non-null, or the second !!
            // throws.
            val isChatEnabled = (modeWaiting == false && demoted == false &&
                    (connectionData?.feature!!.passive || passiveParticipants != 0)) ||
                    (conferenceManager?.me()!!.role == "moderator" &&
                            (conferenceInfo?.waitingRoom == true)) ||
                    conferenceInfo?.passiveWaitingRoom == true || meetingViewModel.isPrivateChatEnable()

            if (isChatEnabled) {
                val margin = dimensionResource(R.dimen.component_default_margin)
                val modifierSpace16 = Modifier.padding(top = margin)
                chatTabs(pagerState, modifierSpace16, bottomSheetState, coroutineScope, pageCount)
            }
        }
    }
}


@Composable
private fun ChatBaseHeader() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        BackButton { }

        vconsolTextview(
            text = stringResource(R.string.chat),
            fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
            textAlign = TextAlign.Center
        )

        val chatTabsList = arrayListOf<ChatTypeData>()
        meetingViewModel.chatTypesList?.let { chatTabsList.addAll(it) }

        // With three or fewer types there is no menu. A 24dp spacer stands in its place so that
        // SpaceBetween keeps the title between two equal-width ends.
        if (chatTabsList.size <= 3) {
            Box(
                Modifier
                    .width(dimensionResource(R.dimen.dimen_24dp))
            )
        } else {
            ChatTypeSelectionMoreOptions(
                Modifier.size(dimensionResource(R.dimen.icon_dimension))
            )
        }
    }
}

//Method for more tabs option to accommodate more chat types in chat screen
@Composable
fun ChatTypeSelectionMoreOptions(modifier: Modifier) {
    var displayMenu by remember { mutableStateOf(false) }

    var chatTabsList: ArrayList<ChatTypeData> = arrayListOf()
    if (meetingViewModel.chatTypesList != null) {
        // chatTypesList is copied so the badge check and the menu read one snapshot during this
        // composition.
        Log.d("TAG", "ChatTypeSelectionMoreOptions: ")
        chatTabsList.addAll(meetingViewModel.chatTypesList!!)
    }

    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        IconButton(onClick = { displayMenu = !displayMenu }) {
            // Menu icon with a badge for unread chat types
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_options),
                    contentDescription = "",
                    modifier = modifier,
                    tint = AppTheme.colors.txtPrimary
                )

                // The badge flags new messages only in unselected types other than active and
                // passive. The menu below lists the same set.
                if (chatTabsList.any {
                        it.selected.not() &&
                                it.newChatAvailable &&
                                it.chatType != "active-chat" &&
                                it.chatType != "passive-chat"
                    }) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_notification_badge),
                        contentDescription = "",
                        modifier = Modifier.padding(end = dimensionResource(R.dimen.component_default_margin))
                    )
                }
            }
        }

        DropdownMenu(
            expanded = displayMenu,
            onDismissRequest = { displayMenu = false },
            modifier = Modifier.background(AppTheme.colors.bgSecondary)
        ) {
            // Dropdown menu items
            chatTabsList.forEach { chatTypeData ->
                if (
                    chatTypeData.chatType != "active-chat" &&
                    chatTypeData.chatType != "passive-chat"
                ) {
                    DropdownMenuItem(
                        onClick = { displayMenu = false }) {
                        TextWithNotificationComposeForMenu(chatTypeData, false)
                    }
                }
            }
        }
    }
}

@Composable
fun chatMoreOption() {
    var displayMenu by remember { mutableStateOf(false) }

    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        IconButton(onClick = { displayMenu = !displayMenu }) {
            Icon(
                painter = painterResource(id = R.drawable.ic_options),
                contentDescription = "",
                modifier = Modifier,
                tint = AppTheme.colors.txtPrimary
            )
        }

        DropdownMenu(
            expanded = displayMenu,
            onDismissRequest = { displayMenu = false },
            modifier = Modifier.background(AppTheme.colors.bgSecondary)
        ) {

            // Dropdown menu items
            DropdownMenuItem(onClick = { }) {
                Text("Edit name", color = AppTheme.colors.txtPrimary)
            }
        }
    }
}

//Tab row for the selected chat types
@OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class)
@Composable
private fun chatTabs(
    pagerState: PagerState,
    modifier: Modifier,
    bottomSheetState: BottomSheetState,
    scope: CoroutineScope,
    pageCount: Int
) {

    Log.d("TAG", "updateChatTypeList: chatTypesList ${meetingViewModel.chatTypesList.size}")
    Log.d("TAG", "updateChatTypeList: selectedChatList ${meetingViewModel.chatTypesList?.filter { it.selected }?.size}")

    val focusManager = LocalFocusManager.current

    var chatTabsList: ArrayList<ChatTypeData> = arrayListOf()
    if (meetingViewModel.chatTypesList != null) {
        val selectedChatList = meetingViewModel.chatTypesList!!.filter {
            it.selected
        }
        chatTabsList.addAll(selectedChatList)

        Log.d("TAG", "updateChatTypeList: chatTypesList ${meetingViewModel.chatTypesList.size}")
        Log.d("TAG", "updateChatTypeList: selectedChatList " + selectedChatList.size)

        // This runs when the tab row enters composition while chatTypesList is non-null. A later
        // recomposition of the tab row leaves the long-press sheet as it is.
        LaunchedEffect(Unit) {
            bottomSheetState.collapse()
        }
    }

    // Tab clicks use a scope tied to this composable, so a running page animation is cancelled if
    // the tab row leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Tab index and pager page index must match. Both this row and the pager in chatTabsContent
    // are built from the selected entries of chatTypesList, in list order.
    if (chatTabsList.size != 0) {
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            modifier = modifier,
            backgroundColor = AppTheme.colors.bgPrimary,
            contentColor = AppTheme.colors.txtPrimary,
            indicator = { tabPositions ->
                if (pagerState.currentPage >= 0 && pagerState.currentPage < tabPositions.size) {
                    // The selected tabs can change after the pager state is created, so the check
                    // above keeps pagerTabIndicatorOffset within tabPositions.
                    TabRowDefaults.Indicator(
                        Modifier.pagerTabIndicatorOffset(pagerState, tabPositions),
                        2.dp,
                        AppTheme.colors.bgBrandPrimary
                    )
                }
            },
        ) {
            // Focus is cleared when a tab is clicked, so a focused text field keeps focus while
            // the tab row recomposes.
            chatTabsList.forEachIndexed { index, chatTypeData ->
                val logTag = "TAG"
                Log.d(logTag, "chatTabs: ${chatTypeData.chatType} ${chatTypeData.chatTitle}")
                Tab(
                    selected = pagerState.currentPage == index,
                    onClick = {
                        focusManager.clearFocus()
                        coroutineScope.launch {
                            pagerState.animateScrollToPage(index)
                        }
                    },
                    text = {
                        TextWithNotificationCompose(chatTypeData, pagerState.currentPage == index)
                    }
                )
            }
        }
    }
}

@Composable
fun TextWithNotificationCompose(chatTypeData: ChatTypeData, selected: Boolean) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(text = chatTypeData.chatTitle, color = AppTheme.colors.txtPrimary)

        // Opening a tab that has new messages clears its flag through the view model during
        // composition. The badge below then shows only on tabs that are not selected.
        if (selected && chatTypeData.newChatAvailable)
            meetingViewModel.setNewChatNotification(chatTypeData.chatType, false)

        if (chatTypeData.newChatAvailable && selected.not()) {
            Image(
                painter = painterResource(id = R.drawable.ic_notification_badge),
                contentDescription = "",
                modifier = Modifier.padding(end = dimensionResource(R.dimen.component_default_margin))
            )
        }
    }
}

/**
 * Unlike TextWithNotificationCompose, this never clears the new-chat flag.
 */
@Composable
fun TextWithNotificationComposeForMenu(chatTypeData: ChatTypeData, selected: Boolean) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(text = chatTypeData.chatTitle, color = AppTheme.colors.txtPrimary)

        if (chatTypeData.newChatAvailable && selected.not()) {
            Image(
                painter = painterResource(id = R.drawable.ic_notification_badge),
                contentDescription = "",
                modifier = Modifier.padding(end = dimensionResource(R.dimen.component_default_margin))
            )
        }
    }
}

//Method for getting chat tabs list based on UI roles
@Composable
private fun getChatTabsBasedOnRoles(): List<String> {
    val conferenceManager = meetingViewModel.conferenceManager
    val conferenceInfo: ConferenceInfo? =
        meetingViewModel.conferenceInfoMutableLiveData.value
    val modeWaiting by meetingViewModel.modeWaitingLiveData.observeAsState()
    val demoted by meetingViewModel.demotedLiveData.observeAsState()
    val waitingParticipants = meetingViewModel.waitingParticipantLiveData
    val passiveParticipants = meetingViewModel.passiveParticipantLiveData.size

    val connectionData by meetingViewModel.connectionDataMutableLiveData.observeAsState()

    // Branches are checked in order: waiting, then demoted, then moderator roles, then active
    // type; anything else gets no tabs. Both waiting-room flags false with no waiting participants
    // gives Active (plus Passive). Any waiting room or waiting participant adds Waiting. In the
    // third branch conferenceInfo is known non-null after the first comparison succeeds.
    return if (modeWaiting == true) {
        listOf(stringResource(R.string.waiting))
    } else if (demoted == true) {
        listOf(stringResource(R.string.passive))
    } else if ((conferenceManager?.me()?.role.equals("moderator") &&
                (conferenceInfo?.waitingRoom == false &&
                        conferenceInfo.passiveWaitingRoom == false) &&
                (waitingParticipants.size == 0))
    ) {
        // Passive is offered when the passive feature is on or any passive participant exists.
        // connectionData must be non-null here.
        if (connectionData?.feature!!.passive || passiveParticipants != 0)
            listOf(stringResource(R.string.active), stringResource(R.string.passive))
        else
            listOf(stringResource(R.string.active))
    } else if (conferenceManager?.me()?.role.equals("moderator") &&
        (conferenceInfo?.waitingRoom == true ||
                conferenceInfo?.passiveWaitingRoom == true || waitingParticipants.size != 0)
    ) {
        if (connectionData?.feature!!.passive || passiveParticipants != 0)
            listOf(
                stringResource(R.string.active),
                stringResource(R.string.passive),
                stringResource(R.string.waiting)
            )
        else
            listOf(stringResource(R.string.active), stringResource(R.string.waiting))
    } else if (conferenceManager?.me()?.type.equals("active")) {
        if (connectionData?.feature!!.passive || passiveParticipants != 0)
            listOf(stringResource(R.string.active), stringResource(R.string.passive))
        else
            listOf(stringResource(R.string.active))
    } else {
        listOf()
    }
}

//Method for getting composables based on chat tabs
@OptIn(ExperimentalPagerApi::class)
@Composable
private fun chatTabsContent(
    pagerState: PagerState,
    modifier: Modifier,
    tabCount: Int,
    bottomSheetState: BottomSheetState,
    coroutineScope: CoroutineScope
) {

    // Pages follow the selected types in list order, matching the tabs built in chatTabs.
    val allChatTabsList: ArrayList<ChatTypeData> = arrayListOf()
    if (meetingViewModel.chatTypesList != null) {
        allChatTabsList.addAll(meetingViewModel.chatTypesList!!)
    }
    var selectedChatTabsList: ArrayList<ChatTypeData> = arrayListOf()
    selectedChatTabsList.addAll(allChatTabsList.filter { it.selected })

    val conferenceInfo by meetingViewModel.conferenceInfoMutableLiveData.observeAsState()
    val connectionData by meetingViewModel.connectionDataMutableLiveData.observeAsState()
    val conferenceManager = meetingViewModel.conferenceManager
    val passiveParticipants = meetingViewModel.passiveParticipantLiveData.size

    // Unlike the header check, this ignores modeWaiting and demoted, which ChatScreenContent
    // handles before calling here. connectionData must be non-null.
    if (connectionData?.feature!!.passive || passiveParticipants != 0 ||
        (conferenceManager?.me()?.role == "moderator" &&
                (conferenceInfo?.waitingRoom == true)) ||
        conferenceInfo?.passiveWaitingRoom == true || meetingViewModel.isPrivateChatEnable()
    ) {


        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The page count comes from the selected list, not tabCount. A chat type not matched
            // below renders an empty page.
            HorizontalPager(
                count = selectedChatTabsList.size,
                state = pagerState,
            )
            { page ->
                when (selectedChatTabsList[page].chatType) {
                    "active-chat" -> ActiveChatV2Compose(
                        meetingViewModel,
                        chatsViewModel,
                        modifier,
                        bottomSheetState,
                        coroutineScope
                    )

                    "passive-chat" -> PassiveChatV2Compose(
                        meetingViewModel,
                        chatsViewModel,
                        modifier,
                        bottomSheetState,
                        coroutineScope
                    )

                    "waiting-room-chat" -> WaitingChatV2Compose(
                        meetingViewModel,
                        chatsViewModel,
                        modifier,
                        bottomSheetState,
                        coroutineScope
                    )

                    "private-chat" -> PrivateChatParticipantsCompose(
                        meetingViewModel,
                        chatsViewModel,
                        modifier,
                        bottomSheetState,
                        coroutineScope
                    )
                }
            }

        }

    } else {
        // Without passive, waiting-room or private chat, only the active chat is shown, with no
        // pager.
        ActiveChatV2Compose(
            meetingViewModel,
            chatsViewModel,
            modifier,
            bottomSheetState,
            coroutineScope
        )
    }
}
