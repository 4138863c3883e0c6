/*
 * Shows a whiteboard screen with a top bar and a body that swaps between a loading placeholder and
 * a WebView held by WhiteBoardViewModel. WhiteBoardCompose saves both view models into file-level
 * variables, and WhiteBoardBody then reads the whiteboard one from there rather than taking it as
 * a parameter. So WhiteBoardBody must only run after WhiteBoardCompose has assigned them. The back
 * button hands control to the fragment's handleDismiss.
 */
package com.jalronex.jetpackui.screens.meetingv2.whiteboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.whiteboard.WhiteBoardDialogFragment
import com.jalronex.vconsol.ui.meetingv2.whiteboard.WhiteBoardViewModel
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * File-level state shared by both composables; each call to WhiteBoardCompose overwrites it with
 * the latest arguments.
 */
private lateinit var meetingViewModel: SfuMeetingViewModel
private lateinit var whiteBoardViewMldel: WhiteBoardViewModel

@Composable
fun WhiteBoardCompose(
    viewModel1: WhiteBoardViewModel,
    viewModel2: SfuMeetingViewModel,
    fragment: WhiteBoardDialogFragment

) {
    // Assigned before Scaffold so that WhiteBoardBody, composed inside it, finds the lateinit
    // variable initialized.
    whiteBoardViewMldel = viewModel1
    meetingViewModel = viewModel2
    Scaffold(modifier = Modifier
        .fillMaxWidth()
        .background(AppTheme.colors.bgPrimary),
        topBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppTheme.colors.bgPrimary)
                    .padding(dimensionResource(R.dimen.dimen_16dp)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // Both sides take weight 1f, so they split the leftover width equally and the
                // title stays centered whatever the back button's width.
                Box(modifier = Modifier.weight(1f)) {
                    BackButton { fragment.handleDismiss() }
                }
                vconsolTextview(
                    stringResource(R.string.txt_white_board),
                    dimensionResource(R.dimen.text_heading_size).value.sp
                )
                // Empty weighted box balancing the one holding the back button.
                Box(modifier = Modifier.weight(1f))
            }
        }) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
            ,
            contentAlignment = Alignment.TopStart
        ) {
            WhiteBoardBody()
        }
    }
}

@Composable
fun WhiteBoardBody() {
    // The WebView instance lives in the view model, so the same view is reused rather than built
    // by this composable.
    val webView = whiteBoardViewMldel.webView
    // Observing the LiveData makes a change in load state recompose this body and switch branches.
    val isWebviewLoaded =
        whiteBoardViewMldel.webviewLoadedMutableLiveData.observeAsState()
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        if (isWebviewLoaded.value!!) {
            // The factory only returns the existing WebView from the view model; Compose attaches
            // it to the layout.
            AndroidView(
                factory = { webView },
                modifier = Modifier.background(Color.White)
            )
        } else {
            // Placeholder shown until the load flag becomes true: an icon tinted with the theme
            // text color over a loading label.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppTheme.colors.bgPrimary),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                vconsolIcon(
                    painter = painterResource(id = R.drawable.ic_whiteboard),
                    modifier = Modifier
                        .size(dimensionResource(R.dimen.dimen_56dp)),
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary),
                )
                vconsolTextview(text = "Loading whiteboard...")
            }
        }
    }
}
