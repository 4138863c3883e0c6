/*
 * Jetpack Compose UI for editing a group chat: a bottom sheet of actions on one selected
 * participant, and a form for the group's name and description. Both composables read the
 * package-level chatBaseViewModel, so it must be set before either is composed. Sheet rows only
 * flip local dialog flags and collapse the sheet in the caller's coroutine scope; the dialogs
 * composed below the sheet then carry out the action. Form edits are kept in local Compose state
 * and also posted, trimmed, into the view model's LiveData for other code to read.
 */
package com.jalronex.jetpackui.screens.chat.chatinto

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.BottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.screens.chat.ChatConfirmDialogCompose
import com.jalronex.jetpackui.uicomponents.RoundedImageView
import com.jalronex.jetpackui.uicomponents.vconsoleOutlinedTextField
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.chatinfo.ChatInfoFragment
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.Constants

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The package's chatBaseViewModel (set by ChatInfoCompose) is read by GroupEditContent.

@Composable
fun GroupEditDialogCompose(openGroupEditDialog: MutableState<Boolean>, viewModel1: ChatBaseViewModel, fragment: ChatInfoFragment, selectedChatParticipant: MutableState<ChatParticipant?>) {

}
/**
 * Action sheet for the participant held in selectedParticipant. The caller owns the scope and
 * sheet state, so collapsing here closes the sheet the caller shows.
 */
@Composable
fun GroupEditBottomSheetContent(scope: CoroutineScope, bottomSheetState: BottomSheetState, selectedParticipant: MutableState<ChatParticipant?>) {
    // Each flag is remembered per composition of this sheet and drives one of the two dialogs
    // composed after the Column.
    val openRemoveConfirmationDialog = remember { mutableStateOf(false) }
    val openContactInfoDialog = remember { mutableStateOf(false) }
    Column(Modifier.fillMaxWidth()) {
        Row(
            Modifier
                .fillMaxWidth()
                .height(dimensionResource(id = R.dimen.dimen_56dp))
                .clickable {
                    // collapse() is a suspend call and needs a coroutine. The flag is set before
                    // it, so the dialog is requested even while the sheet is still animating shut.
                    scope.launch {
                        openContactInfoDialog.value = true
                        bottomSheetState.collapse()
                    }
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                text = stringResource(id = R.string.txt_contact_info),
                modifier = Modifier.padding(start = dimensionResource(id = R.dimen.component_default_margin)),
                color = AppTheme.colors.txtPrimary,
                fontSize = dimensionResource(id = R.dimen.text_heading_size).value.sp,
            )

        }

        // The remove row is hidden only when the selected participant's id equals
        // Constants.userId. The user cannot remove themselves, but a null participant still shows
        // the row.
        if (selectedParticipant.value?.id != Constants.userId){
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(id = R.dimen.dimen_56dp))
                    .clickable {
                        scope.launch {
                            openRemoveConfirmationDialog.value = true
                            bottomSheetState.collapse()
                        }
                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Text(
                    text = stringResource(id = R.string.txt_remove_from_group),
                    modifier = Modifier.padding(start = dimensionResource(id = R.dimen.component_default_margin)),
                    color = AppTheme.colors.txtError,
                    fontSize = dimensionResource(id = R.dimen.text_heading_size).value.sp,
                )

            }
        }
    }
    // Composed every time, but it depends on openContactInfoDialog, which only the contact info
    // row sets to true.
    SingleContactInfoDialogCompose(openContactInfoDialog)
    // The remove row opens this confirmation; confirming removes the participant from the open
    // conversation.
    ChatConfirmDialogCompose(
        openRemoveConfirmationDialog,
        stringResource(id = R.string.txt_remove_user),
        "${stringResource(id = R.string.txt_remove_user_sub_text1)} ${selectedParticipant.value?.name} ${stringResource(id = R.string.txt_remove_user_sub_text2)}",
        stringResource(id = R.string.txt_remove_button),
        {
            // With no participant selected, confirming does nothing. Otherwise it passes the
            // current conversation's id, or an empty string when no conversation is loaded. If
            // chatManager is null, the call is skipped.
            selectedParticipant.value?.let {
                chatBaseViewModel.chatManager?.removeContactFromGroup(it, chatBaseViewModel.currentConversation?.conversation?.id ?: "")
            }
        }
    )

}



/**
 * Group name and description editor. It reads the active conversation from chatBaseViewModel and
 * mirrors user edits back into the view model's groupName and groupDescription LiveData.
 */
@Composable
fun GroupEditContent(
    openGroupEditDialog: MutableState<Boolean>,
    bottomSheetState: BottomSheetState,
    scope: CoroutineScope,
    openSelectContactEditDialog: MutableState<Boolean>,
) {
    // observeAsState is given no initial value, so chatInfo is null until the LiveData holds a
    // conversation. savedName and savedDescription are null in that case.
    val chatInfo by chatBaseViewModel.activeConversationWithDetails.observeAsState()
    val savedName = chatInfo?.conversationEntity?.name
    val savedDescription = chatInfo?.conversationEntity?.description
    // remember has no key, so both fields take the conversation's values only from the first
    // composition. If chatInfo was still null then, the fields start blank and are not refilled
    // when the conversation arrives later.
    val groupName = remember { mutableStateOf(chatInfo?.conversationEntity?.name) }
    val groupDescription = remember { mutableStateOf(chatInfo?.conversationEntity?.description) }


    LaunchedEffect(groupName.value != savedName || groupDescription.value != savedDescription) {

    }

    val groupParticipants by chatBaseViewModel.participantsForActiveConversationLiveData.observeAsState(
        emptyList()
    )
    val participantList =
        chatBaseViewModel.activeParticipantsForActiveConversationLiveData.observeAsState(emptyList()).value

    val selectedParticipantsCount = participantList?.size


    // The key true never changes, so this runs once when the editor enters composition. It seeds
    // the view model with the conversation's stored name and description, or null if chatInfo was
    // not loaded yet. postValue delivers the values on the main thread later, not immediately.
    LaunchedEffect(true) {
        chatBaseViewModel.groupName.postValue(chatInfo?.conversationEntity?.name)
        chatBaseViewModel.groupDescription.postValue(chatInfo?.conversationEntity?.description)
    }

    Column(
        Modifier.fillMaxSize(),
    ) {


        Column(
            Modifier.padding(
                horizontal = dimensionResource(id = R.dimen.dimen_16dp)
            ) ,
            horizontalAlignment = Alignment.CenterHorizontally

        ) {
            Column(
                Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Column(
                    Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(
                        dimensionResource(
                            id = R.dimen.dimen_8dp
                        )
                    ),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // Fixed group icon, tinted with the brand colour, shown above the two fields.
                    RoundedImageView(
                        dimensionResource(id = R.dimen.contact_imageview_size),
                        painterResource(id = R.drawable.ic_group),
                        colorFilter = ColorFilter.tint(AppTheme.colors.bgBrandPrimary)
                    )


                    // The local state keeps the raw text so the field shows exactly what was
                    // typed, while the view model gets the trimmed text. For example, typing "
                    // Team " displays " Team " but posts "Team". Every edit also resets the name
                    // validation LiveData to an empty string. ImeAction.Next moves focus on to the
                    // description field.
                    vconsoleOutlinedTextField(stringResource(id = R.string.group_name_placeholder),
                        Modifier
                            .fillMaxWidth(),
                        groupName.value ?: "",
                        onValueChange = {
                            groupName.value = it
                            chatBaseViewModel.groupName.postValue(it.trim())

                            chatBaseViewModel.groupNameValidationMutableLiveData.postValue("")
                        },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next
                        ))

                    // Same pattern as the name field: untrimmed text for display, trimmed text for
                    // the view model, and the description validation LiveData reset on each edit.
                    // ImeAction.Done ends input here, since this is the last field.
                    vconsoleOutlinedTextField(stringResource(id = R.string.group_description_placeholder),
                        Modifier
                            .fillMaxWidth(),
                        groupDescription.value ?: "",
                        onValueChange = {
                            groupDescription.value = it
                            chatBaseViewModel.groupDescription.postValue(it.trim())

                            chatBaseViewModel.groupDescriptionValidationMutableLiveData.postValue("")
                        },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Done
                        ), singleLineWith = 3)

                }


            }
        }


    }
}
