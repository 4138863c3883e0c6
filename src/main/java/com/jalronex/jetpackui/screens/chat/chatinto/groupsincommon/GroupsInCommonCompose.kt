/*
 * Shows a scrolling list of the conversations held in the view model's
 * participantsWithConversation, each with its active member count, or a centred placeholder when
 * that data is null or empty. GroupsInCommonCompose stores the fragment and both view models in
 * file-level lateinit properties, then hosts GroupsInCommonContent, which reads them.
 * GroupsInCommonCompose must therefore run before GroupsInCommonContent, or reading an unset
 * property throws UninitializedPropertyAccessException. Tapping a row hands that conversation back
 * to the fragment to open it.
 */
package com.jalronex.jetpackui.screens.chat.chatinto.groupsincommon

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import coil.compose.rememberAsyncImagePainter
import com.jalronex.jetpackui.screens.chat.getImageUrl
import com.jalronex.jetpackui.screens.chat.SingleConversationCompose
import com.jalronex.jetpackui.uicomponents.NoDataFoundCompose
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.chatinfo.groupsincommon.GroupsInCommonFragment
import com.jalronex.vconsol.ui.home.chat.chatinfo.groupsincommon.GroupsInCommonViewModel
import com.jalronex.vconsol.ui.home.chat.data.ChatConversation
import com.jalronex.vconsol.ui.home.chat.data.Conversation
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis

private lateinit var groupsInCommonViewModel: GroupsInCommonViewModel
private lateinit var chatBaseViewModel: ChatBaseViewModel
/**
 * Internal, so other files in this module can also reach the fragment passed on the latest call.
 */
internal lateinit var groupsInCommonFragment: GroupsInCommonFragment

@Composable
fun GroupsInCommonCompose(
    fragment: GroupsInCommonFragment,
    viewModel: GroupsInCommonViewModel,
    viewModel2: ChatBaseViewModel
) {
    // Reassigned on every recomposition, so the properties track the most recent arguments.
    groupsInCommonFragment = fragment
    groupsInCommonViewModel = viewModel
    chatBaseViewModel = viewModel2
    Scaffold(topBar = { SimpleTopBar(titleText = stringResource(id = R.string.title_groups_in_common)) },
        backgroundColor = AppTheme.colors.bgPrimary,
        content = { GroupsInCommonContent() }
    )
}

@Composable
fun GroupsInCommonContent() {
    // The state starts from the LiveData's current value, which may be null, and recomposes this
    // content on each new emission.
    val participantsWithConversation = groupsInCommonViewModel.participantsWithConversation.observeAsState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(vertical = dimensionResource(id = R.dimen.dimen_16dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The value is nullable, so a null here is handled by the same check as an empty list.
        participantsWithConversation.value.let {
            if (KotlinUtlis.isNotNullOrEmpty(it)) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                    // The safe call is still required because the type stays nullable after the
                    // check. Left participants are excluded from the count: five participants with
                    // two marked left gives "3 members".
                    it?.forEach { item ->
                        val imageUrl = getImageUrl(item.conversationWithDetailsEntity.conversationEntity,item.conversationWithDetailsEntity.userEntity)
                        // Only participants that have not left the group are counted
                        val members = item.conversationWithDetailsEntity.participants?.filter { !it.participantEntity.left }?.count().toString()
                        // Tapping a row wraps the conversation entity in Conversation and then
                        // ChatConversation before the fragment opens the chat screen; isImage
                        // depends only on whether the image URL passes the not-null-or-empty
                        // check.
                        SingleConversationCompose(conversationWithDetailsEntity = item.conversationWithDetailsEntity,
                            isImage = KotlinUtlis.isNotNullOrEmpty(imageUrl),
                            painter = rememberAsyncImagePainter(model = imageUrl),
                            infoText = "$members members",
                            viewModel = chatBaseViewModel, onItemSelected = {
                                groupsInCommonFragment.moveToChatScreen(ChatConversation(Conversation(item.conversationWithDetailsEntity.conversationEntity)),)
                            })
                    }
                }
            } else {
                // Centred on both axes so the placeholder sits in the middle of the padded column.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    NoDataFoundCompose(
                        painter = painterResource(id = R.drawable.ic_group),
                        messege = stringResource(id = R.string.txt_no_groups_in_common)
                    )
                }
            }
        }

    }
}
