/*
 * Shows a bottom-sheet menu of five rows: audio, video, image, PDF and other. Each row is an icon
 * beside a label. Tapping a row starts a coroutine in the caller's scope, asks the chat fragment
 * to open the matching picker, then collapses the sheet. ImageWithBottomTitleCompose draws each
 * row, and the caller's modifier carries the click handler.
 */
package com.jalronex.jetpackui.screens.chat

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.BottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatFragment
import com.jalronex.vconsol.ui.theming.AppTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun ChatFileUploadBottomSheet(
    bottomSheetState: BottomSheetState,
    scope: CoroutineScope,
    fragment: ChatFragment){
    Column(
        Modifier
            .fillMaxWidth()
            .padding(20.dp), verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.component_default_margin))){
        // collapse() is a suspend function, so it has to run inside scope.launch because the
        // clickable lambda cannot suspend. The picker call comes first, so it is already made even
        // if the collapse is cancelled.
        ImageWithBottomTitleCompose(painterResource(R.drawable.ic_mic),stringResource(R.string.audio),Modifier.clickable {
            scope.launch { fragment.openAudioPicker()
                bottomSheetState.collapse()
            }
        })
        ImageWithBottomTitleCompose(painterResource(R.drawable.ic_youtube),stringResource(R.string.video),Modifier.clickable {
            scope.launch { fragment.openVideoPicker()
                bottomSheetState.collapse() }
        })
        ImageWithBottomTitleCompose(painterResource(R.drawable.ic_photo),stringResource(R.string.image),Modifier.clickable {
            scope.launch { fragment.openImagePicker()
            bottomSheetState.collapse()}
        })
        ImageWithBottomTitleCompose(painterResource(R.drawable.ic_pdf),stringResource(R.string.pdf),Modifier.clickable {
            scope.launch {fragment.openPDFPicker()
                bottomSheetState.collapse()}
        })
        ImageWithBottomTitleCompose(painterResource(R.drawable.ic_chat_others),stringResource(R.string.others),Modifier.clickable {
            scope.launch {fragment.openOtherPicker()
                bottomSheetState.collapse()}
        })
    }
}
@Composable
fun ImageWithBottomTitleCompose(painter: Painter, title:String, modifier: Modifier = Modifier){
    // The caller's modifier is applied before fillMaxWidth, so a clickable passed in makes the
    // whole full-width row the tap target.
    Row(verticalAlignment = Alignment.CenterVertically,modifier = modifier.fillMaxWidth()){
        // The 50 dp box minus 10 dp padding on each side leaves a 30 dp icon. The null description
        // leaves the label text as the only thing read aloud.
        Image(painter, contentDescription = null, modifier = Modifier
            .size(50.dp)
            .padding(10.dp),
            colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary))
        // dimensionResource returns Dp, and only its number is reused as sp, so 16 dp becomes
        // 16.sp and follows the user's font scale.
        vconsolTextview(title, dimensionResource(R.dimen.font_conference_title).value.sp, modifier = Modifier)
    }
}
