/*
 * Builds the content of a profile-picture options sheet: tappable rows to take a photo, choose a
 * photo and, when a picture exists, delete it after a confirmation dialog.
 * ProfilePictureOptionsCompose reads live data from two view models to find the current picture
 * and the user's group role, and passes each tap to the bottom sheet or a view model.
 * ProfilePictureOptions draws one row. A single remembered flag links the delete row to the
 * dialog: the row sets it, and the dialog receives the same state object.
 */
package com.jalronex.jetpackui.screens.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.fragment.findNavController

import com.jalronex.jetpackui.uicomponents.ConfirmmationDialog
import com.jalronex.jetpackui.uicomponents.vconsolDivider
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.profile.profilepictureoption.ProfilePictureOptionsViewModel
import com.jalronex.vconsol.ui.home.profile.profilepictureoption.ProfilePicutreOptionsBottomSheet
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis

@Composable
fun ProfilePictureOptionsCompose(
        profilePicutreOptionsBottomSheet: ProfilePicutreOptionsBottomSheet,
        applicationActivityViewModel: ApplicationActivityViewModel,
        isGroup: Boolean,
        conversationID: String,
        profilePictureOptionsViewModel: ProfilePictureOptionsViewModel
) {
    // Remembered across recompositions so the dialog stays open while the live data below emits
    // new values.
    val openDialog = remember { mutableStateOf(false) }
    val profilePic = applicationActivityViewModel.profilePictureLiveData.observeAsState()
    val conversation = profilePictureOptionsViewModel.conversationWithDetails.observeAsState()
    // Participants flagged as having left are dropped, so someone who left is treated like a
    // non-member when looking up the current user.
    val participantEntitylist =
            conversation.value?.participants?.filter { participantEntity -> !participantEntity.participantEntity.left }
    // Null while the conversation has not loaded, or when the user is not among the active
    // participants.
    val currentParticipant =
            participantEntitylist?.firstOrNull { participant -> participant.participantEntity.userID == Constants.userId }
    // Keyed on currentParticipant, so the check runs again when conversation data arrives or the
    // user's participant record changes.
    LaunchedEffect(currentParticipant) {
        if (isGroup) {
            // Close the sheet for group members who are not admins
            if (currentParticipant?.participantEntity?.admin == false)
                // The comparison with false is true only when the participant was found and is not
                // an admin. A null participant gives null, so the sheet stays open while data is
                // loading. Direct conversations never reach this branch.
                profilePicutreOptionsBottomSheet.findNavController().popBackStack()
        }

    }
    // Group conversations use the conversation logo, which may be null. Otherwise the small
    // profile picture is used, falling back to an empty string when no picture data has been
    // emitted yet.
    val logo = if (isGroup) {
        conversation.value?.conversationEntity?.logo
    } else {
        profilePic.value?.profilePicSmall ?: ""
    }

     Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(AppTheme.colors.bgPrimary)
                    .padding(dimensionResource(id = R.dimen.dimen_16dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
    ) {
        ProfilePictureOptions(
                painterResource(id = R.drawable.ic_camera),
                stringResource(id = R.string.option_txt_take_photo),
                onClick = {
                    profilePicutreOptionsBottomSheet.takePhoto()
                }
        )
        vconsolDivider(modifierDivider = Modifier.padding(vertical = 0.5.dp))
        ProfilePictureOptions(
                painterResource(id = R.drawable.ic_image),
                stringResource(id = R.string.option_txt_choose_photo),
                onClick = {
                    profilePicutreOptionsBottomSheet.choosePhoto()
                }
        )
        // The delete row and its divider appear only when KotlinUtlis.isNotNullOrEmpty accepts the
        // logo. The Take and Choose rows are always shown.
        if(KotlinUtlis.isNotNullOrEmpty(logo)) {
            vconsolDivider(modifierDivider = Modifier.padding(vertical = 0.5.dp))
            // The third positional argument fills optionColor, so the label and the icon both use
            // the error colour.
            ProfilePictureOptions(
                painterResource(id = R.drawable.ic_trash),
                stringResource(id = R.string.option_txt_delete_photo),
                AppTheme.colors.bgError,

                onClick = {
                    openDialog.value = true
                },
                iconColor = AppTheme.colors.bgError
            )
        }
        // Composed unconditionally; whether it shows is driven by openDialog. Confirming deletes
        // the group logo through the options view model, or the user's picture through the
        // application view model, and then dismisses the whole sheet. Denying also dismisses the
        // sheet instead of returning to the options.
        ConfirmmationDialog(
            openConfirmationDialog = openDialog,
            heading = stringResource(R.string.profile_pic_delete_confirmation_heading),
            subHeading = stringResource(R.string.profile_pic_delete_confirmation_sub_heading),
            confirmationButtonTxt = stringResource(R.string.profile_pic_delete_confirmation_button_txt1),
            confirmationButtonClick = {
                if (isGroup)
                    profilePictureOptionsViewModel.deleteGroupLogo()
                else
                    applicationActivityViewModel.deleteProfilePicture()
                profilePicutreOptionsBottomSheet.dismiss()
                            },
            denyButtonText = stringResource(R.string.profile_pic_delete_confirmation_button_txt2),
            denyButtonClick = {
                profilePicutreOptionsBottomSheet.dismiss()
            })


    }

}

/**
 * Draws one fixed-height row: a tinted 24dp icon, then a title with an optional subtitle stacked
 * below it, then an optional badge. Empty-string defaults hide the subtitle and the badge, and
 * none of the calls above set them.
 */
@Composable
fun ProfilePictureOptions(
    icon: Painter,
    option: String,
    optionColor: Color = AppTheme.colors.txtPrimary,
    subText: String = "",
    subTextColor: Color = AppTheme.colors.txtSecondary,
    onClick: () -> Unit,
    iconColor: Color = AppTheme.colors.txtPrimary,
    tertiaryText: String = "",
    tertiaryTextBgColor: Color = AppTheme.colors.bgBrandPrimary,
) {
    // clickable comes after the width and height modifiers, so the tap area covers the full-width,
    // 56dp-tall row, not just the icon and text.
    Row(
            modifier =
                    Modifier.fillMaxWidth().height(dimensionResource(id = R.dimen.dimen_56dp)).clickable { onClick() },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
                painter = icon,
                contentDescription = "",
                modifier =
                        Modifier.padding(
                                        start =
                                                dimensionResource(
                                                        id = R.dimen.component_default_margin
                                                )
                                )
                                .size(24.dp),
                colorFilter = ColorFilter.tint(iconColor)
        )
        Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {

        Text(
                text = option,
                fontSize = dimensionResource(R.dimen.text_heading_size).value.sp,
                color = optionColor,
                modifier =
                        Modifier.padding(
                                start = dimensionResource(id = R.dimen.component_default_margin)
                        ),
        )
            // The subtitle adds a second line only when non-empty. The column is centred
            // vertically, so the title stays centred when the subtitle is absent.
            if (subText.isNotEmpty()) {
                Text(
                    text = subText,
                    fontSize = dimensionResource(R.dimen.normal_text_size_8sp).value.sp,
                    color = subTextColor,
                    modifier =
                    Modifier.padding(
                        start = dimensionResource(id = R.dimen.component_default_margin)
                    ),
                )
            }
        }


        // The badge clips to 5dp rounded corners before drawing its background, so the colour is
        // rounded too. Reversing the order would paint square corners.
        if (tertiaryText.isNotEmpty()) {
            Box (
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.component_default_margin)
                    )
                    .clip(RoundedCornerShape(5.dp))
                    .background(tertiaryTextBgColor),
                contentAlignment = Alignment.TopStart
            ) {
                // The badge text reuses optionColor rather than its own colour parameter, so a row
                // with an error-coloured label also gets an error-coloured badge.
                vconsolTextview(
                    text = tertiaryText,
                    fontSize = dimensionResource(R.dimen.normal_text_size_8sp).value.sp,
                    textColor = optionColor,
                    modifier =
                    Modifier.padding(
                        vertical = 2.dp,
                        horizontal = 5.dp
                    ),
                    fontWeight = FontWeight.Bold,
                    fontStyle = FontStyle.Normal
                )
            }
        }
        }
    }
