/*
 * Shows a full-screen (or on tablets, rounded) dialog where the user picks conversations and
 * searched participants as forward targets for the messages selected in the chat view model. The
 * dialog stores both view models in top-level variables, and the content, search and bottom bar
 * read them from there, so it must compose before any of them. One map of id to checked flag is
 * shared by every row, which writes it, and by the bottom bar, which appears once any entry is
 * true and hands the map to the confirm action. The list merges local conversations, sorted and
 * filtered on the device, with remote participant search results that arrive through
 * chatPartcipantsLiveData.
 */
package com.jalronex.jetpackui.screens.chat.forward

import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.rememberAsyncImagePainter
import com.jalronex.jetpackui.screens.chat.BackgroundMessage
import com.jalronex.jetpackui.screens.chat.ChatSingleParticipant
import com.jalronex.jetpackui.screens.chat.searchLoading
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsolCardView
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.uicomponents.vconsoleSearchView
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.ChatViewModel
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationWithDetailsEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ParticipantsWithDetailsEntity
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis.Companion.isNotNullOrEmpty
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Top-level and reassigned on every composition of the dialog; reading it before the dialog has
 * composed throws UninitializedPropertyAccessException.
 */
lateinit var viewModel1: ChatBaseViewModel
lateinit var viewModel2: ChatViewModel

@Composable
fun ForwardParticipantSelectionDialog(
    onDismissRequest: () -> Unit,
    chatBaseViewModel: ChatBaseViewModel,
    chatViewModel: ChatViewModel
) {
    viewModel1 = chatBaseViewModel
    viewModel2 = chatViewModel
    val scope = rememberCoroutineScope()
    // Unchecking stores false instead of removing the key, so emptiness of the map says nothing;
    // the bottom bar checks containsValue(true) instead.
    val selectedState : MutableState<Map<String, Boolean>> = remember { mutableStateOf(emptyMap()) }
    BackHandler(true) { scope.launch {  onDismissRequest.invoke() } }
    // On tablets the platform default width keeps the dialog narrow and the scaffold gets rounded
    // corners; on phones false lets it span the screen width.
    val dialogProperties = DialogProperties(usePlatformDefaultWidth = chatBaseViewModel.isTablet)
        Dialog({ onDismissRequest() }, properties = dialogProperties ) {
            Scaffold(
                modifier = if(chatBaseViewModel.isTablet) Modifier.clip(RoundedCornerShape(20.dp)) else Modifier,
                topBar = {
                    ForwardParticipantSelectionTopBar(onDismissRequest)
                },
                bottomBar = {
                    if (selectedState.value.containsValue(true)) {
                        // Gets the same state object as the rows, so confirm sees the current
                        // selection.
                        ForwardParticipantSelectionBottomBar(selectedState, onDismissRequest)
                    }
                },
                backgroundColor = AppTheme.colors.bgPrimary,
            ) { paddingValues ->
                ForwardParticipantSelectionContent(
                    paddingValues, selectedState
                )
            }
        }


}

@Composable
internal fun ForwardParticipantSelectionContent(
    paddingValues: PaddingValues, selectedState: MutableState<Map<String, Boolean>>
) {
    // The !! throws if the live data has not been created on the view model.
    val allConversationLiveData = viewModel1.allConversationsWithDetailsLiveData!!
    val allConversationsWithDetail = allConversationLiveData.observeAsState(listOf())
    // Newest last message first; compareByDescending ranks null ids below any id, so conversations
    // with no last message go to the end.
    val comparator =
        compareByDescending<ConversationWithDetailsEntity> {
            it.lastMessage?.messageEntity?.id
        }


    // Drops the conversation whose id equals the current user id and any the user has left, as
    // reported by meLeft.
    val allConversation = if(allConversationsWithDetail.value.isNullOrEmpty()) listOf() else allConversationsWithDetail.value!!
                .sortedWith(comparator).filter { it.conversationEntity.id != Constants.userId && !meLeft(it.participants) }

    val searchTerm = remember { mutableStateOf(TextFieldValue("")) }
    val searchText = searchTerm.value.text
    // An empty or blank search trims to "", which every string contains, so all conversations
    // pass; the nickname is matched only when ENABLE_CONTACTS_IN_IM is true, since && binds
    // tighter than ||.
    val filterdSearchList = allConversation.filter {
        val search = searchTerm.value.text.trim().lowercase()
        val name = it.conversationEntity.name?.lowercase() ?: ""
        val userName = it.userEntity?.name?.lowercase() ?: ""
        val userEmail = it.userEntity?.email?.lowercase() ?: ""
        val contactsInImEnabled = viewModel1.brandingConfiguration?.brand?.config?.ENABLE_CONTACTS_IN_IM == true

        name.contains(search) || userName.contains(search) || userEmail.contains(search) || (contactsInImEnabled) && (it.userEntity?.nickName?.lowercase()?.contains(search) ?: false)
    }

    val scope = rememberCoroutineScope()
    val searchJob = remember { mutableStateOf<Job?>(null) }
    val isLoading = remember { mutableStateOf(false) }

    // The search job runs in the remembered composition scope, not the effect's own, so it is not
    // cancelled when the key changes; each new text cancels the old job by hand. Empty text
    // cancels, clears loading and posts null to wipe remote results.
    LaunchedEffect(key1 = searchText) {
        if(searchText.isNotNullOrEmpty()){
            searchJob.value?.cancel()
            isLoading.value = true
            searchJob.value = scope.launch (){
                ForwardParticipantSelectionSearch(searchText, isLoading).invoke(this)
            }
        }else{
            searchJob.value?.cancel()
            isLoading.value = false
            viewModel1.chatPartcipantsLiveData.postValue(null)
        }
    }

    // Null until a search posts results, and null again after the text is cleared.
    val chatParticipantsLiveData = viewModel1.chatPartcipantsLiveData.observeAsState()

    // group == false excludes conversations whose group flag is null as well as true.
    val conversationWithoutGroup = allConversation.filter { it.conversationEntity.group == false }
    val oneToOneConversationIds = conversationWithoutGroup.map { it.conversationEntity.id }.toSet()
    Log.d("TAG", "ChatConversationsListUi: ")
    // A participant whose id equals the id of a one-to-one conversation is left out of the
    // new-chat list.
    val filterdSearchListOfParticipants = chatParticipantsLiveData.value?.filter {
        it.id !in oneToOneConversationIds
    }
    val filterdSearchListWithoutMe = filterdSearchListOfParticipants?.filter { it.id != Constants.userId }

    // Re-runs whenever the filtered participant list changes, and subscribes only when there is
    // both search text and at least one participant.
    LaunchedEffect(key1 = searchText, key2 = filterdSearchListWithoutMe ){
        if(searchText.isNotNullOrEmpty() && filterdSearchListWithoutMe.isNotNullOrEmpty()){
            viewModel1.applicationActivityViewModel?.subscribeSearchedParticipants(filterdSearchListWithoutMe!!)
        }
    }

    Column (
        Modifier
            .fillMaxSize()
            .padding(dimensionResource(id = R.dimen.dimen_16dp))){

        vconsoleSearchView(searchTerm, stringResource(id = R.string.txt_search_for_name_or_email))

        Column {
            // Both lists empty: with text typed, show the spinner while loading and the no-results
            // message after; with no text, show the initial prompt. The check uses the untrimmed
            // text, so spaces alone count as a search here.
            if(filterdSearchList.isNullOrEmpty() && filterdSearchListWithoutMe.isNullOrEmpty()){
                if (searchTerm.value.text.isNotEmpty()) {
                    if (isLoading.value) {
                        searchLoading()
                    } else {
                        BackgroundMessage(stringResource(id = R.string.no_search_msg), stringResource(id = R.string.no_search_sub_msg), painterResource(id = R.drawable.ic_chat))
                    }
                } else {
                    BackgroundMessage(stringResource(id = R.string.chat_initial_ui_text), stringResource(id = R.string.chat_initial_ui_sub_text), painterResource(id = R.drawable.ic_chat))
                }
            }else {
                Column (modifier = Modifier.verticalScroll(rememberScrollState())){
                    filterdSearchList.toList().forEach {

                        val source = if(it.conversationEntity.group == true) it.conversationEntity.logo else it.userEntity?.profilePicSmall
                        // Group rows use the conversation logo and others the user's small profile
                        // picture. The callback copies the map and assigns a new one, because
                        // changing the old map in place would not notify the state and the screen
                        // would not recompose.
                        SingleForwardConversationCompose(viewModel = viewModel1, enableTapToUnblock = false,it.conversationEntity.group == true, source.isNotNullOrEmpty(), rememberAsyncImagePainter(source), it, selectedState.value ){ id ,isChecked ->
                            var selections = selectedState.value.toMutableMap()
                            selections[id] = isChecked
                            selectedState.value = selections
                        }
                    }

                    // The new-chat heading is shown only when at least one participant remains
                    // after filtering.
                    filterdSearchListWithoutMe?.let{
                        if(it.isNotNullOrEmpty()){
                            vconsolTextview(text = stringResource(id = R.string.txt_new_chat), modifier = Modifier.padding(dimensionResource(id = R.dimen.dimen_16dp)), fontWeight = FontWeight.Bold)
                        }
                        it.forEach {it->
                            ChatSingleParticipant({}, it, it.profilePicSmall != null,  rememberAsyncImagePainter(it.profilePicSmall), viewModel1, true, false, true, selectedState.value, onUserSelected = {id ,isChecked ->
                                var selections = selectedState.value.toMutableMap()
                                selections[id] = isChecked
                                selectedState.value = selections
                            })
                        }
                    }

                    // While a search is still loading and no participants have arrived, the
                    // heading shows with a spinner beneath the conversation rows.
                    if(filterdSearchListWithoutMe.isNullOrEmpty() && isLoading.value){
                        vconsolTextview(text = stringResource(id = R.string.txt_new_chat), modifier = Modifier.padding(dimensionResource(id = R.dimen.dimen_16dp)), fontWeight = FontWeight.Bold)
                        searchLoading()
                    }
                }
            }
        }
    }
}

/**
 * True only when the current user's participant entry exists and its left flag is true; a null
 * list, a missing entry or a null flag gives false.
 */
fun meLeft(
    participants: List<ParticipantsWithDetailsEntity>?
): Boolean {
    return participants?.find { it.participantEntity.userID == Constants.userId}?.participantEntity?.left == true
}

@Composable
internal fun ForwardParticipantSelectionTopBar(onDismissRequest: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(id = R.dimen.dimen_16dp)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        BackButton(onClick = { onDismissRequest() })
        vconsolTextview(text = stringResource(id = R.string.txt_share_to), fontSize = dimensionResource(id = R.dimen.text_heading_size).value.sp)
        // A blank box as wide as the back button so SpaceBetween leaves the title centred.
        Box(modifier = Modifier.width(dimensionResource(id = R.dimen.dimen_40dp)))
    }
}

@Composable
internal fun ForwardParticipantSelectionBottomBar(
    selectedState: MutableState<Map<String, Boolean>>,
    onDismissRequest: () -> Unit
) {
    // The messages chosen for forwarding, read from the second view model and passed to confirm.
    val messages = viewModel2.selectedMessagesMutableLiveData.observeAsState()
    vconsolCardView(
        Modifier.fillMaxWidth(), backgroundColor = AppTheme.colors.bgPrimary
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(id = R.dimen.dimen_16dp),
                    end = dimensionResource(id = R.dimen.dimen_16dp),
                    top = dimensionResource(id = R.dimen.dimen_8dp),
                    bottom = dimensionResource(id = R.dimen.dimen_8dp)
                ),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Created anew on each recomposition; with indication set to null the tap shows no
            // ripple.
            val interactionSource = MutableInteractionSource()
            Image(painter = painterResource(id = R.drawable.ic_sent), contentDescription = "chat sent",
                modifier = Modifier
                    .size(50.dp)
                    .padding(5.dp)
                    .clickable(indication = null, interactionSource = interactionSource) {
                        // Builds the confirm action from the selection, the dismiss callback and
                        // the observed messages, then runs it at once.
                        ForwardParticipantSelectionBottomBarConfirm(selectedState, onDismissRequest, messages).invoke()
                    },
                colorFilter = ColorFilter.tint(AppTheme.colors.bgBrandPrimary)
            )
        }
    }
}
