/*
 * Builds a scrollable screen that previews a chosen image and lets the user upload it to share
 * with the meeting, or stop an active share. The entry composable stores the fragment and both
 * view models in file-level lateinit variables, and the header and body read those variables, so
 * the entry composable must run first. The header watches share status, upload success, upload
 * failure and the bitmap to choose between the back button, a spinner and the share text. The body
 * shows the bitmap and an upload button. Taps go out through the fragment's callbacks or the share
 * view model's stopShare and uploadFile.
 */
package com.jalronex.jetpackui.screens.meetingv2.cowatchsharev2

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.textWithIcon
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.cowatchsharev2.CowatchImageShareFragmentV2
import com.jalronex.vconsol.ui.meetingv2.cowatchsharev2.CowatchImageShareViewModelV2
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * These fields are set again on every composition of CowatchShareImageComposeV2. Reading one
 * before that first composition throws UninitializedPropertyAccessException. Of the three, only
 * the fragment is internal, so other files in the module can reach it.
 */
internal lateinit var cowatchImageShareFragment: CowatchImageShareFragmentV2
private lateinit var cowatchImageShareViewModel: CowatchImageShareViewModelV2
private lateinit var meetingViewModel: SfuMeetingViewModel

@Composable
fun CowatchShareImageComposeV2(fragment: CowatchImageShareFragmentV2,viewModel1: SfuMeetingViewModel,viewModel2: CowatchImageShareViewModelV2) {
    // The assignments come before the Column because the child composables read these fields
    // directly rather than taking them as parameters.
    cowatchImageShareFragment = fragment
    meetingViewModel = viewModel1
    cowatchImageShareViewModel = viewModel2

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(id = R.dimen.component_default_margin)),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The close callback reads the fragment through the field, not the parameter. After the
        // assignments above, both point to the same object.
        cowatchImageShareHeader({ cowatchImageShareFragment.closeButtonClick() },
            modifier = Modifier.fillMaxWidth())
        cowatchImageShareBody(modifier = Modifier
            .fillMaxWidth()
            .weight(5f))
    }

}

@Composable
private fun cowatchImageShareHeader(closeButtonClick:()-> Unit, modifier: Modifier) {
    // observeAsState without an initial value yields null until the LiveData emits. For that
    // reason the checks below compare with true and false explicitly. A null status falls into the
    // "not sharing" branches for the text, but it shows neither the back button nor the upload
    // button.
    val shareStatus by cowatchImageShareViewModel.cowatchShareStatus.observeAsState()
    val uploadSuccess by cowatchImageShareViewModel.uploadSuccess.observeAsState()
    val uploadFailure by cowatchImageShareViewModel.fileUploadFaliureLiveData.observeAsState()
    val bitmap by cowatchImageShareViewModel.bitmapImageMutableLiveData.observeAsState()
    // rememberSaveable keeps the spinner flag through configuration changes such as rotation, so
    // an upload in flight still shows its spinner afterwards.
    var progressBarVisibility by rememberSaveable { mutableStateOf(false) }
    
    // The spinner is cleared during composition whenever uploadSuccess is true or the upload
    // failed, which also brings back the share text and back button.
    if (uploadSuccess == true || uploadFailure != null){
        progressBarVisibility = false
    }

    // For example, a status of true gives the stop-share text, while false or null gives the share
    // text.
    val shareButtonText: String = if (shareStatus == true) {
        stringResource(R.string.share_btn_txt_stop_share)
    } else {
        stringResource(R.string.share_btn_txt_share)
    }
    
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The back button shows only when the status is exactly false and no upload is running. An
        // active share or a null status shows the empty placeholder instead.
        if (shareStatus == false && !progressBarVisibility) {
            BackButton { closeButtonClick() }
        }
        else{
            // Empty placeholder keeps the share action aligned to the end of the row
            Box(contentAlignment = Alignment.TopStart) {}

        }

        if (progressBarVisibility) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.icon_size)),
                color = AppTheme.colors.bgBrandPrimary,
            )
        } else {
            // The share text shows only once a bitmap exists. Without an image the header's end
            // slot stays empty.
            if (bitmap != null){

                vconsolTextview(
                    text = shareButtonText,
                    fontSize = dimensionResource(id = R.dimen.text_heading_size).value.sp,
                    modifier = Modifier.clickable {
                        // Stopping an active share sets no spinner. The text changes when
                        // cowatchShareStatus emits again.
                        if (shareStatus == true) {
                            cowatchImageShareViewModel.stopShare()
                        } else {
                            // The spinner replaces this text until upload succeeds or fails, so a
                            // second tap cannot start another upload meanwhile. The last failure is
                            // cleared so that it does not hide the spinner of this upload.
                            progressBarVisibility = true
                            cowatchImageShareViewModel.fileUploadFaliureLiveData.value = null
                            cowatchImageShareViewModel.uploadFile()
                        }
                    },
                    color = AppTheme.colors.txtBrandPrimary
                )
            }
        }
    }
}

@Composable
private fun cowatchImageShareBody(modifier: Modifier) {
    val bitmap by cowatchImageShareViewModel.bitmapImageMutableLiveData.observeAsState()
    val cowatchShareStatus by cowatchImageShareViewModel.cowatchShareStatus.observeAsState()

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // bitmap is a delegated property, so Kotlin cannot smart-cast it after the null check, and
        // the image call below uses !! instead.
        if (bitmap != null) {
            Image(
                bitmap = bitmap!!.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth()
            )
        }
        // The upload button shows only while the status is exactly false. It is centred in the
        // same Box, so it sits on top of any previewed image.
        if (cowatchShareStatus == false) {
            cowatchUploadButton({ cowatchImageShareFragment.uploadButtonClick() },
                modifier = Modifier.align(Alignment.Center))
        }
    }
}
@Composable
private fun cowatchUploadButton(onClick:()-> Unit, modifier: Modifier) {
    // RoundedCornerShape(50) means 50 percent of the height, which gives the button fully rounded
    // ends.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(50),
        border = BorderStroke(1.dp,AppTheme.colors.bgSecondary),
        colors = ButtonDefaults.outlinedButtonColors(backgroundColor = AppTheme.colors.bgSecondary, contentColor = AppTheme.colors.txtPrimary)
    ) {
        // The inner text-with-icon gets the same callback as the button. Tapping either one calls
        // the fragment's uploadButtonClick.
        textWithIcon(
            text = stringResource(R.string.btn_txt_upload),
            color = AppTheme.colors.bgSecondary,
            painter = painterResource(R.drawable.ic_upload),
            onClick = { onClick() })
    }
}
