/*
 * Shows a dialog for creating a chat group, with a Cancel / title / Create header, group name and
 * description fields, and the currently selected participants below. The text fields push trimmed
 * text into the view model's groupName and groupDescription and clear the matching validation
 * messages. Create turns its own clicks off through enableCreateGroupClick(false) and then calls
 * createGroup. The outer dialog watches groupCreationSuccessLiveData and, on true, closes both
 * this dialog and the contact-selection dialog through the two caller-owned MutableState flags,
 * then resets the flag.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.rememberAsyncImagePainter
import com.jalronex.jetpackui.uicomponents.RoundedImageView
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.uicomponents.vconsoleOutlinedTextField
import com.jalronex.jetpackui.utils.preferedWidthAndHeightOfFullScreenDialog
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.theming.AppTheme

@Composable
fun CreateGroupScreenDialog(
    chatBaseViewModel: ChatBaseViewModel,
    openCreateGroupDialog: MutableState<Boolean>,
    openSelectContactsDialog: MutableState<Boolean>,
    onDismiss: () -> Unit,
) {
    // Starts as null until the LiveData holds a value, so only an explicit true counts as success.
    val currentGroupCreationSuccess:Boolean? by chatBaseViewModel.groupCreationSuccessLiveData.observeAsState()
    val (dialogWidth, dialogHeight) = preferedWidthAndHeightOfFullScreenDialog()
    // On tablets the platform's default dialog width applies. On phones this is false, so the
    // dialog is not held to that default width.
    val dialogProperties = DialogProperties(usePlatformDefaultWidth = chatBaseViewModel.isTablet)
    // Back press or an outside tap clears only this dialog's flag. Unlike the success path, it
    // neither calls onDismiss nor closes the contact-selection dialog.
    Dialog(onDismissRequest = {
        openCreateGroupDialog.value = false
    }, properties = dialogProperties) {
        // Corners are clipped only on tablets, where the dialog keeps the platform's default
        // width.
        Scaffold(
            modifier = if (chatBaseViewModel.isTablet) Modifier.clip(RoundedCornerShape(20.dp)) else Modifier,
            backgroundColor = AppTheme.colors.bgPrimary
        ) {
            CreateGroupScreenContent(chatBaseViewModel, openCreateGroupDialog)
        }
        // Keyed on the success value, so the effect restarts whenever it changes. Posting false
        // restarts it again, but the check then fails, so the close logic runs once per success.
        LaunchedEffect(key1 = currentGroupCreationSuccess) {
            if (currentGroupCreationSuccess == true) {
                //group created: close both dialogs and reset the success flag
                onDismiss.invoke()
                openCreateGroupDialog.value = false
                openSelectContactsDialog.value = false
                // Without this reset, reopening the dialog would read the stale true and close it
                // at once. postValue delivers on the main thread later, not synchronously.
                chatBaseViewModel.groupCreationSuccessLiveData.postValue(false)
            }
        }
    }
}

@Composable
fun CreateGroupScreenContent(
    chatBaseViewModel: ChatBaseViewModel,
    openCreateGroupDialog: MutableState<Boolean>,
) {
    // Local state holds the raw text shown in the fields. The view model only ever receives the
    // trimmed copy, so "  Team " stays visible as typed while "Team" is stored.
    var groupName by remember { mutableStateOf("") }
    var groupDescription by remember { mutableStateOf("") }
    // The Unit key runs this once each time the content enters composition. It wipes a name or
    // description left over from an earlier session, so the view model matches the empty fields.
    LaunchedEffect(Unit) {
        chatBaseViewModel.groupName.postValue("")
        chatBaseViewModel.groupDescription.postValue("")
    }
    // Read directly at composition rather than observed. A null or empty list hides the whole
    // participant section below.
    val groupParticipantsList = chatBaseViewModel.selectedGroupParticipants
    // The initial value is true so Create works before the LiveData has emitted anything.
    val isCreateGroupClickEnabled =
        chatBaseViewModel.createGroupClickEnabledLiveData.observeAsState(initial = true)
    Column(
        modifier = Modifier.padding(vertical = dimensionResource(id = R.dimen.dimen_16dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(all = dimensionResource(id = R.dimen.dimen_16dp)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            vconsolTextview(
                text = stringResource(id = R.string.cancel),
                textModifier = Modifier.clickable {
                    // Clearing the flag removes the dialog from composition, so the typed name and
                    // description are discarded.
                    openCreateGroupDialog.value = false
                }
            )
            vconsolTextview(
                stringResource(id = R.string.txt_create_group),
                dimensionResource(id = R.dimen.text_heading_size).value.sp
            )
            vconsolTextview(
                text = stringResource(id = R.string.txt_create),
                textModifier = Modifier.clickable {
                    // Guards against double taps. The flag is turned off before createGroup runs,
                    // so further taps do nothing until createGroupClickEnabledLiveData becomes
                    // true again.
                    if (isCreateGroupClickEnabled.value == true) {
                        chatBaseViewModel.enableCreateGroupClick(false)
                        chatBaseViewModel.createGroup()
                    }
                }
            )
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = dimensionResource(id = R.dimen.dimen_16dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp)
                    .padding(horizontal = dimensionResource(id = R.dimen.dimen_16dp)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                RoundedImageView(
                    painter = painterResource(id = R.drawable.ic_group),
                    colorFilter = ColorFilter.tint(color = AppTheme.colors.bgBrandPrimary)
                )
                val emailKeyBoardOptions =
                    KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done)
                // Every keystroke also posts an empty validation message for the name, so an
                // earlier error disappears as soon as the user edits.
                vconsoleOutlinedTextField(
                    hint = stringResource(id = R.string.group_name_placeholder),
                    modifier = Modifier.fillMaxWidth(),
                    value = groupName,
                    onValueChange = {
                        groupName = it
                        chatBaseViewModel.groupName.postValue(it.trim())
                        chatBaseViewModel.groupNameValidationMutableLiveData.postValue("")
                    },
                    keyboardOptions = emailKeyBoardOptions
                )
            }
            // Unlike the name field, this one is multi-line with at least three lines, and it uses
            // the default IME action instead of Done.
            val emailKeyBoardOptions =
                KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Default)
            vconsoleOutlinedTextField(
                hint = stringResource(id = R.string.group_description_placeholder),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(id = R.dimen.dimen_16dp)),
                value = groupDescription,
                onValueChange = {
                    groupDescription = it
                    chatBaseViewModel.groupDescription.postValue(it.trim())
                    chatBaseViewModel.groupDescriptionValidationMutableLiveData.postValue("")
                },
                minLines = 3,
                singleLine = false,
                keyboardOptions = emailKeyBoardOptions
            )
            // The null check comes first, so isNotEmpty is only called on a non-null list.
            if (groupParticipantsList != null && groupParticipantsList.isNotEmpty()) {
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.dimen_16dp)))
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    LazyColumn {
                        // The index is ignored. Each entry is rendered from its own participant
                        // object.
                        itemsIndexed(groupParticipantsList) { _, singleParticipant ->
                            val isUrlAvailable =
                                singleParticipant.profilePicSmall != null
                            val profileImageLink =
                                rememberAsyncImagePainter(singleParticipant.profilePicSmall)
                            // The empty onClick together with disableOnClick = true makes these
                            // rows display-only. Participants cannot be changed from this dialog.
                            ChatSingleParticipant(
                                onClick = {

                                }, participantsItem = singleParticipant,
                                imageAvailable = isUrlAvailable,
                                imageUrl = profileImageLink,
                                viewModel = chatBaseViewModel,
                                disableOnClick = true
                            )
                        }
                    }
                }
            }
        }
    }
}
