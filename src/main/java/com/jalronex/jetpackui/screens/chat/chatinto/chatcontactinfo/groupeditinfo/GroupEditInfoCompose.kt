/*
 * Lets a group admin edit the group's name and description. GroupEditInfoCompose stores the two
 * view models in file-level properties, and GroupEditContent reads them from there, so the outer
 * composable must be composed first. GroupEditContent keeps the typed text in local state and
 * mirrors the trimmed text into chatBaseViewModel's groupName and groupDescription. It also posts
 * whether either field differs from the stored values to isUpdateButtonEnabled. The top bar shows
 * the Update label from that flag; its click checks the mirrored drafts, sends only the changed
 * fields to editGroupDetails, and on a non-null response shows a toast and navigates back.
 */
package com.jalronex.jetpackui.screens.chat.chatinto.chatcontactinfo.groupeditinfo

import android.os.Handler
import android.os.Looper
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
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.navigation.fragment.findNavController
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.uicomponents.vconsoleOutlinedTextField
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.chatinfo.contactinfo.groupinfoedit.GroupInfoEditFragment
import com.jalronex.vconsol.ui.home.chat.chatinfo.contactinfo.groupinfoedit.GroupInfoEditViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.Utilities
import com.jalronex.vconsol.R

/**
 * Shared by both composables: assigned on every composition of GroupEditInfoCompose and read by
 * GroupEditContent; reading it before that assignment throws UninitializedPropertyAccessException.
 */
private lateinit var groupInfoEditViewModel: GroupInfoEditViewModel

/**
 * Holds the draft name and description that the Update click validates and sends.
 */
private lateinit var chatBaseViewModel: ChatBaseViewModel

/**
 * Builds the top bar with back, title and the conditional Update action, with GroupEditContent as
 * the body; the participant list, stored values and enabled flag are observed from
 * groupInfoEditViewModel.
 */
@Composable
fun GroupEditInfoCompose(groupInfoEditFragment: GroupInfoEditFragment,
                         viewModel1: ChatBaseViewModel,
                         viewModel2: GroupInfoEditViewModel) {
    chatBaseViewModel = viewModel1
    groupInfoEditViewModel = viewModel2
    val conversationWithDetails by groupInfoEditViewModel.conversationWithDetails.observeAsState()
    // Participants marked as having left are dropped, so a user who left is never matched as me
    // below.
    val filteredList = conversationWithDetails?.participants?.filter { !it.participantEntity.left }
    // Null while the details are loading, or when the current user is not among the remaining
    // participants.
    val me = filteredList?.find { it.participantEntity.userID == Constants.userId }
    val groupName = conversationWithDetails?.conversationEntity?.name
    val groupDescription = conversationWithDetails?.conversationEntity?.description
    val isButtonEnabled by groupInfoEditViewModel.isUpdateButtonEnabled.observeAsState()
    val focusManager = LocalFocusManager.current
    // Single-slot holders for the values to send, where null means unchanged and that field is
    // left out of the request; both are reset at the start of every click.
    val nameLocal = arrayOfNulls<String>(1)
    val descriptionLocal = arrayOfNulls<String>(1)


    // Only group admins may edit the group details
    LaunchedEffect(me) {
        // Only an explicit false leaves the screen; a null me keeps it open. Because the effect is
        // keyed on me, the check runs again once the participant entry arrives.
        if (me?.participantEntity?.admin == false) {
            groupInfoEditFragment.findNavController().popBackStack()
        }
    }

    Scaffold(topBar = {
        val title = stringResource(R.string.txt_edit_group)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(id = (R.dimen.dimen_72dp)))
                .padding(
                    top = dimensionResource(id = R.dimen.component_default_margin),
                    start = dimensionResource(id = R.dimen.component_default_margin),
                    end = dimensionResource(id = R.dimen.component_default_margin)
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both side boxes take the same weight, so the title stays centred between them.
            Box(modifier = Modifier.weight(2f)) {
                BackButton {
                    groupInfoEditFragment.findNavController().popBackStack()
                }
            }
            vconsolTextview(
                text = title,
                fontSize = dimensionResource(id = (R.dimen.text_heading_size)).value.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier
            )
            Box(modifier = Modifier.weight(2f), contentAlignment = Alignment.CenterEnd) {
                // Resolved here during composition, because stringResource is composable and
                // cannot be called inside the click callback below.
                val successToast = stringResource(R.string.txt_group_info_success_toast)
                // The label exists only while GroupEditContent reports that a field differs from
                // the stored value.
                if (isButtonEnabled == true)
                    vconsolTextview(
                    text = stringResource(id = R.string.txt_update),
                    fontSize = dimensionResource(id = (R.dimen.text_heading_size)).value.sp,
                    modifier = Modifier.clickable( interactionSource = MutableInteractionSource(), indication = null,
                        onClick = {
                            nameLocal[0] = null
                            descriptionLocal[0] = null
                            if (groupName?.trim() != chatBaseViewModel.groupName.value) {
                                // Reached only when the trimmed stored name differs from the
                                // draft, which arrives already trimmed. For example, stored "Team"
                                // and typed "Team  " give the draft "Team", so this branch is
                                // skipped and the name is not sent. An empty draft shows a toast
                                // and ends the click.
                                if (chatBaseViewModel.groupName.value?.isEmpty() == true) {
                                    Utilities.showNormalToast(
                                        Utilities.applicationActivity
                                            .getString(R.string.validation_valid_groupname)
                                    )
                                    // Ends the click handler without sending anything, even if the
                                    // description would have passed its own checks.
                                    return@clickable
                                } else if ((chatBaseViewModel.groupName.value
                                        ?: "").length > 128
                                ) {
                                    // Length is counted in UTF-16 chars of the trimmed draft: 128
                                    // is accepted and 129 is rejected.
                                    Utilities.showNormalToast(
                                        Utilities.applicationActivity
                                            .getString(R.string.validation_valid_group_name_length)
                                    )
                                    return@clickable
                                }
                                // Recorded only after both checks pass, which marks the name for
                                // sending.
                                nameLocal[0] = chatBaseViewModel.groupName.value
                            }
                            if (groupDescription?.trim() != chatBaseViewModel.groupDescription.value) {
                                // Same steps as for the name, applied to the description.
                                if (chatBaseViewModel.groupDescription.value?.isEmpty() == true) {
                                    Utilities.showNormalToast(
                                        Utilities.applicationActivity
                                            .getString(R.string.validation_valid_groupdescription)
                                    )
                                    return@clickable
                                } else if ((chatBaseViewModel.groupDescription.value
                                        ?: "").length > 512
                                ) {
                                    // The description limit is 512 chars; 513 or more is rejected.
                                    Utilities.showNormalToast(
                                        Utilities.applicationActivity
                                            .getString(R.string.validation_valid_group_description_length)
                                    )
                                    return@clickable
                                }
                                descriptionLocal[0] =
                                    chatBaseViewModel.groupDescription.value
                            }
                            if (nameLocal[0] != null || descriptionLocal[0] != null) {
                                // Called only when at least one field changed; an unchanged field
                                // is passed as null. A null response shows nothing and leaves the
                                // screen open.
                                chatBaseViewModel.editGroupDetails(
                                    nameLocal[0],
                                    descriptionLocal[0]
                                ) { response ->
                                    if (response != null) {
                                        Utilities.showNormalToast(successToast)
                                        val uiThreadExecutor =
                                            Handler(Looper.getMainLooper())
                                        // Posted to the main looper so the focus change and the pop
                                        // run on the main thread, whichever thread invokes the callback.
                                        uiThreadExecutor.post {
                                            // Drops focus from the text field before the screen is
                                            // popped.
                                            focusManager.clearFocus()
                                            groupInfoEditFragment.findNavController()
                                                .popBackStack()
                                        }
                                    }
                                }
                            }
                        }),
                    textColor = AppTheme.colors.txtBrandPrimary,
                )
            }
        }
    }, backgroundColor = AppTheme.colors.bgPrimary) {
        Column(modifier = Modifier.fillMaxSize()) {
            GroupEditContent()
        }
    }

}
/**
 * Renders the name and description fields and keeps their drafts in sync with chatBaseViewModel;
 * it depends on the file-level view models set by GroupEditInfoCompose.
 */
@Composable
fun GroupEditContent() {
    val conversationWithDetails by groupInfoEditViewModel.conversationWithDetails.observeAsState()
    // A missing stored name or description counts as "", so an empty field compares equal to it.
    val groupNameOld: String = conversationWithDetails?.conversationEntity?.name ?: ""
    val groupDescriptionOld: String = conversationWithDetails?.conversationEntity?.description ?: ""
    var groupName by remember {
        mutableStateOf("")
    }
    var groupDescription by remember {
        mutableStateOf("")
    }

    // Runs when the details first become available and seeds the fields with the stored values;
    // later emissions leave what the user has typed.
    LaunchedEffect(conversationWithDetails == null) {
        groupName = conversationWithDetails?.conversationEntity?.name ?: ""
        groupDescription = conversationWithDetails?.conversationEntity?.description ?: ""
    }
    // Recomputed on every recomposition and compares the raw field text, not the trimmed draft.
    // With stored "Team", typing "Team2" gives true and returning to "Team" gives false. "Team "
    // also gives true, although the click compares trimmed values and would send no name.
    val isButtonEnabled = groupName != groupNameOld || groupDescription != groupDescriptionOld
    // Posts only when the flag flips; postValue delivers the change on the main thread later, so
    // the label appears a frame after typing.
    LaunchedEffect(isButtonEnabled) {
        groupInfoEditViewModel.isUpdateButtonEnabled?.postValue(isButtonEnabled)
    }
    // Runs once, seeding the drafts with the values present at first composition, which are null
    // if the details have not loaded yet.
    LaunchedEffect(key1 = true) {
        chatBaseViewModel.groupName.postValue(conversationWithDetails?.conversationEntity?.name)
        chatBaseViewModel.groupDescription.postValue(conversationWithDetails?.conversationEntity?.description)
    }

    Column(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.padding(
                horizontal = dimensionResource(id = (R.dimen.dimen_16dp))
            ), horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height((dimensionResource(id = R.dimen.dimen_32dp))))
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.dimen_8dp)),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    vconsoleOutlinedTextField(
                        placeHolderText = stringResource(id = R.string.group_name_placeholder),
                        modifier = Modifier.fillMaxWidth(),
                        value = groupName,
                        onValueChange = {
                            groupName = it
                            chatBaseViewModel.groupName.postValue(it.trim())
                            chatBaseViewModel.groupNameValidationMutableLiveData.postValue("")
                        },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next
                        )
                    )
                    // Multi-line field, at least three lines tall, whose Done action ends the
                    // form; it mirrors the name field's handling of local state, draft and
                    // validation message.
                    vconsoleOutlinedTextField(
                        placeHolderText = stringResource(id = R.string.group_description_placeholder),
                        modifier = Modifier.fillMaxWidth(),
                        value = groupDescription, onValueChange = {
                            groupDescription = it
                            chatBaseViewModel.groupDescription.postValue(it.trim())
                            chatBaseViewModel.groupDescriptionValidationMutableLiveData.postValue("")
                        },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Done
                        ),
                        singleLine = false,
                        minLines = 3
                    )
                }
            }
        }
    }
}
