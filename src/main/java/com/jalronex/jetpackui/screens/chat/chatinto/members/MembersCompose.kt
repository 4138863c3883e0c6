/*
 * Builds a Compose screen that lists a conversation's participants who have not left, with a
 * search field above the list and a bottom sheet for a selected member. MembersCompose stores the
 * fragment and both view models in file-level lateinit properties, and MembersContent, MembersList
 * and the sheet read them from there. MembersCompose must therefore compose before those functions
 * read them. It also creates the coroutine scope, the sheet state and a shared selectedParticipant
 * state, and passes them down to both the sheet content and the list. MembersContent observes the
 * conversation LiveData, finds the current user's entry and the conversation id, and passes the
 * live search text to MembersList, which orders, filters and renders rows or an empty-state
 * message. AddMembersButton is a standalone clickable row with a plus icon and a label.
 */
package com.jalronex.jetpackui.screens.chat.chatinto.members

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import com.jalronex.jetpackui.screens.chat.BackgroundMessage
import com.jalronex.jetpackui.uicomponents.VconsoleDivider
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.uicomponents.vconsoleSearchView
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.chatinfo.members.MembersFragment
import com.jalronex.vconsol.ui.home.chat.chatinfo.members.MembersViewModel
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ParticipantsWithDetailsEntity
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.Constants

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * File-level holders that MembersCompose reassigns on every composition; reading one before
 * MembersCompose has run throws UninitializedPropertyAccessException.
 */
lateinit var chatBaseViewModel: ChatBaseViewModel
lateinit var membersFragment: MembersFragment
/**
 * Private, so only this file's composables reach the members view model, and only through
 * MembersCompose's assignment.
 */
private lateinit var membersViewModel: MembersViewModel

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MembersCompose(
    fragment: MembersFragment,
    viewModel1: ChatBaseViewModel,
    viewModel2: MembersViewModel
) {
    // The assignments sit in the composable body, so each recomposition points the holders at the
    // latest arguments.
    membersFragment = fragment
    chatBaseViewModel = viewModel1
    membersViewModel = viewModel2

    val scope = rememberCoroutineScope()
    // The sheet starts collapsed. With a peek height of zero a collapsed sheet is fully hidden,
    // and with gestures disabled it cannot be dragged open, so only code calling expand on this
    // state can show it.
    val bottomSheetScaffoldState =
        rememberBottomSheetState(initialValue = BottomSheetValue.Collapsed)
    // Remembered across recompositions and passed by reference to both the sheet content and the
    // list, so a value written from one side is what the other reads. It starts as a default
    // ChatParticipant.
    var selectedParticipant = remember {
        mutableStateOf(ChatParticipant())
    }

    val scaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = bottomSheetScaffoldState
    )
    BottomSheetScaffold(
        sheetContent = {
            MembersOptionBottomSheet(
                scope,
                bottomSheetScaffoldState,
                selectedParticipant,
                membersFragment,
                membersViewModel,
                chatBaseViewModel
            )
        },
        modifier = Modifier.fillMaxSize().clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null
        ) {
            // Tapping anywhere on the scaffold collapses an open sheet; only a member's row opens
            // it. collapse is a suspend function, so it runs in the composition's scope.
            scope.launch {
                if (bottomSheetScaffoldState.isExpanded) {
                    bottomSheetScaffoldState.collapse()
                }
            }
        },
        scaffoldState = scaffoldState,
        backgroundColor = AppTheme.colors.bgPrimary,
        topBar = `ComposableSingletons$MembersComposeKt`.lambda_1,
        sheetBackgroundColor = AppTheme.colors.bgSecondary,
        sheetShape = MaterialTheme.shapes.large,
        sheetPeekHeight = 0.dp,
        sheetElevation = 0.dp,
        sheetGesturesEnabled = false,
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            MembersContent(
                selectedParticipant = selectedParticipant,
                bottomSheetState = bottomSheetScaffoldState,
                scope = scope
            )
            // While the sheet is expanded, a transparent full-size Box is drawn over
            // MembersContent, because later Box children draw on top. The overlay takes taps away
            // from the list and turns any tap into a collapse.
            if (bottomSheetScaffoldState.isExpanded) {
                Box(modifier = Modifier
                    .fillMaxSize()
                    .clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = null
                    ) {
                        scope.launch {
                            bottomSheetScaffoldState.collapse()
                        }
                    })
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MembersContent(
    selectedParticipant: MutableState<ChatParticipant>,
    bottomSheetState: BottomSheetState,
    scope: CoroutineScope
) {
    // observeAsState recomposes this function whenever the LiveData emits. The value is null until
    // the first emission, which is why every access below is null-safe.
    val conversationWithDetails
            by membersViewModel.conversationWithDetails.observeAsState()
    // The current user's own participant entry, matched on Constants.userId. It is null before
    // data arrives or when the user is not a participant, and it is passed to each row as me.
    val founderDetails =
        conversationWithDetails?.participants?.find { it.participantEntity.userID == Constants.userId }
    val conversationId = (conversationWithDetails?.conversationEntity?.id ?: "")
    // Holds the search field's text. Reading .text below makes MembersContent recompose on each
    // keystroke, which calls MembersList again with the new query.
    val searchViewValue = remember {
        mutableStateOf(TextFieldValue(""))
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(modifier = Modifier.padding(dimensionResource(id = R.dimen.dimen_16dp))) {
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.dimen_16dp)))
            vconsoleSearchView(
                state = searchViewValue,
                stringResource(id = R.string.hint_txt_for_members_search_bar)
            )
        }
        Spacer(
            modifier = Modifier.height(dimensionResource(R.dimen.dimen_16dp)),
        )

        MembersList(
            selectedParticipant,
            bottomSheetState,
            scope,
            searchViewValue.value.text,
            searchViewValue,
            founderDetails,
            conversationId
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MembersList(
    selectedParticipant: MutableState<ChatParticipant>,
    bottomSheetState: BottomSheetState,
    scope: CoroutineScope,
    searchQuery: String,
    searchView: MutableState<TextFieldValue>,
    me: ParticipantsWithDetailsEntity?,
    conversationId: String
) {
    // Observes the same LiveData again rather than receiving the conversation from MembersContent.
    val conversationWithDetails
            by membersViewModel.conversationWithDetails.observeAsState()
    // Drops participants flagged as left. While no data has loaded this is null, and then nothing
    // is drawn, not even the empty-state message.
    val participants = (conversationWithDetails?.participants?.filter { !it.participantEntity.left })

    // Builds the display order: the current user first, then admins, then everyone else, each
    // group sorted by lowercase name. Example: me, bob (member), Carl (admin) and ann (admin)
    // become [me, ann, Carl, bob]. sortedBy places entries with a null name first within their
    // group.
    val filteredParticipantList =
        participants?.let { participantsWithDetailsEntityList ->
            arrayListOf<ParticipantsWithDetailsEntity>().apply {
                participantsWithDetailsEntityList.find { it.participantEntity.userID == Constants.userId }
                    ?.let { add(it) }
                addAll(
                    participantsWithDetailsEntityList.filter {
                        // The userID check keeps the current user from appearing twice, since that
                        // entry was already added at the top.
                        it.participantEntity.userID != Constants.userId && !it.participantEntity.left && it.participantEntity.admin
                    }.sortedBy { it.userEntity.name?.lowercase() }
                )
                addAll(
                    participantsWithDetailsEntityList.filter {
                        it.participantEntity.userID != Constants.userId && !it.participantEntity.left && !it.participantEntity.admin
                    }.sortedBy { it.userEntity.name?.lowercase() }
                )
            }
        }

    if (filteredParticipantList != null) {
        // A participant matches when the name contains the query, ignoring case. Failing that, the
        // email is checked. Failing that, the nickName is checked, but only when the branding flag
        // ENABLE_CONTACTS_IN_IM is exactly true. A null field counts as no match, and filter keeps
        // the ordering built above. Example: the query "ANN" matches the name "Joanne".
        val filteredParticipants = if (searchQuery.isNotEmpty()) {
            filteredParticipantList.filter { participant ->
                // Filter by name if not null
                val nameMatch = participant.userEntity.name?.contains(searchQuery, ignoreCase = true) == true

                if (!nameMatch) {
                    // Check email if name is not found in search
                    val emailMatch = participant.userEntity.email?.contains(searchQuery, ignoreCase = true) == true
                    emailMatch || (chatBaseViewModel.brandingConfiguration?.brand?.config?.ENABLE_CONTACTS_IN_IM == true &&
                            participant.userEntity.nickName?.contains(searchQuery, ignoreCase = true) == true)
                } else {
                    nameMatch
                }
            }
        } else {
            filteredParticipantList
        }

        // An empty list, whether the search matched nobody or no participants remain, shows the
        // empty-state message instead of a list.
        if(filteredParticipants.isNotEmpty()) {
            LazyColumn {
                itemsIndexed(filteredParticipants) { index, contact ->
                    Column(modifier = Modifier.fillMaxWidth()
                        .padding(start = dimensionResource(R.dimen.dimen_16dp))) {
                        // MembersItemContent returns a function that is called at once with this
                        // item scope and the index. It receives the whole filtered list rather
                        // than the single contact.
                        MembersItemContent(filteredParticipants, searchView, me, conversationId, 0,
                            selectedParticipant, bottomSheetState, scope)(this@itemsIndexed, index)
                        // Dividers go only between rows, so none is drawn after the last one.
                        if (index < filteredParticipants.lastIndex) {
                            VconsoleDivider(
                                modifier = Modifier.padding(dimensionResource(id = R.dimen.dimen_16dp))
                            )
                        }
                    }
                }
            }
        }else{
            BackgroundMessage(
                stringResource(R.string.no_search_msg),
                stringResource(R.string.no_search_sub_msg),
                painterResource(id = R.drawable.ic_person))
        }
    }
}

/**
 * Add Members Button
 */
@Composable
fun AddMembersButton(btnClick: () -> Unit={}){
    // Records the icon box's measured pixel size; onGloballyPositioned updates it after each
    // layout.
    var columnSize by remember {
        mutableStateOf(IntSize.Zero)
    }
    val density = LocalDensity.current
    // The whole row is the click target and shows no ripple. btnClick defaults to a no-op, so the
    // row can be shown without a handler.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = MutableInteractionSource(),
                indication = null,
                onClick = btnClick
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ){
        // The icon sets the box to 56dp, and Compose clamps corner radii to half the smallest
        // side, so the 40.dp corners draw a circle.
        Box(modifier = Modifier.background(
            AppTheme.colors.bgSecondary,
            shape = RoundedCornerShape(40.dp)).onGloballyPositioned{
            columnSize = it.size
        }) {
            vconsolIcon(
                painter = painterResource(id = R.drawable.ic_plus),
                modifier = Modifier.size(dimensionResource(id = R.dimen.dimen_56dp))
                    .padding(dimensionResource(id = R.dimen.dimen_16dp)),
                ContentScale.Fit,
                ColorFilter.tint(AppTheme.colors.bgBrandPrimary)
            )
        }
        // A fixed 16dp gap separates the circular icon from the label.
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.dimen_16dp)))
        Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Center) {
            vconsolTextview(
                text = stringResource(id = R.string.txt_add_members),
                textcolor = AppTheme.colors.txtBrandPrimary,
            )
        }
    }
}
