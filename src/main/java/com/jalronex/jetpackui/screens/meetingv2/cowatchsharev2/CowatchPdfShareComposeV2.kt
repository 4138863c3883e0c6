/*
 * Builds the Compose screen for sharing a PDF in a cowatch session. It has a header with a back
 * button, a share or stop label and an upload spinner, and a body that shows the page bitmap with
 * an upload button over it. A footer with a page counter and a page slider appears once the upload
 * succeeds. The root composable stores the fragment and both view models in file-level variables,
 * and every helper reads them from there instead of taking parameters, so the root must compose
 * first. Screen state comes from view model LiveData observed as Compose state, except the spinner
 * flag and slider position, which are held locally.
 */
package com.jalronex.jetpackui.screens.meetingv2.cowatchsharev2

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.ZoomableImageView
import com.jalronex.jetpackui.uicomponents.textWithIcon
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.cowatchsharev2.CowatchPdfShareFragmentV2
import com.jalronex.vconsol.ui.meetingv2.cowatchsharev2.CowatchPdfShareViewModelV2
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.R

/**
 * Shared with the helper composables below and reassigned on each composition of
 * CowatchPdfShareComposeV2, so it is only initialised after that has run once.
 */
lateinit var cowatchPdfShareFragment: CowatchPdfShareFragmentV2
private lateinit var cowatchPdfShareViewModel: CowatchPdfShareViewModelV2
private lateinit var meetingViewModel: SfuMeetingViewModel

@Composable
fun CowatchPdfShareComposeV2(
    fragment: CowatchPdfShareFragmentV2,
    viewModel1: SfuMeetingViewModel,
    viewModel2: CowatchPdfShareViewModelV2
) {
    cowatchPdfShareFragment = fragment
    meetingViewModel = viewModel1
    cowatchPdfShareViewModel = viewModel2
    val isFileUploadSuccessful = cowatchPdfShareViewModel.uploadSuccess.observeAsState()
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(R.dimen.component_default_margin)),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The close action dismisses the fragment that hosts this screen.
        cowatchPdfShareHeader(
            closeButtonClick = { cowatchPdfShareFragment.dismiss() }, modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = dimensionResource(R.dimen.component_default_margin))
        )
        cowatchPdfShareBody(Modifier.fillMaxWidth().weight(5f))
        // The footer shows only when uploadSuccess is true; false, or null before the first
        // emission, keeps it hidden.
        if (isFileUploadSuccessful.value == true)
            cowatchPdfShareFooter(Modifier.fillMaxWidth())
    }
}

@Composable
private fun cowatchPdfShareHeader(
    closeButtonClick: () -> Unit, modifier: Modifier
) {
    val isSharingStarted = cowatchPdfShareViewModel.cowatchShareStatus.observeAsState()
    val isFileUploadSuccessful = cowatchPdfShareViewModel.uploadSuccess.observeAsState()
    val fileUploadFailure = cowatchPdfShareViewModel.fileUploadFaliureLiveData.observeAsState()
    val fileUrl = cowatchPdfShareViewModel.pdfFileMutableLiveData.observeAsState()
    // rememberSaveable keeps the spinner flag across configuration changes; only the share tap
    // sets it, and the check below clears it.
    val showProgressBar = rememberSaveable() { mutableStateOf(false) }

    // Hide the progress bar once the upload has finished or failed
    if (isFileUploadSuccessful.value == true || fileUploadFailure.value != null) {
        showProgressBar.value = false
    }
    // The label reads share unless the status is exactly true, so a null status also shows share.
    var cowatchShareBtnTxt = stringResource(R.string.share_btn_txt_share)
    if (isSharingStarted.value == true) {
        cowatchShareBtnTxt = stringResource(R.string.share_btn_txt_stop_share)

    }
    Row(
        modifier,
        Arrangement.SpaceBetween,
        Alignment.CenterVertically
    )
    {
        // The back button shows only when the status is exactly false and no upload is running.
        // Otherwise an empty Box holds the start slot, so SpaceBetween still keeps the label or
        // spinner at the end. A null status also falls through to the empty Box.
        if (isSharingStarted.value == false) {
            if (!showProgressBar.value)
                BackButton(closeButtonClick)
            else {
                Box {

                }
            }
        } else {
            Box {

            }
        }
        if (showProgressBar.value) {
            CircularProgressIndicator(
                Modifier.size(dimensionResource(R.dimen.icon_size)),
                color = AppTheme.colors.bgBrandPrimary
            )
        } else {
            // The share label appears only after pdfFileMutableLiveData holds a file; until then
            // the end slot stays empty.
            if (fileUrl.value != null) {
                vconsolTextview(
                    cowatchShareBtnTxt,
                    size = dimensionResource(R.dimen.text_heading_size).value.sp,
                    textColor = AppTheme.colors.txtBrandPrimary,
                    modifier = Modifier.clickable {
                        // A tap while sharing stops the share; any other tap starts an upload of
                        // the chosen file.
                        if (isSharingStarted.value == true) {
                            cowatchPdfShareViewModel.stopShare()
                        } else {
                            // The spinner replaces the share label until uploadSuccess turns true
                            // or a failure arrives and hides it again. The last failure is cleared
                            // so that it does not hide the spinner of this upload.
                            showProgressBar.value = true
                            cowatchPdfShareViewModel.fileUploadFaliureLiveData.value = null
                            cowatchPdfShareViewModel.uploadFile()
                        }
                    },
                )
            } else {

            }
        }
    }
}

@Composable
private fun cowatchPdfShareBody(
    modifier: Modifier,
) {
    // The bitmap is the page image shown behind the upload button and the slider.
    val bitmap = cowatchPdfShareViewModel.bitmapImageMutableLiveData.observeAsState()
    val isSharingStarted = cowatchPdfShareViewModel.cowatchShareStatus.observeAsState()
    Box(modifier = modifier) {
        // Nothing is drawn until a bitmap is posted; it is then shown zoomable on a white
        // background.
        bitmap.value?.let { imageBitmap ->
            ZoomableImageView(
                imageBitmap.asImageBitmap(), Modifier.clip(RectangleShape)
                    .background(color = colorResource(R.color.always_white)),
            )
        }
        // The upload button sits centred over the image only when the status is exactly false. Its
        // tap asks the fragment to request hardware permission.
        if (isSharingStarted.value == false) {
            cowatchPdfUploadButton(onClick = { cowatchPdfShareFragment.requestHardwarePermission() }, modifier = Modifier.align(Alignment.Center))
        }
    }
}

@Composable
private fun cowatchPdfShareFooter(
    modifier: Modifier
) {
    Column(
        modifier, Arrangement.Top, Alignment.Start
    ) {
        // The page counter sits above the slider, left to right in a top-aligned column.
        pdfPageNumberField()
        slider()
    }
}

@Composable
private fun cowatchPdfUploadButton(
    onClick: () -> Unit,
    modifier: Modifier
) {
    val borderStroke = BorderStroke(1.dp, AppTheme.colors.bgSecondary)
    // RoundedCornerShape(50) is a percentage, so the button gets fully rounded pill ends.
    val shape = RoundedCornerShape(50)
    val uploadPdfButtonStyle = ButtonDefaults.outlinedButtonColors(
        backgroundColor = AppTheme.colors.bgSecondary,
        contentColor = AppTheme.colors.txtPrimary
    )
    OutlinedButton(
        onClick = onClick,
        modifier = modifier, border = borderStroke,
        shape = shape,
        colors = uploadPdfButtonStyle
    ) {
        // The label gets the same onClick, so a tap on the icon text and a tap on the button frame
        // both reach the permission request.
        textWithIcon(
            icon = painterResource(R.drawable.ic_upload),
            text = stringResource(R.string.btn_txt_pdf_upload),
            textColor = AppTheme.colors.bgSecondary
        ) {
            onClick()
        }
    }
}

@Composable
fun slider() {
    val totalPageNo = cowatchPdfShareViewModel.totalPageNumber.observeAsState()
    // The position starts at page 1 and survives configuration changes. It is a float because the
    // Slider reports floats.
    val sliderPosition = rememberSaveable { mutableStateOf(1f) }
    // Each recomposition pushes the current slider page to the PDF manager, so a drag reaches it
    // on the recomposition after onValueChange. When tstPdfManager is null, the call is skipped.
    // For example, position 3.0 gives changePage(2).
    val sliderManager = cowatchPdfShareViewModel.tstPdfManager
    // Slider positions are 1-based, the pdf manager pages are 0-based
    sliderManager?.changePage(pageNo = sliderPosition.value.toInt() - 1)

    // The slider is drawn only for more than one page. totalPageNumber must already hold a value
    // here, since it is read with !!.
    if (totalPageNo.value!! > 1) {
        // steps = total − 2 interior stops plus the two ends give one stop per page. For 5 pages
        // the range is 1..5 with 3 steps, so the positions are 1, 2, 3, 4 and 5. onValueChange
        // hands the view model the 1-based page, for example onPageChange(3).
        Slider(
            value = sliderPosition.value,
            steps = totalPageNo.value!! - 2,
            onValueChange = {
                sliderPosition.value = it
                cowatchPdfShareViewModel.onPageChange(sliderPosition.value.toInt())
            },
            modifier = Modifier.padding(
                horizontal = dimensionResource(id = R.dimen.pdf_slider_padding)
            ),
            valueRange = 1f..totalPageNo.value!!.toFloat(),
            colors = SliderDefaults.colors(
                thumbColor = AppTheme.colors.bgBrandPrimary,
                activeTrackColor = AppTheme.colors.bgBrandPrimary
            ),
        )
    }
}

@Composable
private fun pdfPageNumberField() {
    val totalPageNo = cowatchPdfShareViewModel.totalPageNumber.observeAsState()
    val pageNumber = cowatchPdfShareViewModel.pdfCurrentPageNo.observeAsState()
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Shows the current and total page from the view model as "current/total", for example
        // 2/5.
        vconsolTextview(
            "${pageNumber.value}/${totalPageNo.value}",
            size = dimensionResource(R.dimen.normal_text_size).value.sp
        )
    }
}
