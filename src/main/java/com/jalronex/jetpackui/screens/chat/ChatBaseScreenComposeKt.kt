/*
 * Builds the chat list screen in Jetpack Compose: a scaffold with a filter header, a floating add
 * button and a scrollable list that merges stored conversations with participants found by a
 * server search. ChatBaseScreenCompose writes the view model and fragment into file-level
 * variables on every composition, and the list and empty-state composables read them from there,
 * so it has to compose before them. Conversations flow from the view model's LiveData through
 * getSortedConversations, then through a LaunchedEffect that patches in online presence and
 * applies the search text and the active filter. Typed text also starts a participant search and a
 * presence subscription for the results. chatFilterItemIndex is the filter state shared by all of
 * these: the header sets and clears it, and the list and NoMessageScreen read it.
 */
package com.jalronex.jetpackui.screens.chat

import android.util.Log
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
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.FabPosition
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.Icons
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.painter.Painter
import coil.compose.rememberAsyncImagePainter
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.uicomponents.vconsoleSearchView
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatBaseFragment
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.data.ChatConversation
import com.jalronex.vconsol.ui.home.chat.data.Conversation
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithDetailsEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.ChatFilterType
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Assigned on every composition of ChatBaseScreenCompose (as is the package's chatBaseViewModel),
 * so the most recent caller's fragment wins.
 */
private lateinit var chatBaseFragment: ChatBaseFragment

/**
 * Entry composable for the screen. It turns the view model's two option flags into local dialog
 * state, publishes the view model and fragment to the file-level variables, and lays out the
 * header, FAB and list.
 */
@Composable
fun ChatBaseScreenCompose(
    viewModel: ChatBaseViewModel,
    fragment: ChatBaseFragment
) {
    // showCreateGroupDialog is kept as a MutableState, not a delegate, because it is also passed
    // as openSelectContactsDialog, so SelectContactScreenDialog can close itself by writing to the
    // same state.
    var showNewChatDialog by remember { mutableStateOf(false) }
    val showCreateGroupDialog = remember { mutableStateOf(false) }

    // Both LiveData flags serve as one-shot triggers: true means open the dialog, and the effect
    // below posts false right after.
    val newChatOption = viewModel.newChatOptionClicked.observeAsState()
    val createGroupOption = viewModel.createGroupOptionClicked.observeAsState()

    // LaunchedEffect restarts only when a key changes by equality. Posting false back is what lets
    // a later true restart it. Without the reset, a second true would equal the current key, and
    // the dialog would not reopen after being dismissed.
    LaunchedEffect(newChatOption.value, createGroupOption.value) {
        if (newChatOption.value == true) {
            showNewChatDialog = true
            viewModel.newChatOptionClicked.postValue(false)
        }
        if (createGroupOption.value == true) {
            showCreateGroupDialog.value = true
            viewModel.createGroupOptionClicked.postValue(false)
        }
    }

    // These run during composition, before the Scaffold content composes, so ChatContent and its
    // children see this call's view model and fragment.
    chatBaseViewModel = viewModel
    chatBaseFragment = fragment

    // Main Scaffold UI
    Scaffold(
        backgroundColor = AppTheme.colors.bgPrimary,
        topBar = {
            ChatHeader(viewModel)
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = {
                    OpenChatOptionsAction(viewModel).invoke()
                },
                backgroundColor = AppTheme.colors.bgBrandPrimary
            ) {
                Icon(Icons.Filled.Add, contentDescription = "Add", tint = AppTheme.colors.staticTxtPrimary)
            }
        },
        floatingActionButtonPosition = FabPosition.End
    ) { padding ->
        ChatContent()
    }

    // The new-chat dialog gets the file-level values assigned just above, which here are the same
    // objects as the parameters.
    if (showNewChatDialog) {
        createChatDialogCompose(
            onDismiss = {
                showNewChatDialog = false
            },
            chatBaseViewModel,
            chatBaseFragment
        )
    }

    // onDismiss and the shared state both reset the same flag, so either path hides the dialog.
    if (showCreateGroupDialog.value) {
        SelectContactScreenDialog(
            viewModel,
            onDismiss = {
                showCreateGroupDialog.value = false
            },
            openSelectContactsDialog = showCreateGroupDialog
        )
    }
}

/**
 * Full-width row with a small spinner and the loading text on the secondary background.
 * ChatConversationsListUi shows it above the list while the initial sync flag is true.
 */
@Composable
fun LoadingScreen() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.bgSecondary)
                .padding(horizontal = 0.dp, vertical = 16.dp)
                .background(AppTheme.colors.bgSecondary),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(24.dp),
                color = AppTheme.colors.bgBrandPrimary,
                strokeWidth = 2.dp
            )

            Spacer(Modifier.width(dimensionResource(id = R.dimen.component_default_margin)))

            vconsolTextview(
                stringResource(R.string.initialLoading_text),
                modifier = Modifier
            )
        }
    }
}

// Header row with back button, title and filter icon
@Composable
fun ChatHeader(viewModel: ChatBaseViewModel) {

    // The value is null until something is posted. The title check below treats null like
    // CLEAR_FILTER.
    val filterItemSelectedIndex = viewModel.chatFilterItemIndex.observeAsState()

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.dimen_16dp)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {

        val chatName = KotlinUtlis.toSentenceCase(stringResource(R.string.chat))

        val fontSize = dimensionResource(R.dimen.text_heading_size).value.sp

        // When a filter is active, the header shows a back button and the filter's name in place
        // of the plain chat title.
        if (filterItemSelectedIndex.value != null && filterItemSelectedIndex.value != ChatFilterType.CLEAR_FILTER) {
            BackButton {
                // Posting CLEAR_FILTER resets the shared filter, which also restarts the list's
                // filtering effects and changes the empty-state message.
                viewModel.chatFilterItemIndex.postValue(ChatFilterType.CLEAR_FILTER)
            }

            vconsolTextview(
                KotlinUtlis.toSentenceCase(
                    when (filterItemSelectedIndex.value) {
                        ChatFilterType.ONLINE_USERS -> stringResource(R.string.txt_chat_filter_online_users)
                        ChatFilterType.UNREADED_MESSAGES -> stringResource(R.string.txt_chat_filter_unreaded_messages)
                        ChatFilterType.GROUP -> stringResource(R.string.txt_chat_filter_group)
                        ChatFilterType.FAVOURITES -> stringResource(R.string.txt_chat_filter_favourites)
                        else -> stringResource(R.string.chat)
                    }
                ), fontSize
            )
        } else {
            // No back icon, use empty space to maintain alignment
            Box(modifier = Modifier.width(24.dp)) {}
            // The empty 24dp box before this keeps the title at the same position as when the back
            // button is shown.
            vconsolTextview(chatName, fontSize)
        }

        Box(
            modifier = Modifier.height(20.dp).width(30.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Box(
                modifier = Modifier
                    .width(30.dp)
                    .height(20.dp),
                contentAlignment = Alignment.Center,
            ) {
                // Highlight the filter icon while a filter is active
                val colorFilter =
                    if (filterItemSelectedIndex.value != ChatFilterType.CLEAR_FILTER) {
                        // Any value other than CLEAR_FILTER takes this branch, including null
                        // before the first post, so in that state the icon gets the brand tint.
                        ColorFilter.tint(AppTheme.colors.bgBrandPrimary)
                    } else {
                        ColorFilter.tint(AppTheme.colors.txtPrimary)
                    }

                vconsolIcon(
                    res = painterResource(R.drawable.ic_filter),
                    modifier = Modifier
                        .size(20.dp)
                        .clickable {
                            viewModel.openChatFilter()
                        },
                    contentScale = ContentScale.Fit,
                    colorFilter = colorFilter
                )
            }
        }
    }
}

/**
 * Wrapper that nests three columns around ChatConversationsListUi. That composable takes no
 * parameters and reads the file-level view model and fragment instead.
 */
@Composable
fun ChatContent() {

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                ChatConversationsListUi()
            }

        }
    }
}

/**
 * Parses a server timestamp in UTC, or returns a date one year before now for an empty string, so
 * a missing value sorts as old rather than failing.
 */
@Throws(ParseException::class)
fun convertDateStringToDate(dateString: String): Date {

    // The empty case uses the device calendar's current time minus one YEAR unit. No parsing
    // happens, so no ParseException can come from this branch.
    return if (dateString.isEmpty()) {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR, -1)
        calendar.getTime()

    } else {
        // The trailing 'Z' is a quoted literal, so the formatter's zone is set to UTC explicitly.
        // Input not matching this pattern throws ParseException.
        val dateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
        // Because 'Z' is only a literal, without this line a string ending in 10:00:00Z would be
        // read in the device's zone. With it, the result is 10:00 UTC.
        dateFormatter.timeZone = TimeZone.getTimeZone("UTC")
        dateFormatter.parse(dateString) ?: Date()
    }

}

/**
 * Main list composable. It derives the sorted conversations, keeps remembered display lists that
 * LaunchedEffects recompute when the data, presence, text or filter change, runs the server
 * participant search, and renders the empty state, the conversation rows and a "new chat" section
 * of participants.
 */
@Composable
fun ChatConversationsListUi() {

    // The !! asserts that the LiveData exists. The empty initial value makes the first frame
    // render as an empty list.
    val chatsList = chatBaseViewModel.allConversationsWithDetailsLiveData!!
        .observeAsState(initial = emptyList())
    // Recomputed on every recomposition, but it is used as an effect key. List equality is
    // structural, so the effect restarts only when the contents differ, not for each new list
    // instance.
    val displayList = getSortedConversations(chatsList.value)
    // Map keyed by conversation id; each row looks up its typing entry at render time.
    val typingObserver = chatBaseViewModel.typingKeyValueMap.collectAsState()

    val presenceList = chatBaseViewModel.applicationActivityViewModel?.presenceMutableList

    // Read only as an effect key, so any presence update re-runs the filtering with fresh online
    // states. It is null when there is no applicationActivityViewModel.
    val presenceeStatusObserver =
        chatBaseViewModel.applicationActivityViewModel?.presenceStatusUpdated?.observeAsState()


    // The TextFieldValue state is handed to vconsoleSearchView, which edits it. The plain text
    // string is what the effects key on.
    val searchText = remember { mutableStateOf(TextFieldValue("")) }
    val text = searchText.value.text

    val initialSyncingObserver = chatBaseViewModel.initialSyncing.observeAsState()
    // remember captures only the first displayList. After that, the value changes only through the
    // effect below, which runs after composition, so the first frame shows the unpatched list.
    val chatConversationListForDisplay = remember {
        mutableStateOf(displayList)
    }

    val chatFilterItemSelectedIndex = chatBaseViewModel.chatFilterItemIndex.observeAsState()


    // Holds the running search coroutine so each new keystroke can cancel the previous request
    // before starting another.
    val searchJobValue = remember {
        mutableStateOf<Job?>(null)
    }

    val isSearchInProgress = remember {
        mutableStateOf(false)
    }

    val coroutineScope = rememberCoroutineScope()

    // Produce a state for the filtered and sorted list
    LaunchedEffect(
        displayList,
        presenceeStatusObserver?.value,
        text,
        chatFilterItemSelectedIndex.value
    ) {
        Log.d("TAG", "ChatConversationsListUi:srksrk ")

        // For one-to-one conversations, the conversation id is used as the key into
        // presenceOnlineStatusHashMap; a missing entry counts as offline. copy builds new
        // entities, so the observed source list is left as it was. Group items pass through
        // unchanged.
        val updatedDisplayListt = displayList.map { item ->
            if (item.conversationEntity.group == false) {
                val onlineState =
                    chatBaseViewModel.applicationActivityViewModel?.presenceOnlineStatusHashMap
                        ?.get(item.conversationEntity.id) ?: false

                // Create a copy with updated online status
                item.copy(conversationEntity = item.conversationEntity.copy(online = onlineState))
            } else {
                item // Keep the original group item
            }
        }

        // Matching is case-insensitive on the trimmed text against the conversation name, user
        // name and email, plus the nickname only when ENABLE_CONTACTS_IN_IM is true. For example,
        // " des " becomes "des" and matches "Support Desk". Blank text becomes "", which every
        // string contains, so everything passes.
        chatConversationListForDisplay.value = updatedDisplayListt.filter { chat ->
            val matchesSearch =
                (chat.conversationEntity.name ?: "").lowercase(Locale.ROOT).contains(
                    text.trim().lowercase(
                        Locale.ROOT
                    )
                ) ||
                        (chat.userEntity?.name ?: "").lowercase(Locale.ROOT)
                            .contains(text.trim().lowercase(Locale.ROOT)) || (chat.userEntity?.email ?: "").lowercase(
                    Locale.ROOT
                )
                    .contains(text.trim().lowercase(Locale.ROOT)) || (chatBaseViewModel.brandingConfiguration?.brand?.config?.ENABLE_CONTACTS_IN_IM == true && (chat.userEntity?.nickName ?: "").lowercase(
                    Locale.ROOT
                ).contains(text.trim().lowercase(Locale.ROOT)))

            // The filter is applied on top of the search. ONLINE_USERS uses the online value just
            // patched in. A null or CLEAR_FILTER value keeps every item.
            val matchesFilter = when (chatFilterItemSelectedIndex.value) {
                ChatFilterType.ONLINE_USERS -> chat.conversationEntity.online
                // A null unread count is treated as 0, so such conversations are excluded under
                // the unread filter.
                ChatFilterType.UNREADED_MESSAGES -> ((chat.conversationEntity.unreadCount
                    ?: 0) > 0)

                ChatFilterType.GROUP -> chat.conversationEntity.group == true
                // A conversation counts as a favourite when favouritedAt is neither null nor
                // empty.
                ChatFilterType.FAVOURITES -> KotlinUtlis.isNotNullOrEmpty(chat.conversationEntity.favouritedAt)
                else -> true
            }

            matchesSearch && matchesFilter
        }
    }

    // Search participants on the server while text is entered and the filter allows it
    LaunchedEffect(key1 = text) {

        // The server search runs only for non-empty text with no filter or the online filter. A
        // null filter value, before anything is posted, falls to the clearing branch. The effect
        // is keyed only on text, so changing the filter alone does not start or stop a search.
        if (KotlinUtlis.isNotNullOrEmpty(text) && (chatFilterItemSelectedIndex.value == ChatFilterType.CLEAR_FILTER || chatFilterItemSelectedIndex.value == ChatFilterType.ONLINE_USERS)) {
            // Cancel previous search job
            searchJobValue.value?.cancel()
            // Set before launching so the empty state shows a spinner instead of "no results"
            // while the request is pending.
            isSearchInProgress.value = true

            // Start new search
            searchJobValue.value = coroutineScope.launch {
                searchParticipants(
                    text,
                    isSearchInProgress
                )

            }
        } else {
            // Cancel search job and clear search results
            searchJobValue.value?.cancel()
            isSearchInProgress.value = false
            // Posting null removes any earlier results, so the "new chat" section and its
            // participants disappear.
            chatBaseViewModel.chatPartcipantsLiveData.postValue(null)
        }
    }

    val participantList = chatBaseViewModel.chatPartcipantsLiveData.observeAsState()

    // Ids of existing one-to-one conversations. Participants with these ids are dropped, so a
    // person already in the list is not offered again. For example, conversation ids {7, 9} and
    // search results {7, 12} leave only 12.
    val adapterUserIds = displayList
        .filter { it.conversationEntity.group == false }
        .map { it.conversationEntity.id }
        .toSet() // Convert to a Set for faster lookups

    Log.d("TAG", "ChatConversationsListUi: ")

    // Exclude participants that already have a one-to-one conversation
    val chatFilterParticipantsList = participantList.value
        ?.filter { participant -> participant.id !in adapterUserIds }// Exclusion filter
    // Also removes the signed-in user, Constants.userId, from the search results.
    val filteredList = chatFilterParticipantsList?.filter { it.id != Constants.userId }

    val chatParticipantsForDisplay = remember {
        mutableStateOf(chatFilterParticipantsList)
    }
    // now searchable
    LaunchedEffect(
        filteredList,
        presenceeStatusObserver?.value,
        text,
        chatFilterItemSelectedIndex.value
    ) {
        // Like the conversation effect: each participant is copied with its presence, where a
        // missing entry means offline, then filtered by the same text rules. UNREADED_MESSAGES and
        // GROUP hide every participant, since participants have no conversation yet. FAVOURITES
        // falls to else and keeps them all.
        chatParticipantsForDisplay.value = filteredList?.mapNotNull { chatParticipant ->
            val onlineStatus =
                chatBaseViewModel.applicationActivityViewModel?.presenceOnlineStatusHashMap?.get(
                    chatParticipant.id
                )
                    ?: false // If online in presenceHashMap or false if not (or offline)
            chatParticipant.copy(online = onlineStatus)
        }?.filter { chat ->
            val matchesSearch =
                (chat.name ?: "").lowercase(Locale.ROOT)
                    .contains(text.trim().lowercase(Locale.ROOT))
                        || (chat.email ?: "").lowercase(Locale.ROOT)
                    .contains(text.trim().lowercase(Locale.ROOT))
                        || (chatBaseViewModel.brandingConfiguration?.brand?.config?.ENABLE_CONTACTS_IN_IM == true && (chat.nickName ?: "").lowercase(
                    Locale.ROOT
                ).contains(text.trim().lowercase(Locale.ROOT)))

            val matchesFilter = when (chatFilterItemSelectedIndex.value) {
                // A null online value counts as offline, so the participant is hidden under the
                // online filter.
                ChatFilterType.ONLINE_USERS -> chat.online ?: false
                ChatFilterType.UNREADED_MESSAGES -> false
                ChatFilterType.GROUP -> false
                else -> true
            }
            matchesSearch && matchesFilter
        }
    }

    // Subscribe to the searched participants while text changes
    LaunchedEffect(key1 = text, key2 = filteredList) {

        // Restarts when the text or the result list changes. The current participants are passed
        // to subscribeSearchedParticipants only when both the text and the list are non-empty.
        Log.d("ChatSignalling", "+++ChatConversationsListUi: 1 $text ${filteredList?.size}")
        if (KotlinUtlis.isNotNullOrEmpty(text) && KotlinUtlis.isNotNullOrEmpty(filteredList)) {
            Log.d("ChatSignalling", "+++ChatConversationsListUi: 2 $text ${filteredList?.size}")
            chatBaseViewModel.applicationActivityViewModel?.subscribeSearchedParticipants(
                filteredList ?: emptyList()
            )
        }
    }

    Column(
        modifier = Modifier.padding(
            start = dimensionResource(R.dimen.dimen_16dp),
            end = dimensionResource(R.dimen.dimen_16dp),
            top = dimensionResource(R.dimen.dimen_16dp)
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        vconsoleSearchView(
            searchText,
            hintText = stringResource(R.string.txt_search_hint)
        )
    }


    // Show the loading row while the initial sync is running
    if (initialSyncingObserver.value == true) {
        // The loading row is drawn above the list, not in place of it, so existing rows stay
        // visible while syncing.
        LoadingScreen()
    }

    Column(
        modifier = Modifier.padding(
            top = dimensionResource(R.dimen.dimen_16dp),
            bottom = dimensionResource(R.dimen.dimen_16dp)
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Both lists are empty. With text, this shows a spinner while the search runs, or else a
        // no-results message. Without text, NoMessageScreen picks its message from the active
        // filter.
        if (chatConversationListForDisplay.value.isNullOrEmpty() && chatParticipantsForDisplay.value.isNullOrEmpty()) {
            if (text.isNotEmpty()) {

                // Search View
                // No data found
                if (isSearchInProgress.value) {
                    searchLoading()
                } else {
                    // A non-empty searchText makes NoMessageScreen show these search strings
                    // whatever the filter is.
                    NoMessageScreen(
                        stringResource(R.string.no_search_msg),
                        stringResource(R.string.no_search_sub_msg),
                        painterResource(R.drawable.ic_chat),
                        searchText = text
                    )
                }
            } else {
                // Chat UI
                NoMessageScreen(
                    searchText = text
                )
            }

        } else {
            Column(
                modifier = Modifier.verticalScroll(
                    rememberScrollState()
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Each row gets its avatar from getImageUrl and its typing state by conversation
                // id. A tap opens the single chat through the file-level fragment; the popup
                // action opens the context menu for this conversation id.
                chatConversationListForDisplay.value?.forEach { chatConversation ->
                    val imageUrl = (getImageUrl(chatConversation.conversationEntity, chatConversation.userEntity))

                    val chatTypingObject = (typingObserver.value?.get(chatConversation.conversationEntity.id))

                    SingleConversationCompose(
                        onChatClicked = {
                            chatBaseFragment.moveToSingleChat(
                                ChatConversation(
                                    Conversation(chatConversation.conversationEntity)
                                )
                            )
                        },
                        onChatPopupClicked = {
                            chatBaseViewModel.openChatContextMenuBottomSheet(chatConversation.conversationEntity.id)
                        },
                        imageAvailable = KotlinUtlis.isNotNullOrEmpty(imageUrl),
                        imagePainter = rememberAsyncImagePainter(imageUrl),
                        chatViewModel = chatBaseViewModel,
                        chatTypingObject = chatTypingObject,
                        chatConversation = chatConversation,
                    )
                }


                // A null participant list hides the whole section. The heading appears only when
                // the list has entries.
                if (chatParticipantsForDisplay.value != null) {
                    if (KotlinUtlis.isNotNullOrEmpty(chatParticipantsForDisplay.value)) {
                        vconsolTextview(
                            stringResource(R.string.txt_new_chat),
                            modifier = Modifier.padding(
                                start = dimensionResource(R.dimen.dimen_16dp),
                                top = dimensionResource(R.dimen.dimen_16dp),
                                end = dimensionResource(R.dimen.dimen_16dp),
                                bottom = dimensionResource(R.dimen.dimen_16dp)
                            ), fontWeight = FontWeight.Bold
                        )
                    }

                    // Tapping a participant asks the view model to create a conversation with
                    // them.
                    chatParticipantsForDisplay.value?.forEach { chatParticipant ->

                        ChatSingleParticipant(
                            onClick = {
                                chatBaseViewModel.callCreateConversationApi(chatParticipant)
                            },
                            participantsItem = chatParticipant,
                            imageAvailable = (chatParticipant.profilePicSmall != null),
                            imageUrl = rememberAsyncImagePainter(chatParticipant.profilePicSmall),
                            viewModel = chatBaseViewModel,
                            showStatus = true
                        )
                    }
                }


                // While the search is pending and no participants are shown yet, a heading and
                // spinner appear below the existing conversations.
                if (chatParticipantsForDisplay.value.isNullOrEmpty() && isSearchInProgress.value) {
                    vconsolTextview(
                        stringResource(R.string.txt_new_chat),
                        modifier = Modifier.padding(
                            top = dimensionResource(R.dimen.dimen_16dp),
                            end = dimensionResource(R.dimen.dimen_16dp),
                            bottom = dimensionResource(R.dimen.dimen_16dp)
                        ), fontWeight = FontWeight.Bold
                    )

                    searchLoading()
                }

            }
        }
    }

}

// Helper function to sort conversations, without the own user's conversation
@Composable
private fun getSortedConversations(allConversationsList: List<ConversationWithDetailsEntity>?): List<ConversationWithDetailsEntity> {

    // A null or empty input gives a new empty list, so callers never receive null.
    if (allConversationsList.isNullOrEmpty()) {
        return emptyList()
    }
    // Drops any conversation whose id equals the signed-in user's id.
    val displayList =
        allConversationsList.filter { it.conversationEntity.id != Constants.userId }

    // Sort with pinned first, then by last message
    return displayList.sortedWith(
        compareByDescending<ConversationWithDetailsEntity> {
            val pinned = it.conversationEntity.pinnedAt
            // pinnedAt is parsed as an ISO-8601 instant, and unpinned items map to Instant.MIN so
            // they sort after every pinned one. For example, pins at 10:00Z and 09:00Z come first
            // in that order, then the unpinned items. Text that is not ISO-8601 makes
            // Instant.parse throw.
            if (pinned != null) Instant.parse(pinned) else Instant.MIN
        }.thenByDescending {
            // Ties, meaning all unpinned items or equal pin times, are ordered by lastMessage
            // descending, using that field's own comparison.
            it.conversationEntity.lastMessage
        }
    )

}

/**
 * Empty-state message. The defaults are read from resources at composition time. A non-empty
 * searchText shows the given texts directly; otherwise the message depends on the current filter.
 */
@Composable
fun NoMessageScreen(
    text: String = stringResource(id = R.string.chat_initial_ui_text),
    subText: String = stringResource(id = R.string.chat_initial_ui_sub_text),
    painterResource: Painter = painterResource(id = R.drawable.ic_chat),
    searchText: String? = null
) {
    if (KotlinUtlis.isNotNullOrEmpty(searchText)) {
        BackgroundMessage(text, subText, painterResource)
    } else {
        val chatFilterItemSelectedIndex =
            chatBaseViewModel.chatFilterItemIndex.observeAsState().value

        when (chatFilterItemSelectedIndex) {
            ChatFilterType.ONLINE_USERS -> {
                BackgroundMessage(
                    text = stringResource(id = R.string.no_online_user_title),
                    subText = stringResource(id = R.string.no_online_user_description),
                    painterResource = painterResource(id = R.drawable.ic_profile)
                )
            }

            ChatFilterType.UNREADED_MESSAGES -> {
                BackgroundMessage(
                    text = stringResource(id = R.string.no_unread_message_title),
                    subText = stringResource(id = R.string.no_unread_message_description),
                    painterResource = painterResource(id = R.drawable.ic_chat)
                )
            }

            ChatFilterType.GROUP -> {
                BackgroundMessage(
                    text = stringResource(id = R.string.no_group_title),
                    subText = stringResource(id = R.string.no_group_description),
                    painterResource = painterResource(id = R.drawable.ic_chat_group)
                )
            }

            // No painter is passed for favourites, so BackgroundMessage's own default icon is
            // used.
            ChatFilterType.FAVOURITES -> {
                BackgroundMessage(
                    text = stringResource(id = R.string.txt_no_favourites_msg),
                    subText = stringResource(id = R.string.txt_no_favourites_sub_msg),
                )
            }

            else -> {
                // Covers CLEAR_FILTER and null, showing the caller's texts and icon, or the
                // generic chat defaults.
                BackgroundMessage(
                    text = text,
                    subText = subText,
                    painterResource = painterResource
                )
            }
        }
    }
}

/**
 * Full-size centered spinner with the loading text, used both as the empty-state search indicator
 * and under the conversations while a search is pending.
 */
@Composable
fun searchLoading() {
    // Search Progress
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .size(50.dp),
            color = AppTheme.colors.bgBrandPrimary,
            strokeWidth = 4.dp
        )

        Spacer(Modifier.width(dimensionResource(id = R.dimen.component_default_margin)))

        vconsolTextview(
            stringResource(R.string.initialLoading_text),
            modifier = Modifier
        )
    }
}

/**
 * Centered chat icon tinted with bgQuinary, a bold heading and a secondary-colored subtitle, with
 * the same default strings as NoMessageScreen.
 */
@Composable
private fun ChatInitialUi(
    text: String = stringResource(id = R.string.chat_initial_ui_text),
    subText: String = stringResource(id = R.string.chat_initial_ui_sub_text),
) {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_chat),
            contentDescription = "",
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.no_data_image_size)),
            colorFilter = ColorFilter.tint(AppTheme.colors.bgQuinary),
        )
        vconsolTextview(
            text,
            dimensionResource(R.dimen.text_heading_size).value.sp,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold
        )
        vconsolTextview(
            subText,
            dimensionResource(R.dimen.normal_text_size).value.sp,
            textAlign = TextAlign.Center,
            color = AppTheme.colors.txtSecondary
        )
    }
}

// Helper function to get imageurl
fun getImageUrl(
    conversationEntity: ConversationEntity?,
    userEntity: UserEntity?
): String? {

    // A null conversation counts as not a group, so the user's picture is used.
    val isGroup = conversationEntity?.group == true

    var conversationGroupLogo: String? = null

    // For group get logo
    if (isGroup) {
        // group get logo from conversation
        conversationGroupLogo = conversationEntity?.logo

        // A group with no logo returns null and never falls back to the user's profile picture.
        if (conversationGroupLogo.isNullOrEmpty()) return null
    }

    // At this point a group is known to have a non-empty logo, which is returned. Any other
    // conversation returns the user's small profile picture, or null when userEntity is null.
    return if (isGroup && KotlinUtlis.isNotNullOrEmpty(conversationGroupLogo)) {
        conversationGroupLogo
    } else {
        userEntity?.profilePicSmall
    }
}
