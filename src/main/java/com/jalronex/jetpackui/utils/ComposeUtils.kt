/*
 * Derives layout sizes in dp from the current Configuration's screenWidthDp and screenHeightDp,
 * often halving them or swapping axes by orientation. Because each sizing helper reads
 * LocalConfiguration, it must run inside composition and yields a new value when the configuration
 * changes. Other functions classify a Participant by its protocol string, decide camera preview
 * visibility from call flags, count pager pages and add a trailing slash to a URL. Extension
 * members turn Int values into text units through LocalDensity, draw one vertical border on a
 * Modifier and blend two colors.
 */
package com.jalronex.jetpackui.utils

import android.content.Context
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import vc.lib.entity.Participant

@Composable
 fun varyingWidthBasedOnDeviceConfig():Dp{
     val configuration = LocalConfiguration.current
     // In landscape the width is halved, so screenWidthDp 800 gives 400.dp, while portrait returns
     // the full width.
     if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
         return configuration.screenWidthDp.dp / 2
     } else {
         return configuration.screenWidthDp.dp
     }


}

@Composable
fun halfOfScreenSize():Dp{
    val configuration = LocalConfiguration.current
    // Landscape takes half the height and portrait half the width, so a screen reported as 800
    // wide by 400 high in landscape gives 200.dp.
    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        return configuration.screenHeightDp.dp / 2
    }
    else {
        return configuration.screenWidthDp.dp / 2
    }
}

@Composable
fun screenWidth():Dp{
    val configuration = LocalConfiguration.current
    // Landscape swaps the axes, so a screen reported as 800 wide by 400 high returns 400.dp here
    // and 800.dp from screenHeight.
    return if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) configuration.screenHeightDp.dp else configuration.screenWidthDp.dp
}

@Composable
fun screenHeight():Dp{
    val configuration = LocalConfiguration.current
    return if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)  configuration.screenWidthDp.dp else configuration.screenHeightDp.dp
}

@Composable
fun ThreeFourthScreenWidth():Dp{
    val configuration = LocalConfiguration.current
    // The division runs first on the Dp float, so a width of 360 gives 90.dp, then 270.dp.
    return configuration.screenWidthDp.dp / 4 * 3
}

@Composable
fun OneFourthScreenWidth():Dp{
    val configuration = LocalConfiguration.current
        return configuration.screenWidthDp.dp / 4 * 1
}

@Composable
fun TwoFourthScreenWidth():Dp{
    val configuration = LocalConfiguration.current
    return configuration.screenWidthDp.dp / 4 * 2
}

@Composable
fun OneThirdScreenWidth():Dp{
    val configuration = LocalConfiguration.current
    return configuration.screenWidthDp.dp / 3 * 1
}
@Composable
fun halfSizeOfScreenWidth():Dp{
    val configuration = LocalConfiguration.current
    return configuration.screenWidthDp.dp / 2
}
@Composable
fun halfSizeOfScreenHeight():Dp{
    val configuration = LocalConfiguration.current
    return configuration.screenHeightDp.dp / 2
}

@Composable
fun OneFourthScreenHeight():Dp{
    val configuration = LocalConfiguration.current
    return   configuration.screenHeightDp.dp / 4 * 1
}

// Nine tenths of the screen height.
@Composable
fun ThreeFourthScreenHeight():Dp{
    val configuration = LocalConfiguration.current
    return configuration.screenHeightDp.dp / 10 * 9
}

@Composable
fun quarterOfSizeOfScreenHeight():Dp{
    val configuration = LocalConfiguration.current
    return configuration.screenHeightDp.dp / 4
}
@Composable
fun handleSizeBasedOnScreensize(size:Dp):Dp{
    val configuration = LocalConfiguration.current
    // Only ORIENTATION_PORTRAIT uses the width, and landscape or undefined falls to the height.
    // The result goes negative when size exceeds the chosen dimension.
    if (isOrientationPortrait()){
        return (configuration.screenWidthDp).dp - size
    }
    else{
        return (configuration.screenHeightDp).dp - size
    }
}
@Composable
fun getsizeBasedOnWidth(value:Int):Dp{
    val configuration = LocalConfiguration.current
    // Dp divided by Int is float division, so value 0 gives an infinite Dp instead of throwing.
    return configuration.screenWidthDp.dp / value
}

@Composable
fun getsizeBasedOnHeight(value:Int):Dp{
    val configuration = LocalConfiguration.current
    return configuration.screenHeightDp.dp / value
}

@Composable
fun getMinimumChatWidth():Dp{
    val configuration = LocalConfiguration.current
    var width = 0.dp
    // This gives the same value as getMaximumChatWidth: half the width in landscape and the full
    // width otherwise.
    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        width = configuration.screenWidthDp.dp / 2
    }
    else{
        width = configuration.screenWidthDp.dp
    }
    return width
}

@Composable
fun getMaximumChatWidth():Dp{
    val configuration = LocalConfiguration.current
    var width = 0.dp
    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        width = configuration.screenWidthDp.dp / 2
    }
    else{
        width = configuration.screenWidthDp.dp
    }
    return width
}

// Ensures a non-empty URL ends with a slash.
fun getProperRtmpUrl(url:String):String{
    var properRtmpUrl = url
    // Empty input stays empty rather than becoming a lone slash, while a/b becomes a/b/ and a/b/
    // is returned unchanged.
    if (url.isEmpty()){
        return ""
    }
    val lastCharacter = url.last()
    if (lastCharacter != '/'){
        properRtmpUrl = "$url/"
    }
    return properRtmpUrl
}

@Composable
fun isOrientationPortrait():Boolean{
    val configuration = LocalConfiguration.current
    // Every orientation other than ORIENTATION_PORTRAIT, including undefined, counts as not
    // portrait.
    if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
       return true
    }
   return false

}

@Composable
fun meetingPageBottomPaddingAdjust(padding:Dp):Dp{
    // The padding is truncated to Int, so any value below 1.dp, such as 0.5.dp, counts as zero and
    // is replaced by 16.dp.
    if (padding.value.toInt() == 0){
        return 16.dp
    }
    return padding
}

// Hides the meeting controls five seconds after they become visible.
@Composable
fun hideMeetingControls(visibleControl:(Boolean)->Unit,visibility:Boolean){
    // A new 5000 ms hide starts on each composition while visibility is true. When visibility
    // turns false, the remembered scope leaves composition and pending hides are cancelled.
    if (visibility) {
        val coroutineScope = rememberCoroutineScope()
        coroutineScope.launch {
            delay(5000)
            visibleControl.invoke(false)
        }
    }
}

fun getPagerCount(videoSize:Int,perPage:Int):Int{
    // Integer division rounds down, and one page is added for a remainder: 7 videos at 3 per page
    // give 2, then 3, while 6 give exactly 2. A perPage of zero throws ArithmeticException.
    val pagerCount = videoSize / perPage
    return if(perPage * pagerCount != videoSize){
        pagerCount+1
    } else pagerCount
}

@Composable
fun getTextWidthBasedOnScreenSize(value:Int):Dp{
    val configuration = LocalConfiguration.current
    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        // Landscape halves each item's share, so a width of 800 with value 4 gives 100.dp instead
        // of 200.dp.
        return  configuration.screenWidthDp.dp / value / 2
    }
    else{
        return  configuration.screenWidthDp.dp / value
    }
}
@Composable
fun cameraPreviewVisibility(isBusyToCall: Boolean,isPrivacyModeEnabled:Boolean,isContentSharingInFullScreen:Boolean,isContentSharingInSplitScreen:Boolean,isMeetingAlive:Boolean,
                            isAudioOnlyCall:Boolean,allowAudioOnlyToShowVideo:Boolean):MutableState<Boolean>{
    // Any one of these flags hides the preview. An audio-only call shows it only when
    // allowAudioOnlyToShowVideo is true.
    return if (isPrivacyModeEnabled || isContentSharingInFullScreen || isContentSharingInSplitScreen ||
        !isMeetingAlive || (isAudioOnlyCall && !allowAudioOnlyToShowVideo)){
        mutableStateOf(false)

    } else{
        mutableStateOf(true)
    }
}

fun isNotH323orSip(participant: Participant?): Boolean{
    // A null participant has a null protocol, which matches neither string, so null counts as not
    // H323 or SIP. The match is case-sensitive.
    return (participant?.protocol != "sip" && participant?.protocol != "h323")
}


fun isH323orSip(participant:Participant):Boolean{
    return participant.protocol == "sip" || participant.protocol == "h323"
}

fun isNeedToShowAudioMuteForH323orSip(participant:Participant,brandingConfiguration: BrandingConfiguration?):Boolean{
   // The result is true only for sip or h323 participants whose flag equals true. A null brand,
   // config or flag yields false through the == true comparison.
   val isNeedToMuteH323andSip =  if ((participant.protocol == "sip"  || participant.protocol == "h323") && brandingConfiguration !==null) {
        brandingConfiguration.brand?.config?.CONFERENCE_ENABLE_TRADITIONAL_MUTE == true
    } else false

   return isNeedToMuteH323andSip
}

private fun Int.textDp(density: Density): TextUnit = with(density) {
    // The Int is read as dp and converted to sp through the density, so the rendered text keeps
    // that dp size whatever the font scale.
    this@textDp.dp.toSp()
}

val Int.textDp: TextUnit
    @Composable
    get() = this.textDp(density = LocalDensity.current)

@Composable
fun preferedWidthAndHeightOfFullScreenDialog(): Pair<Dp, Dp> {
    val context = LocalContext.current
    // Only the WindowManager lookup is remembered, and the metrics are read again on each
    // recomposition. getRealMetrics covers the full display, including system bar areas, and the
    // pixel values are converted to dp with the current density.
    val windowManager = remember { context.getSystemService(Context.WINDOW_SERVICE) as WindowManager }
    val metrics = DisplayMetrics()
    windowManager.defaultDisplay.getRealMetrics(metrics)
    val (width, height) = with(LocalDensity.current) {
        Pair(metrics.widthPixels.toDp(), metrics.heightPixels.toDp())
    }
    return Pair(width, height)
}

fun Modifier.drawOneSideBorder(
    width: Dp,
    color: Color,
    side: BorderSide,
    shape: Shape = RectangleShape
) = this
    .clip(shape)
    .drawWithContent {
        // The line is centred half a stroke in from the chosen edge, so the whole stroke stays
        // inside the clipped bounds. Drawing after drawContent puts the border on top of the
        // content.
        val widthPx = width.toPx()
        drawContent()
        val start = when (side) {
            BorderSide.LEFT -> Offset(widthPx / 2, 0f)
            BorderSide.RIGHT -> Offset(size.width - widthPx / 2, 0f)
        }
        val end = when (side) {
            BorderSide.LEFT -> Offset(widthPx / 2, size.height)
            BorderSide.RIGHT -> Offset(size.width - widthPx / 2, size.height)
        }
        drawLine(color = color, start = start, end = end, strokeWidth = widthPx)
    }

val Int.nonScaledSp
        /**
         * Dividing by fontScale cancels the user's font scaling: 16 at fontScale 1.5 gives about
         * 10.67.sp, which renders at the size of 16.
         */
        @Composable
        get() = (this / LocalDensity.current.fontScale).sp

fun Color.blendWith(other:Color,ratio:Float):Color{
    // A ratio of 0 keeps this color and 1 gives other, and alpha always comes from this color. A
    // red of 1.0 blended with 0.0 at ratio 0.25 gives 0.75.
    return Color(
        red = lerp(this.red, other.red, ratio),
        green = lerp(this.green, other.green, ratio),
        blue = lerp(this.blue, other.blue, ratio),
        alpha = this.alpha
    )
}
