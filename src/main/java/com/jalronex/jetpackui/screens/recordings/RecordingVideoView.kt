/*
 * Shows a recorded video in a dialog, with a header row whose close icon dismisses the fragment's
 * dialog and, below it, an ExoPlayer shown through a PlayerView. The view model's videoURL
 * LiveData is read as Compose state. Its value when the player is first built is parsed into a
 * progressive media source, prepared and played right away. The player is remembered per context
 * and released when the composable leaves composition.
 */
package com.jalronex.jetpackui.screens.recordings

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.jalronex.jetpackui.uicomponents.vconsolImageView
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.recordings.RecordingVideoViewFragment
import com.jalronex.vconsol.ui.home.recordings.RecordingViewModel
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * File-level holder for the view model, reassigned on every composition of
 * RecordingVideoViewCompose.
 */
private lateinit var recordingViewModel: RecordingViewModel

@Composable
fun RecordingVideoViewCompose(
    viewModel: RecordingViewModel,
    recordingVideoViewFragment: RecordingVideoViewFragment,
) {
    recordingViewModel = viewModel
    // observeAsState subscribes for the life of this composition, so a new videoURL value triggers
    // recomposition.
    val recordingVideoURL = viewModel.videoURL.observeAsState()
    Column(
        Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(R.dimen.component_default_margin))
    ) {
        // SpaceBetween keeps the empty start row on the left and pushes the close icon to the
        // right edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = dimensionResource(id = R.dimen.component_default_margin)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

            }
            vconsolImageView(painter = painterResource(id = R.drawable.ic_close),
                modifier = Modifier
                    .size(
                        dimensionResource(id = R.dimen.icon_dimension)
                    )
                    .clickable {
                        // The ?. call skips dismissal when the fragment currently has no dialog.
                        recordingVideoViewFragment.dialog?.dismiss()
                    })
        }
        Column(
            modifier = Modifier
        ) {
            val context = LocalContext.current
            // Because the key is only context, the player is built once and reused across
            // recompositions, and the URL read inside is the value at build time.
            val mediaItem =remember(context) {
                ExoPlayer.Builder(context).build().apply {
                    // Playback runs through the video once and stops at the end.
                    repeatMode = Player.REPEAT_MODE_OFF


                    // The user agent built from the app's package name goes out with each request
                    // this factory makes.
                    val dataSourceFactory: DataSource.Factory =
                        DefaultDataSourceFactory(
                            context,
                            Util.getUserAgent(context, context.packageName)
                        )
                    val source =
                        ProgressiveMediaSource.Factory(dataSourceFactory)
                            .createMediaSource(MediaItem.fromUri(Uri.parse(recordingVideoURL.value)))


                    // prepare starts loading the source, and play sets the player to start as soon
                    // as enough is buffered.
                    prepare(source)
                    play()
                }
            }
                // The factory runs once when the view is created and attaches the remembered
                // player.
                AndroidView(factory = { viewContext ->
                    PlayerView(viewContext).apply {
                        player = mediaItem
                        // These four calls hide the fast-forward, previous, next and rewind
                        // buttons.
                        setShowFastForwardButton(false)
                        setShowPreviousButton(false)
                        setShowNextButton(false)
                        setShowRewindButton(false)
                    }
                })
                // With a Unit key the effect is set up once, and onDispose releases the player
                // when the dialog content leaves composition so it stops holding decoders and
                // network resources.
                DisposableEffect(Unit) {
                    onDispose { mediaItem.release() }
                }
        }
    }
}
