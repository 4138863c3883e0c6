/*
 * Shows two video tiles, either stacked or side by side depending on screen orientation, inside a
 * box sized so that each tile comes out about square. TwoVideoPreviewCompose branches on
 * isOrientationPortrait, builds two equally weighted slots and hands each to setVideo with index 0
 * or 1, along with the shared eglBase, view model, long-press callback and modifier. getModifier
 * repeats the same orientation check to size the outer container, so the two checks must stay in
 * step.
 */
package com.vc.lib

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jalronex.jetpackui.utils.isOrientationPortrait
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import org.webrtc.EglBase
import vc.lib.core.lib.MediaContainer

@Composable
fun TwoVideoPreviewCompose(
    eglBase: EglBase,
    mediaContainers: List<MediaContainer>,
    viewModel: SfuMeetingViewModel,
    onLongPress: (id: String) -> Unit = {},
    videoModifier: Modifier = Modifier
) {

        // Two equally weighted slots: stacked in portrait, side by side in landscape
        if (  isOrientationPortrait() ) {
            Column(modifier= getModifier() ) {
                // With getModifier's 0.5 ratio, a 360dp-wide screen gives a 360 by 720 box, or 356
                // by 716 after padding, so each half is about 356 by 358.
                Column(modifier = Modifier.weight(1f)) {
                    setVideo(
                        eglBase,
                        mediaContainers,
                        viewModel,
                        0,
                        onLongPress,
                        videoModifier, false
                    )
                }
                Column(modifier = Modifier.weight(1f)) {
                    setVideo(
                        eglBase,
                        mediaContainers,
                        viewModel,
                        1,
                        onLongPress,
                        videoModifier, false
                    )
                }
            }
        }else{
            // In landscape the ratio is 2, so a box H tall is 2H wide and each weighted half is
            // again close to H by H.
            Row (modifier= getModifier()){
                Column(modifier = Modifier.weight(1f)) {
                    setVideo(
                        eglBase,
                        mediaContainers,
                        viewModel,
                        0,
                        onLongPress,
                        videoModifier, false
                    )
                }
                Column(modifier = Modifier.weight(1f)) {
                    setVideo(
                        eglBase,
                        mediaContainers,
                        viewModel,
                        1,
                        onLongPress,
                        videoModifier, false
                    )
                }
            }
        }
}

@Composable
private fun getModifier(): Modifier {
   return  if (  isOrientationPortrait() ){
       // aspectRatio is width over height, and padding comes after it, so the 2dp inset is taken
       // from inside the already sized box rather than enlarging it.
       Modifier.fillMaxWidth().wrapContentHeight().aspectRatio(.5f).padding(2.dp)
   }else{
       Modifier.fillMaxHeight().wrapContentWidth().aspectRatio(2f).padding(2.dp)
   }
}
