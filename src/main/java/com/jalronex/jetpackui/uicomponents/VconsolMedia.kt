/*
 * Media views for the screens: a pinch-zoom image, a CameraX preview, an ExoPlayer video and the
 * HTML page of a YouTube iframe player. The composables create their native objects once with
 * remember and hand them to AndroidView. DisposableEffect releases the camera binding or the
 * player when the composable leaves or when its key changes.
 */
package com.jalronex.jetpackui.uicomponents

import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.PlayerView

/** A picture that zooms (1x to 5x) and pans with two fingers. */
@Composable
fun ZoomableImageView(imageBitmap: ImageBitmap, modifier: Modifier = Modifier) {
    var scale by remember { mutableFloatStateOf(1f) }
    var offset by remember { mutableStateOf(Offset.Zero) }
    Image(
        bitmap = imageBitmap,
        contentDescription = null,
        contentScale = ContentScale.Fit,
        modifier = modifier
            .pointerInput(Unit) {
                // zoom is relative to the previous event, so the factors multiply. 2 and then 1.5
                // gives 3x; a further 2 would give 6 but is clamped to 5.
                detectTransformGestures { _, pan, zoom, _ ->
                    scale = (scale * zoom).coerceIn(1f, 5f)
                    // Once the scale is back at 1x the offset is reset, so an unzoomed image
                    // cannot stay panned off centre.
                    offset = if (scale == 1f) Offset.Zero else offset + pan
                }
            }
            .graphicsLayer(scaleX = scale, scaleY = scale, translationX = offset.x, translationY = offset.y),
    )
}

/**
 * The live picture of the camera facing [lensFacing] (CameraSelector.LENS_FACING_FRONT or _BACK),
 * bound to the screen's lifecycle. A device without that camera shows an empty preview.
 */
@Composable
fun vconsolCameraPreviewView(lensFacing: Int, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // One PreviewView is kept across recompositions, so the camera keeps drawing into the same
    // surface.
    val previewView = remember { PreviewView(context) }
    // The effect is keyed on lensFacing, so switching cameras disposes the old binding and binds
    // again.
    DisposableEffect(lensFacing) {
        val providerFuture = ProcessCameraProvider.getInstance(context)
        // onDispose sets this flag, because the listener may run after the effect has gone and
        // must then not bind the camera.
        var disposed = false
        // The listener runs on the main-thread executor, where the CameraX binding calls are made.
        providerFuture.addListener({
            if (disposed) return@addListener
            val provider = providerFuture.get()
            val preview = Preview.Builder().build().also { it.setSurfaceProvider(previewView.surfaceProvider) }
            // unbindAll first drops any use case bound earlier, such as the one for the previous
            // lensFacing, so only this preview stays bound.
            provider.unbindAll()
            // Binding throws when no camera faces that way, and the failure is swallowed here.
            runCatching {
                provider.bindToLifecycle(
                    lifecycleOwner, CameraSelector.Builder().requireLensFacing(lensFacing).build(), preview
                )
            }
        }, ContextCompat.getMainExecutor(context))
        onDispose {
            disposed = true
            // get() on an unfinished future would block, so unbinding happens only once the
            // provider is ready. Before that point, the disposed flag stops the pending listener.
            if (providerFuture.isDone) runCatching { providerFuture.get().unbindAll() }
        }
    }
    AndroidView(factory = { previewView }, modifier = modifier)
}

/** Plays the stream at [videoLink] with the player's own controls, from the start. */
@Composable
fun VideoPlayerScreen(videoLink: String) {
    val context = LocalContext.current
    // The player is keyed on videoLink, so a new link builds a new player. The DisposableEffect
    // keyed on player then releases the old one.
    val player = remember(videoLink) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(videoLink))
            // prepare starts loading the stream, and playWhenReady makes playback begin as soon as
            // it is ready.
            prepare()
            playWhenReady = true
        }
    }
    DisposableEffect(player) { onDispose { player.release() } }
    AndroidView(factory = { PlayerView(it).apply { this.player = player } }, modifier = Modifier.fillMaxSize())
}

/**
 * The page that plays this YouTube video id through YouTube's iframe API, filling the view unless
 * a size is given. The page answers getCurrentTime(), seekTo(s), playVideo(), pauseVideo() and
 * stopVideo() from the web view's JavaScript.
 */
fun String.getHTMLData(width: Dp, height: Dp): String {
    // A Dp at or below zero, or unspecified (NaN), means fill. For example, 0.dp gives 100% and
    // 320.dp gives 320px; fractions are cut, so 240.5 gives 240px.
    val w = if (width.value > 0) "${width.value.toInt()}px" else "100%"
    val h = if (height.value > 0) "${height.value.toInt()}px" else "100%"
    // The receiver string becomes the videoId. The inner player is 100% of the #player div, so the
    // div's size decides the player's size. controls: 0 hides the player's own controls, so
    // playback is driven through the JavaScript functions.
    return """
        <!DOCTYPE html><html><head>
        <meta name="viewport" content="width=device-width, initial-scale=1">
        <style>html,body{margin:0;padding:0;background:#000;height:100%}#player{width:$w;height:$h}</style>
        </head><body><div id="player"></div>
        <script src="https://www.youtube.com/iframe_api"></script>
        <script>
        var player;
        function onYouTubeIframeAPIReady() {
          player = new YT.Player('player', {width: '100%', height: '100%', videoId: '$this',
            playerVars: {playsinline: 1, controls: 0, rel: 0}});
        }
        function getCurrentTime() { return player && player.getCurrentTime ? Math.floor(player.getCurrentTime()) : 0; }
        function seekTo(t) { if (player) player.seekTo(t, true); }
        function playVideo() { if (player) player.playVideo(); }
        function pauseVideo() { if (player) player.pauseVideo(); }
        function stopVideo() { if (player) player.stopVideo(); }
        </script></body></html>
    """.trimIndent()
}
