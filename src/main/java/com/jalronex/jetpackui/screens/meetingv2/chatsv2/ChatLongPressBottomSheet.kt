/*
 * Renders the option list of a bottom sheet for a long-pressed chat message. It reads the selected
 * message and its type from ChatsV2ViewModel's LiveData, and the caller's role and delete flags
 * from SfuMeetingViewModel. ChatLongPressBottomSheet decides which options appear and builds each
 * one through ChatOptions, a clickable icon-and-text row. Each option's click runs in the supplied
 * coroutine scope, performs its action and then collapses the sheet.
 */
package com.jalronex.jetpackui.screens.meetingv2.chatsv2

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
import androidx.compose.material.BottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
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

import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.chatv2.ChatsV2ViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Bottom sheet shown when user long-press chats
 *
 * UI specifics are managed by [ChatOptions]
 */

private lateinit var longPressMeetingViewModel: SfuMeetingViewModel
/**
 * Both view models are kept in file-level lateinit properties that ChatLongPressBottomSheet
 * overwrites on every composition, so click lambdas use whichever instances the latest composition
 * stored. Reading them before the first composition throws UninitializedPropertyAccessException.
 */
private lateinit var longPressChatsViewModel: ChatsV2ViewModel

@Suppress("DEPRECATION")
@Composable
fun ChatLongPressBottomSheet(bottomSheetState: BottomSheetState, scope: CoroutineScope, viewModel: SfuMeetingViewModel, viewModel1: ChatsV2ViewModel)
{
	longPressMeetingViewModel = viewModel
	longPressChatsViewModel = viewModel1
	// A null conference manager, participant or role leaves currentRole null, which counts as not
	// moderator; only the exact string "moderator" grants the delete option.
	val currentRole = longPressMeetingViewModel.conferenceManager?.me()?.role
	val isModerator: Boolean = if (currentRole == "moderator") true else false
	// observeAsState recomposes the sheet when the selected message or its type changes; both are
	// null until the LiveData holds a value.
	val chatToDelete = longPressChatsViewModel.chatToDeleteLiveData.observeAsState()
	val chatTypeToDelete = longPressChatsViewModel.chatTypeDeleteLiveData.observeAsState()
	// These two flags are read at composition time, so the delete click acts on their values from
	// the last composition rather than reading them when tapped.
	val isNeedToShowDeleteDialog = longPressMeetingViewModel.isNeedToShowChatDeleteDialog
	val showDeleteMessage = longPressMeetingViewModel.isDeleteChatEnabled

	Column(modifier = Modifier
		.fillMaxWidth()
		.padding(20.dp), verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.component_default_margin)))
	{
		val data = chatToDelete.value
		// Delete needs a moderator, a selected message and a chat type that passes
		// KotlinUtlis.isNotNullOrEmpty.
		if(isModerator && data != null && KotlinUtlis.isNotNullOrEmpty(chatTypeToDelete.value))
		{
			// The message must not already be marked deleted, and deleting must be enabled for the
			// meeting.
			if(!data.deleted &&  showDeleteMessage) {
				// When confirmation is required, the click only posts true to showChatDeleteDialog
				// and leaves the deletion to that dialog. Otherwise it deletes at once, using the
				// message and type selected at click time. The sheet collapses in both cases.
				ChatOptions(icon = painterResource(id = R.drawable.ic_delete), option = stringResource(id = R.string.chat_delete),
					onClick = {scope.launch{if(isNeedToShowDeleteDialog) longPressMeetingViewModel.showChatDeleteDialog?.postValue(true) else longPressChatsViewModel.deleteChatData(chatToDelete.value!!, chatTypeToDelete.value!!); bottomSheetState.collapse()}})
			}
		}

		// A chat value of exactly "chat" marks a text message whose text is copied to the
		// clipboard. Any other value takes the next branch, so a selected message gets exactly one
		// of copy or download.
		if(data != null && data.chat == "chat")
		{
			ChatOptions(icon = painterResource(id = R.drawable.ic_copy), option = stringResource(id = R.string.chat_copy), onClick = {scope.launch{Utilities.copyUrlToClipboard(chatToDelete.value!!.text, null); bottomSheetState.collapse()}})
		}

		if(data != null && data.chat != "chat")
		{
			// For non-text messages, the text field is passed to openFileFromUrl as the file
			// location.
			ChatOptions(icon = painterResource(id = R.drawable.ic_copy), option = stringResource(id = R.string.chat_download), onClick = {scope.launch{Utilities.openFileFromUrl(chatToDelete.value!!.text); bottomSheetState.collapse()}})
		}
	}
}

/**
 * Chat option row
 */
@Composable
private fun ChatOptions(icon: Painter, option: String, optionColor:Color = AppTheme.colors.txtPrimary, subText:String = "", subTextColor:Color = AppTheme.colors.txtSecondary, onClick: () -> Unit, iconColor:Color = AppTheme.colors.txtPrimary, tertiaryText:String = "", tertiaryTextBgColor: Color = AppTheme.colors.bgBrandPrimary)
{
	// The whole fixed-height row is the click target, so tapping the icon or any text triggers
	// onClick.
	Row(
		modifier = Modifier
			.fillMaxWidth()
			.height(dimensionResource(R.dimen.dimen_56dp))
			.clickable(onClick = onClick),
		verticalAlignment = Alignment.CenterVertically
	)
	{
		Image(painter = icon, contentDescription = "", modifier = Modifier
			.padding(start = dimensionResource(R.dimen.component_default_margin))
			.size(24.dp), colorFilter = ColorFilter.tint(iconColor)
		)
		Column(verticalArrangement = Arrangement.Center)
		{
			// The font size reuses a dimension resource's numeric value as sp; for example, a 16dp
			// resource gives 16.sp.
			Text(option, modifier = Modifier.padding(start = dimensionResource(R.dimen.component_default_margin)), color = optionColor, fontSize = dimensionResource(R.dimen.text_heading_size).value.sp)
			// The default empty subText hides this second line entirely.
			if(subText.isNotEmpty()) Text(text = subText, modifier = Modifier.padding(start =  dimensionResource(R.dimen.component_default_margin)), color = subTextColor, fontSize =  dimensionResource(R.dimen.normal_text_size_8sp).value.sp)
		}

		// The rounded badge is drawn only when tertiaryText is non-empty, and its text uses
		// optionColor over tertiaryTextBgColor.
		if(tertiaryText.isNotEmpty())
		{
			Box(modifier = Modifier
				.padding(start = dimensionResource(R.dimen.component_default_margin))
				.clip(RoundedCornerShape(5.dp))
				.background(tertiaryTextBgColor)
			)
			{
				vconsolTextview(tertiaryText, dimensionResource(R.dimen.normal_text_size_8sp).value.sp, modifier = Modifier.padding(horizontal = 5.dp, vertical = 2.dp), color = optionColor, fontWeight = FontWeight.Bold, fontStyle = FontStyle.Normal)
			}
		}
	}
}
