/*
 * Builds a feedback screen that shows a web page supplied by FeedbackViewModel.
 * FeedbackScreenCompose puts FeedBackHeader in the Scaffold's top bar and FeedbackBody in its
 * content. The body watches the view model's loading flag and replaces a centered progress spinner
 * with the view model's WebView once loading completes. The header's back button reports clicks to
 * the view model. All state lives in the view model, so these functions only read it and pass
 * clicks on.
 */
package com.jalronex.jetpackui.screens.meetingv2.feedback

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.feedback.FeedbackViewModel
import com.jalronex.vconsol.ui.theming.AppTheme

@Composable
fun FeedbackScreenCompose(viewModel: FeedbackViewModel) {

    Scaffold(
        modifier = Modifier.fillMaxWidth().background(AppTheme.colors.bgPrimary),
        backgroundColor = AppTheme.colors.bgPrimary,
        topBar = {
            FeedBackHeader(viewModel)

        },
        content = {
            paddingValues ->
            FeedbackBody(viewModel, paddingValues.calculateTopPadding())
        }
    )
}

@Composable
fun FeedbackBody(viewModel: FeedbackViewModel, topPadding: Dp) {
    val webViewData = viewModel.webView
    // observeAsState starts from the LiveData's current value, so the flag is expected to be set
    // before the body first composes.
    val showWebView by viewModel.webViewLoadingCompleted.observeAsState()
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        if(showWebView!!) {
            // The factory returns the view model's existing WebView instead of building a new one,
            // so the page loaded there is what appears.
            AndroidView(
                factory = {
                    webViewData
                },
                modifier = Modifier)
        } else {
            CircularProgressIndicator(color = AppTheme.colors.bgBrandPrimary)
        }

    }


}

@Composable
fun FeedBackHeader(viewModel: FeedbackViewModel) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.dimen_16dp))
            .height(dimensionResource(R.dimen.dimen_56dp)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Both boxes take weight 1f and split the row evenly, so the back button sits at the start
        // of the left half.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart) {
            BackButton {
                viewModel.onBackPressed()
            }
        }
        Box(
            modifier = Modifier.width(dimensionResource(R.dimen.dimen_24dp)).weight(1f)
        )
    }
}
