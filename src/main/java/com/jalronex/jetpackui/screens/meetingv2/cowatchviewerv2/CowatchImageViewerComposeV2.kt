/*
 * Builds a Compose screen that shows a shared cowatch image in three parts: a header with a title
 * and a close icon, a centred image area, and a footer with the sender's name, the image URL and
 * an optional copy icon. CowatchImageViewerComposeV2 stores its two view models in file-level
 * lateinit properties. The image area and the footer read those properties instead of taking
 * parameters, so the entry composable must run first. The bitmap comes from the image viewer view
 * model's LiveData, while the sender and URL come from the meeting view model's cowatch LiveData.
 * Both are observed as Compose state, so each emission triggers a recomposition.
 */
package com.jalronex.jetpackui.screens.meetingv2.cowatchviewerv2

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.jetpackui.uicomponents.vconsolImageView
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.cowatchviewerv2.CowatchImageViewerViewModelV2
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.ConfigUtils
import com.jalronex.vconsol.utils.Utilities

//Jetpack Compose widgets for Cowatch Image viewer
internal lateinit var imageViewerViewModel: CowatchImageViewerViewModelV2
/**
 * Reading this before CowatchImageViewerComposeV2 assigns it throws
 * UninitializedPropertyAccessException, and the footer depends on it.
 */
private lateinit var meetingViewModel: SfuMeetingViewModel

@Composable
fun CowatchImageViewerComposeV2(
    viewModel1: SfuMeetingViewModel,
    viewModel2: CowatchImageViewerViewModelV2
) {
    // Reassigned on every recomposition, so the instances passed most recently are the ones the
    // helper composables below see.
    meetingViewModel = viewModel1
    imageViewerViewModel = viewModel2
    // Scaffold measures the top and bottom bars first and passes the remaining insets to content
    // as PaddingValues.
    Scaffold(
        modifier = Modifier
            .background(AppTheme.colors.bgPrimary)
            .padding(
                top = dimensionResource(id = R.dimen.dimen_8dp),
                bottom = dimensionResource(id = R.dimen.dimen_8dp)
            ),
        topBar = { cowatchImageViewerHeader(imageViewerViewModel::closeFragment,Modifier
            .height(dimensionResource(id = R.dimen.header_footer_size))
            .padding(start = dimensionResource(id = R.dimen.margin_10_dp),
                end= dimensionResource(id = R.dimen.margin_10_dp)))},
        bottomBar = { cowatchImageViewFooter(Modifier
            .padding(
                start = dimensionResource(id = R.dimen.margin_10_dp),
                end = dimensionResource(id = R.dimen.margin_10_dp)
            )
            .height(dimensionResource(id = R.dimen.header_footer_size))) },
        backgroundColor = AppTheme.colors.bgPrimary,
        content = { cowatchImageview(it.calculateBottomPadding()) }
    )

}
@Composable
private fun cowatchImageview(bottomPaddingOfScreen: Dp) {
    // Stays null until the LiveData holds a bitmap, and the null case drives the spinner below.
    val image by imageViewerViewModel.imageLiveData.observeAsState()
    val config = LocalConfiguration.current
    val orientation = config.orientation
    // Every branch yields ContentScale.Fit, so the image keeps its aspect ratio inside the box in
    // any orientation.
    val contentScaleType = when (orientation) {
        Configuration.ORIENTATION_PORTRAIT -> {
            ContentScale.Fit
        }
        Configuration.ORIENTATION_LANDSCAPE -> ContentScale.Fit
        else -> ContentScale.Fit
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = bottomPaddingOfScreen),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // A delegated property cannot be smart-cast, so the non-null read below still needs the !!
        // operator.
        if(image != null){
            Image(
                bitmap = image!!.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize(),
                contentScale = contentScaleType,
            )

        }else{
            // Shown while no bitmap has arrived; once imageLiveData emits, recomposition swaps it
            // for the image.
            CircularProgressIndicator(color = AppTheme.colors.bgBrandPrimary)
        }
    }
   }

@Composable
internal fun cowatchImageViewerHeader(closeButtonClick: () -> Unit, modifier: Modifier) {
    // SpaceBetween pins the icon and title group to the start and the close icon to the end.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_5_dp)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            vconsolImageView(
                painter = painterResource(id = R.drawable.ic_image),
                modifier = Modifier.size(dimensionResource(id = R.dimen.icon_dimension))
            )
            vconsolTextview(
                text = stringResource(id = R.string.image),
                fontSize = dimensionResource(id = R.dimen.text_heading_size).value.sp
            )
        }
        vconsolIcon(
            painter = painterResource(id = R.drawable.ic_close),
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.icon_dimension))
                .clickable(onClick = { closeButtonClick() }),
            colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary)
        )

    }
}

@Composable
internal fun cowatchImageViewFooter(
    modifier: Modifier
) {
   // Null until the meeting view model publishes cowatch data, so every read below uses safe
   // calls.
   val cowatchDataState by meetingViewModel.cowatchDataMutableLiveData.observeAsState()
    // Re-read from the branding configuration on each recomposition, and it decides whether the
    // copy icon appears at all.
    val downloadFlag = ConfigUtils.getCowatchDownloadEnabled(meetingViewModel.brandingConfiguration)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier.weight(3f).padding(end = dimensionResource(id = R.dimen.margin_5_dp)),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_5_dp)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                vconsolIcon(
                    painter = painterResource(id = R.drawable.ic_person),
                    modifier = Modifier.size(dimensionResource(id = R.dimen.icon_dimension)),
                    colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary)
                )
                vconsolTextview(
                    text = cowatchDataState?.fromParticipant?.name.toString(),
                    fontSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
                    maxLines = 1,
                )
            }
            // maxLines = 1 keeps a long URL to a single line within its six-weight share.
            vconsolTextview(
                text = cowatchDataState?.image?.url.toString(),
                fontSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
                modifier = Modifier.weight(6f),
                maxLines = 1
            )
            if(downloadFlag){
                vconsolIcon(
                    painter = painterResource(id = R.drawable.ic_copy),
                    modifier = Modifier.size(dimensionResource(id = R.dimen.icon_dimension)).weight(1f).clickable (
                        onClick = {
                            Utilities.copyUrlToClipboard(cowatchDataState?.image?.url, imageViewerViewModel.fragment.context)
                        }),
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary)
                )
            }

        }
    }
}
