/*
 * Two composables draw a chat participant row, and a private one draws a small role badge. Each
 * row has an avatar with its initial and an optional presence dot, then the name and email, then a
 * checkbox. Presence comes from a lookup in the view model's presence list by participant id.
 * Checkbox state is never kept inside these composables. The caller passes the checked value in
 * and receives every toggle through a callback, so it must update its own state for the box to
 * change.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.RoundedImageView
import com.jalronex.jetpackui.uicomponents.userOnlineStatusCompose
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.utils.getNonScaledSp
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.ChatUtilities
import com.jalronex.vconsol.ui.home.chat.data.ChatParticipant
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis

@Composable
fun ChatSingleParticipant(onClick: () -> Unit, participantsItem: ChatParticipant, imageAvailable: Boolean = false, imageUrl: Painter? = null, viewModel : ChatBaseViewModel, showStatus: Boolean = false, showYou: Boolean = false, visibilityOfCheckbox : Boolean = false, selectedParticipants : Map<String, Boolean> ?= null, onUserSelected: ((String, Boolean) -> Unit?)? = null, participantRole : String? = null, disableOnClick : Boolean = false){
    // These default to offline with no last-seen time, and stay that way when showStatus is false
    // or no presence entry matches.
    var isOnline: Boolean = false
    var lastOnlineTimestamp : Long?=null
    if(showStatus) {
        // The first presence entry whose userID equals the participant id is used. Any null along
        // the chain, or no match, makes status null, which reads as offline.
        val status = viewModel.applicationActivityViewModel?.presenceMutableList?.find { it.userID == participantsItem.id }
        isOnline = KotlinUtlis.isNotNullOrEmpty(status?.metas)
         lastOnlineTimestamp = status?.lastSeen
    }

    // If the selection map is null or has no key for this id, the row shows as unchecked.
    val isChecked = selectedParticipants?.get(participantsItem.id) ?: false
    val chatParticipantName = ChatUtilities.getChatParticipantName(participantsItem, viewModel.brandingConfiguration)
    // With clicks disabled, the row still takes taps through an empty handler with a null
    // indication. The tap shows no ripple, and onClick is never called.
    val rowModifier = if(disableOnClick){
        Modifier.fillMaxWidth().padding(horizontal = dimensionResource(id= R.dimen.dimen_16dp),
            vertical = 0.dp).clickable(interactionSource = MutableInteractionSource(),
            indication = null
        ) {

        }
    }else{
        Modifier.fillMaxWidth().padding(horizontal = dimensionResource(id= R.dimen.dimen_16dp),
            vertical = 0.dp).clickable(onClick = onClick)
    }
    Row(
        modifier = rowModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // BottomEnd alignment lays the presence indicator over the bottom-right corner of the
        // avatar.
        Box(modifier = Modifier, contentAlignment = Alignment.BottomEnd){
            RoundedImageView(
                imageUrl = imageUrl,
                imageAvailable = imageAvailable,
                text = chatParticipantName?.firstOrNull()?.toString()?.uppercase() ?: "")

            if(showStatus) {
                userOnlineStatusCompose(isOnline, lastOnlineTimestamp)
            }
        }


        // weight(1f) lets the text column take all width left after the avatar, which pushes the
        // optional checkbox to the row's end.
        Column(
            modifier = Modifier.padding(
                horizontal = 0.dp,
                vertical = dimensionResource(id = R.dimen.component_default_margin)
            ).weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start){
                // The " (You)" suffix is added only when showYou is set and the id equals
                // Constants.userId. For example, "Bob" becomes "Bob (You)". A null name gives just
                // " (You)" or an empty string.
                val participantName = (chatParticipantName ?: "") + if (showYou && participantsItem.id == Constants.userId) " (You)" else ""
                vconsolTextview(
                    text = participantName,
                    fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                    textAlignment = TextAlign.Left,
                    padding = Modifier
                        .fillMaxWidth().weight(1f)
                        .padding(bottom = dimensionResource(R.dimen.dimen_8dp)),
                    maxLines = 1
                )
                //Participant Role
                participantRole?.let { role ->
                    Box(modifier = Modifier, contentAlignment = Alignment.CenterEnd){
                        // The role badge appears only when a role is passed. It shares the line
                        // with the name, which takes the remaining width and is cut to one line.
                        ParticipantRoleLabel(role)
                    }
                }
            }

            // The email line is left out entirely when the email is null or empty, so the row is
            // shorter.
            if (participantsItem.email.isNullOrEmpty().not()) {
                // The font size takes the numeric value of a dp dimension and uses it as sp, so a
                // 16dp resource becomes 16sp.
                vconsolTextview(
                    text = participantsItem.email ?: "",
                    fontSize = dimensionResource(R.dimen.dimen_16dp).value.sp,
                    textAlignment = TextAlign.Left,
                    padding = Modifier,
                    maxLines = 1,
                    color = AppTheme.colors.txtSecondary
                )
            }
        }
        if(visibilityOfCheckbox) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This checkbox does not hold its own state. The new value goes to onUserSelected,
                // with an empty string when the id is null, and the box only changes if the caller
                // updates selectedParticipants.
                Checkbox(
                    checked = isChecked,
                    onCheckedChange = { isChecked ->
                        onUserSelected?.invoke(participantsItem.id ?: "", isChecked)
                    },
                    modifier = Modifier,
                    colors = CheckboxDefaults.colors(
                        checkedColor = AppTheme.colors.bgBrandPrimary,
                        uncheckedColor = AppTheme.colors.bgQuinary)
                )
            }
        }
    }
}


@Composable
fun ChatSingleParticipantWithCheckbox(participantsItem: ChatParticipant,imageAvailable :Boolean = false, imageUrl : Painter? = null, onClick: (Boolean) -> Unit = {}, selected: Boolean = false, showStatus: Boolean = false, model: ChatBaseViewModel? = null) {
    // As in the other row, the participant counts as offline unless showStatus is set and a
    // presence entry matches. A null model also leaves it offline.
    var isOnline = false
    var lastSeen : Long?=null
    if(showStatus) {
        val status = model?.applicationActivityViewModel?.presenceMutableList?.find { it.userID == participantsItem.id }
        isOnline = KotlinUtlis.isNotNullOrEmpty(status?.metas)
        lastSeen = status?.lastSeen
    }

    var isChecked by mutableStateOf(participantsItem.checked)
    // The row has a fixed 100dp height, so tall content is clipped rather than growing the row.
    Row(
        modifier = Modifier.fillMaxWidth().height(100.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Box(modifier = Modifier, contentAlignment = Alignment.BottomEnd){
            // The initial comes from participantsItem.name, not from the branded display name used
            // by the other row.
            RoundedImageView(
                imageUrl = imageUrl,
                imageAvailable = imageAvailable,
                text = participantsItem.name?.firstOrNull()?.toString()?.uppercase() ?: "")

            if(showStatus) {
                userOnlineStatusCompose(isOnline, lastSeen)
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimensionResource(id = R.dimen.component_default_margin))
            ,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A weight of 5 against the checkbox's weight of 1 splits the width after the avatar
            // about five to one between the text and the checkbox.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(5f)
                ,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ){
                vconsolTextview(
                    text = participantsItem.name ?: "",
                    fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                    textAlignment = TextAlign.Left,
                    padding = Modifier
                        .padding(bottom = dimensionResource(R.dimen.dimen_8dp)),
                    maxLines = 1
                )
                // Unlike the other row, this one always draws the email line, as an empty string
                // when the email is null.
                vconsolTextview(
                    text = participantsItem.email ?: "",
                    fontSize = dimensionResource(R.dimen.dimen_16dp).value.sp,
                    textAlignment = TextAlign.Left,
                    padding = Modifier,
                    maxLines = 1,
                    color = AppTheme.colors.txtSecondary
                )
            }
            // Checked state comes only from the selected argument. onClick receives the new value,
            // and the caller must pass it back as selected for the change to show.
            Checkbox(
                checked = selected,
                onCheckedChange = { onClick(it) },
                modifier = Modifier.weight(1f),
                colors = CheckboxDefaults.colors(
                    checkedColor = AppTheme.colors.bgBrandPrimary,
                    uncheckedColor = AppTheme.colors.bgQuinary)
            )
        }
    }
}

@Composable
private fun ParticipantRoleLabel(role: String) {
    // clip comes before background so the background fill is drawn inside the 5dp rounded corners.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(5.dp))
            .background(AppTheme.colors.bgSecondary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // getNonScaledSp(12) sets the badge text size, and the 4dp padding applies on every side
        // of the text.
        vconsolTextview(text = role,
            fontSize = getNonScaledSp(12),
            padding = Modifier.padding(((dimensionResource(id = R.dimen.dimen_4dp)))),
            maxLines = 1,
            color= AppTheme.colors.txtSecondary)
    }
}
