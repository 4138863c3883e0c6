/*
 * Derives chat layout sizes from the screen width and builds call-log text from string resources.
 * setThumbNailImageSizes writes the results into shared top-level Dp variables, so it must run in
 * a composition before anything reads them. getProperCallMessage joins a call-direction word with
 * a lowercased call-type word.
 */
package com.jalronex.jetpackui.screens.chat

import android.annotation.SuppressLint
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.jalronex.jetpackui.utils.screenWidth
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.data.ConversationCallTypes

 /**
  * These hold 0.dp until setThumbNailImageSizes runs, and each later call overwrites them.
  */
 var thumbNailImageMaxHeight: Dp = 0.dp
 var thumbNailImageWidth: Dp = 0.dp
 var normalMessageMaxWidth: Dp = 0.dp
 var normalMessageMinWidth: Dp = 0.dp
 var chatScreenWidth = 0.dp


@SuppressLint("UnusedBoxWithConstraintsScope", "ComposableNaming")
@Composable
internal fun setThumbNailImageSizes() {

    chatScreenWidth = screenWidth()
    // Converting to pixels and back gives the same Dp fraction; for a 400dp screen, width is
    // 240dp, max height 360dp, message max 300dp and message min 100dp.
    val maxWidthPx = with(LocalDensity.current) { chatScreenWidth.toPx() * 0.6f }
    val maxHeightPx = maxWidthPx * 1.5f

    thumbNailImageWidth = with(LocalDensity.current) { maxWidthPx.toDp() }
    thumbNailImageMaxHeight = with(LocalDensity.current) { maxHeightPx.toDp() }
    normalMessageMaxWidth = with(LocalDensity.current) { (chatScreenWidth.toPx() * 0.75f).toDp() }
    normalMessageMinWidth = with(LocalDensity.current) { (chatScreenWidth.toPx() * 0.25f).toDp() }

    Log.d("TAG", "testtttttttttttt: chatScreenWidth $chatScreenWidth")
    Log.d("TAG", "testtttttttttttt: thumbNailImageMaxHeight $thumbNailImageMaxHeight")
    Log.d("TAG", "testtttttttttttt: thumbNailImageWidth $thumbNailImageWidth")
    Log.d("TAG", "testtttttttttttt: normalMessageMaxWidth $normalMessageMaxWidth")
    Log.d("TAG", "testtttttttttttt: normalMessageMinWidth $normalMessageMinWidth")
}

/**
 * getting proper call message , depends upon message is outgoing , incoming or missed
 * @param isOutgoing Is outgoing message or not
 * @param callType Video call or audio call
 * @param isMissed Message is missed or not
 * */
@Composable
fun getProperCallMessage(isOutgoing: Boolean, callType: String?, isMissed: Boolean): String {
    // isOutgoing is checked first, so an outgoing call reads as outgoing even when isMissed is
    // true.
    val callStatus = when {
        isOutgoing -> stringResource(R.string.txt_chat_outgoing)
        isMissed.not() -> stringResource(R.string.txt_chat_incoming)
        else -> stringResource(R.string.txt_chat_missed)
    }
    // Any callType other than AUDIO, null included, gives the video wording.
    val callDescription = if (callType == ConversationCallTypes.AUDIO) {
        stringResource(R.string.voice_call).lowercase()
    } else {
        stringResource(R.string.video_call).lowercase()
    }
    return "$callStatus $callDescription"
}
