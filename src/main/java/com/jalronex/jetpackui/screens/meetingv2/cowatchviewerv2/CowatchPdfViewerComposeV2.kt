/*
 * Renders a meeting screen that shows a shared PDF page, with a header holding a PDF title and
 * close icon, a zoomable image of the current page bitmap, and a footer naming the sharing
 * participant and the document URL. The public composable first stores both view models in
 * file-level lateinit properties, and the private composables then read them instead of taking
 * parameters. If those properties are read before the first assignment, access throws
 * UninitializedPropertyAccessException. The page image and footer text come from LiveData observed
 * as Compose state, so a new emission recomposes only the part that observes it.
 */
package com.jalronex.jetpackui.screens.meetingv2.cowatchviewerv2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.ZoomableImageView
import com.jalronex.jetpackui.uicomponents.vconsolDivider
import com.jalronex.jetpackui.uicomponents.vconsolImageView
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.cowatchviewerv2.CowatchPdfViewerViewModelV2
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.ConfigUtils
import com.jalronex.vconsol.utils.Utilities

/**
 * There is a single file-level slot per process, reassigned on every composition of
 * CowatchPdfViewerComposeV2, so the most recent caller's view models are the ones the private
 * composables read.
 */
private lateinit var meetingViewModel: SfuMeetingViewModel

private lateinit var pdfViewerViewModel: CowatchPdfViewerViewModelV2

@Composable
fun CowatchPdfViewerComposeV2(
    viewModel1: SfuMeetingViewModel,
    viewModel2: CowatchPdfViewerViewModelV2
) {
    // These assignments must come before the child calls below, because those children read the
    // properties during the same composition.
    meetingViewModel = viewModel1
    pdfViewerViewModel = viewModel2
    Column(modifier =
    Modifier.fillMaxSize()
        .verticalScroll(rememberScrollState())
        .background(AppTheme.colors.bgPrimary)
        .padding(dimensionResource(id = R.dimen.component_default_margin)),
        verticalArrangement =Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally)
    {
        // The close callback passed here is an empty lambda, so a tap on the header's close icon
        // runs no action from this screen.
        cowatchPdfViewerHeader(
            {},
            Modifier.fillMaxWidth()
                .padding(bottom = dimensionResource(id = R.dimen.component_default_margin))
        )
        cowatchPdfview(Modifier.weight(5f)
            .clip(RectangleShape)
            .fillMaxSize()
            .background(colorResource(id = R.color.always_white)))
        cowatchPdfViewFooter(Modifier.fillMaxWidth())
    }
}


@Composable
private fun cowatchPdfview(modifier: Modifier) {
    // observeAsState without an initial value yields null until the LiveData emits a page bitmap.
    val pdfBitmap by pdfViewerViewModel.bitmapPdfPage.observeAsState()
    // While the bitmap is null the let block is skipped and nothing is drawn. Otherwise the
    // Android Bitmap is wrapped as an ImageBitmap for the zoomable view.
    pdfBitmap?.asImageBitmap()?.let { ZoomableImageView(imageBitmap = it, modifier) }
}

/* Header compose for showing Cowatch PDF Viewer heading  */
@Composable
private fun cowatchPdfViewerHeader(closeButtonClick: () -> Unit, modifier: Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    )
    {
        Row(
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_5_dp)),
            verticalAlignment = Alignment.CenterVertically
        )
        {
            vconsolImageView(
                painterResource(R.drawable.ic_pdf),
                Modifier.size(dimensionResource(id = R.dimen.icon_dimension))
            )
            vconsolTextview(
                stringResource(R.string.pdf),
                dimensionResource(id = R.dimen.text_heading_size).value.sp
            )
        }
        vconsolImageView(
            painterResource(R.drawable.ic_close),
            Modifier.size(dimensionResource(id = R.dimen.icon_dimension)).clickable {
                closeButtonClick()
            }
        )
    }
}


@Composable
private fun cowatchPdfViewFooter(modifier: Modifier) {
    // The observed cowatch data is null until the meeting view model posts a value, and every
    // field read below is null-safe.
    val cowatchDataState = meetingViewModel.cowatchDataMutableLiveData.observeAsState()
    //true for displaying the copy icon for the document URL
    val isCowatchDownloadEnabled =
        ConfigUtils.getCowatchDownloadEnabled(meetingViewModel.brandingConfiguration)
    // A divider is drawn above a single row that holds the participant, the URL and an optional
    // copy icon.
    Column(modifier=modifier,verticalArrangement = Arrangement.Top
    ,horizontalAlignment = Alignment.Start){
        vconsolDivider()
        Row(  modifier= Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically){
            Row(modifier = Modifier
                .weight(3f)
                .padding(end = dimensionResource(id = R.dimen.margin_5_dp)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_5_dp))){

                vconsolImageView(painterResource(id = R.drawable.ic_person), Modifier.size(
                    dimensionResource(id = R.dimen.icon_dimension)))

                // A Kotlin string template turns a null value into the text "null", so a missing
                // participant or name is displayed as "null" rather than as an empty string.
                vconsolTextview(
                    text = "${cowatchDataState.value?.fromParticipant?.name}",
                    fontSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
                    maxLines = 1
                )
            }
            // Row weights of 3 for the participant, 6 for the URL and 1 for the copy icon split
            // the width 3/10, 6/10 and 1/10. When the icon is hidden, the split becomes one third
            // and two thirds.
            vconsolTextview(
                text = "${cowatchDataState.value?.pdf?.url}", fontSize = (dimensionResource(id = R.dimen.normal_text_size).value.sp), modifier = Modifier.weight(6f),
                maxLines = 1
            )
            // The copy icon appears only when the branding configuration read through ConfigUtils
            // enables cowatch download.
            if (isCowatchDownloadEnabled) {
                vconsolImageView(painterResource(id = R.drawable.ic_copy), Modifier
                    .size(
                        dimensionResource(id = R.dimen.icon_dimension)
                    )
                    .weight(1f)
                    .clickable {
                        // The URL is read from the state at the moment of the click, not at
                        // composition, so the most recently observed document is the one copied.
                        Utilities.copyUrlToClipboard(
                            cowatchDataState.value?.pdf?.url, pdfViewerViewModel.context
                        )
                    })
            }


        }
    }

}
