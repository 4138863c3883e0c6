package com.jalronex.jetpackui.uicomponents

import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel

/**
 * The meeting's shared YouTube video: the view model's web view, which the view model drives
 * (play, pause, seek) as the sharer does. The web view is made on first show.
 */
@Composable
fun YoutubeVideoPlayer(viewModel: SfuMeetingViewModel) {
    val webView = remember {
        if (viewModel.webView == null) viewModel.initializeWebViewForYouTubeplayer()
        viewModel.webView
    } ?: return
    AndroidView(
        factory = { webView.also { (it.parent as? ViewGroup)?.removeView(it) } },
        modifier = Modifier.fillMaxSize()
    )
}
