/*
 * Shows the selected chat contact's details in a full-width dialog that a caller opens and closes
 * through a shared Boolean state. The outer composable only draws the dialog while that flag is
 * true, and every close path (outside dismissal or the back button) sets it back to false. The
 * inner content reads the contact from the Hilt-provided ChatViewModel's LiveData and recomposes
 * when it changes. Tapping the avatar can open a second, full-size picture viewer that is driven
 * by its own local flag.
 */
package com.jalronex.jetpackui.screens.chat.chatinto

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.rememberAsyncImagePainter
import com.jalronex.jetpackui.screens.profile.ProfilePictureViewerDialog
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.RoundedImageView
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatViewModel
import com.jalronex.vconsol.utils.KotlinUtlis

@Composable
fun SingleContactInfoDialogCompose(
    openContactInfoDialog: MutableState<Boolean>) {
    // The caller owns the open state; nothing is composed while it is false, so a fresh ViewModel
    // lookup happens only when the dialog is shown.
    if (openContactInfoDialog.value) {
        Dialog(
            onDismissRequest = { openContactInfoDialog.value = false },
            properties = DialogProperties(usePlatformDefaultWidth = false),
            content = { ContactInfoContent(openContactInfoDialog, hiltViewModel()) }
        )
    }
}

@Composable
fun ContactInfoContent(
    openContactInfoDialog: MutableState<Boolean>,
    model: ChatViewModel?,
) {
    // The model must be non-null here; the observed value itself may still be null until the
    // LiveData emits, which is why every later read is null-checked.
    val data = model?.selectedContact!!.observeAsState()
    // Kept local and remembered, so the viewer's open state survives recomposition but is lost
    // when the dialog leaves composition.
    val showProfilePicDialog = remember { mutableStateOf(false) }

    Column(
        modifier = Modifier.padding(dimensionResource(R.dimen.dimen_16dp)),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            BackButton(onClick = { openContactInfoDialog.value = false })
            vconsolTextview(
                text = stringResource(id=R.string.txt_contact_info),
                fontSize = dimensionResource(R.dimen.text_heading_size).value.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier
            )
            // Gives SpaceBetween a third item so the title sits between two elements rather than
            // against the right edge.
            Box(modifier = Modifier.size(dimensionResource(R.dimen.dimen_24dp)))
        }
        // The avatar appears only when the name has a first character; a name "anna" yields the
        // letter "A", while an empty or null name hides the avatar entirely.
        data.value?.name?.firstOrNull()?.toString()
            ?.uppercase()?.let { firstLatter ->

                RoundedImageView(
                    imageViewSize = dimensionResource(id = R.dimen.contact_imageview_size),
                    textFontSize =dimensionResource(id = R.dimen.contact_image_text_size) ,
                    text = firstLatter,
                    imageAvailable = KotlinUtlis.isNotNullOrEmpty(data.value?.profilePicSmall),
                    imageUrl = rememberAsyncImagePainter(data.value?.profilePicSmall),
                    padding = dimensionResource(R.dimen.dimen_16dp),
                    onClick = {
                        if (KotlinUtlis.isNotNullOrEmpty(data.value?.profilePic)) {
                            // The thumbnail comes from profilePicSmall, but the viewer opens only
                            // when the full-size profilePic is non-empty.
                            showProfilePicDialog.value = true
                        }
                    }
                )
            }
        data.value?.name?.let { name ->
            vconsolTextview(
                text = name,
                fontWeight = FontWeight.Bold
            )
        }
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.dimen_16dp)))

        ChatInfoActionsCompose({}, {}, {})

        if (showProfilePicDialog.value) {
            // Empty-string fallbacks keep the viewer call valid if the contact becomes null while
            // it is open.
            val bmpUrl = data.value?.profilePic ?: ""
            val name = data.value?.name ?: ""
            ProfilePictureViewerDialog(onDismiss = { showProfilePicDialog.value = false}, name , bmpUrl)
        }
    }
}
