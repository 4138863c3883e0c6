/*
 * Renders the chat info screen, which shows either contact details or group details. The view
 * model's conversation and user-details LiveData are observed as Compose state, so the screen
 * recomposes whenever either one emits. The top bar holds a back button, a title and, for group
 * admins only, an Edit action that calls the view model. The body picks a display name through
 * fallbacks and then lays out label/value rows using ContactInfoSingleComponent.
 */
package com.jalronex.jetpackui.screens.chat.chatinto.chatcontactinfo

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.fragment.findNavController

import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsolLinkifyText
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.chatinfo.contactinfo.ChatContactInfoFragment
import com.jalronex.vconsol.ui.home.chat.chatinfo.contactinfo.ChatContactInfoViewModel
import com.jalronex.vconsol.ui.home.chat.ChatUtilities
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis

/**
 * This file-level reference is reassigned on every composition of ChatContactInfoCompose and is
 * read later for branding configuration. Because it is lateinit, reading it before the first
 * composition throws.
 */
private lateinit var chatContactInfoViewModel: ChatContactInfoViewModel

@Composable
fun ChatContactInfoCompose(chatContactInfoFragment: ChatContactInfoFragment,viewModel:ChatContactInfoViewModel) {
    chatContactInfoViewModel =viewModel
    // observeAsState yields null until the LiveData emits, so every value derived below has to
    // tolerate a missing conversation or missing user details.
    val conversationWithDetailsItem = viewModel.conversationWithDetails.observeAsState()
    val userDetails = viewModel.userDetails.observeAsState()
    // While the conversation is still null, this is false, so the screen first renders as contact
    // info and only switches to group info once data arrives.
    var isGroup = conversationWithDetailsItem.value?.conversationEntity?.group==true
    // This finds the signed-in user among participants who have not left. It is null if that user
    // left or is absent, and a null here hides the Edit action.
    val currentUser = conversationWithDetailsItem.value?.participants?.filter { !it.participantEntity.left }?.firstOrNull { it.participantEntity.userID == Constants.userId }
    Scaffold(
        topBar = {
            val toolbar_title = if (isGroup)"${stringResource(R.string.txt_group_info)}" else stringResource(R.string.txt_contact_info)
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(id = R.dimen.dimen_72dp))
                    .padding(
                        start = dimensionResource(id = R.dimen.component_default_margin),
                        top = dimensionResource(id = R.dimen.component_default_margin),
                        end = dimensionResource(id = R.dimen.component_default_margin),
                        bottom = 0.dp
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            )
            {
                // Both side boxes carry weight 2f and the title has no weight. The two sides
                // therefore split the leftover width equally, which keeps the title centred even
                // when the Edit text is missing.
                Box(modifier = Modifier.weight(2f),contentAlignment = Alignment.TopStart) {
                    BackButton {
                        // Back pops the host fragment's navigation back stack rather than going
                        // through the view model.
                        chatContactInfoFragment.findNavController().popBackStack()
                    }
                }
                vconsolTextview(toolbar_title, dimensionResource(id = R.dimen.text_heading_size).value.sp, TextAlign.Center, Modifier)
                Box(modifier = Modifier.weight(2f),contentAlignment = Alignment.CenterEnd) {
                    if(isGroup){
                        // Edit appears only for a group admin who has not left the group.
                        if(currentUser?.participantEntity?.admin==true) {
                            // With indication set to null, tapping Edit shows no ripple feedback.
                            vconsolTextview(
                                stringResource(R.string.txt_edit),
                                dimensionResource(id = R.dimen.text_heading_size).value.sp,
                                modifier = Modifier.clickable(
                                    interactionSource = MutableInteractionSource(),
                                    indication = null
                                ) {
                                    // Navigation to the edit screen is left to the view model.
                                    viewModel.moveToGroupInfoEditFragment()
                                }, textColor = AppTheme.colors.txtBrandPrimary,
                            )
                        }
                    }
                }
            }
        },
        backgroundColor = AppTheme.colors.bgPrimary
    ) {
        Column(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(id = R.dimen.dimen_16dp),
                    vertical = dimensionResource(id = R.dimen.dimen_32dp)
                ),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.dimen_32dp)),
            horizontalAlignment = Alignment.Start
        )
        {
            var name = ChatUtilities.getChatName(conversationWithDetailsItem.value, chatContactInfoViewModel.brandingConfiguration)
            // Without a chat name, use the nickname when contacts are enabled, otherwise the user's name
            if (name.isNullOrEmpty()){
                // Example: with an empty chat name, a nickName of "Sam" and ENABLE_CONTACTS_IN_IM
                // true, the name becomes "Sam". If the flag is false or any part of the config
                // chain is null, the user's name is used instead. Missing user details give an
                // empty string.
                if (KotlinUtlis.isNotNullOrEmpty(userDetails.value?.nickName) && (chatContactInfoViewModel.brandingConfiguration?.brand?.config?.ENABLE_CONTACTS_IN_IM)==true){
                    name = userDetails.value?.nickName ?: ""
                }else {
                    name = userDetails.value?.name ?: ""
                }
            }
            // For groups this variable holds the description, and for contacts it holds the email.
            var email = ""
            if (isGroup){
                email = conversationWithDetailsItem.value?.conversationEntity?.description ?: ""
                ContactInfoSingleComponent("${stringResource(R.string.txt_chat_contact_info_label_group_name)}", name)
                // A group description row is added only when the description is non-empty. A
                // contact's email row is always shown, even when it is blank.
                if (KotlinUtlis.isNotNullOrEmpty(email)) {
                    ContactInfoSingleComponent(stringResource(R.string.txt_chat_contact_info_label_group_desc), email)
                }
            }else{
                email = userDetails.value?.email ?: ""
                ContactInfoSingleComponent(stringResource(R.string.txt_chat_contact_info_label_name), name)
                ContactInfoSingleComponent(stringResource(R.string.txt_chat_contact_info_label_email), email)
            }

        }
    }

}

@Composable
fun ContactInfoSingleComponent(labelText:String="" , value:String=""){
    Column(modifier = Modifier.fillMaxWidth(),verticalArrangement = Arrangement.spacedBy(
        dimensionResource(id = R.dimen.dimen_8dp)),horizontalAlignment = Alignment.Start) {
        vconsolTextview(labelText)
        // The value is drawn by vconsolLinkifyText at heading size, while the label uses
        // vconsolTextview's default styling.
        vconsolLinkifyText(text = value,fontSize =dimensionResource(id = R.dimen.text_heading_size).value.sp)
    }
}
