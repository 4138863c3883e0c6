/*
 * Draws the screen shown after a meeting ends or drops: a title, then either a reconnecting
 * message with a spinner or join-again and return-home buttons, plus a star rating block when the
 * user came from a meeting exit. RejoinV2ScreenCompose stores its view model in a file-level
 * variable so the RatingBar factory in RatingBarCompose can reach it, which means the screen must
 * compose before the rating block reads it. On a meeting exit, KotlinUtlis.startTimer gets a tick
 * callback that writes the countdown value and a finish callback that posts to
 * returnToHomeButtonTimerFinishedLiveData. Choosing a rating sends feedback through the repository
 * and posts true to disableTimerMutableLiveData, which blocks that post and removes the countdown
 * suffix from the return-home label.
 */
package com.jalronex.jetpackui.screens.meetingv2

import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.util.Log
import android.widget.Toast
import android.widget.RatingBar
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.LiveData
import com.jalronex.jetpackui.uicomponents.vconsolButton
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.rejoin.RejoinV2ViewModel
import com.jalronex.vconsol.ui.meetingv2.rejoin.data.FeedbackRequestBody
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis

/**
 * File-level holder, reassigned on every composition of RejoinV2ScreenCompose. RatingBarCompose
 * reaches the view model only through this field, and most reads use safe calls, so they do
 * nothing while it is null.
 */
private var rejoinV2ViewModel: RejoinV2ViewModel? = null
@Composable
fun RejoinV2ScreenCompose(viewModel: RejoinV2ViewModel) {
    // Reassigning on each recomposition keeps the holder pointing at the view model this screen
    // was last given.
    rejoinV2ViewModel = viewModel
    val context = LocalContext.current
    // remember keeps the countdown across recompositions. It starts at the full duration, so the
    // label shows the whole time before the first tick.
    var timerValue = remember {
        mutableStateOf(Constants.FEEDBACK_RETURN_TO_HOME_TIMER)
    }
    val disableTimerLiveData: LiveData<Boolean> = viewModel.disableTimerMutableLiveData
    // With no initial value this State holds null until the LiveData emits. The checks below
    // compare against false, so null acts like a disabled timer: no label suffix and no
    // auto-return post.
    val disableTimer = disableTimerLiveData.observeAsState()
    if (viewModel.isFromMeetingExit) {
        // The constant key starts the timer once when this enters composition, not again on each
        // recomposition.
        LaunchedEffect(true) {
            KotlinUtlis.startTimer(
                Constants.FEEDBACK_RETURN_TO_HOME_TIMER,
                { timerValue.value = it },
                {
                    // disableTimer is read when the timer finishes, not when it starts, so a
                    // rating given mid-countdown still stops the return to home. postValue can be
                    // called from any thread.
                    if (disableTimer?.value == false) {
                        viewModel.returnToHomeButtonTimerFinishedLiveData.postValue(true)
                    }
                }
            )
        }
    }
    val autoReconnectionEnabled = viewModel.autoReconnectionEnabled
    viewModel.joinButtonEnabled.observeAsState(false)

    // The warning colour for the current system theme becomes the tint of the rating stars.
    var bgWarning: Color = if (isSystemInDarkTheme()) {
        viewModel.themingConfiguration.darkTheme.bgWarning
    } else {
        viewModel.themingConfiguration.lightTheme.bgWarning
    }

    val configuration = LocalConfiguration.current
    // Landscape halves the button width. For example, screenWidthDp 800 gives 400.dp buttons,
    // while portrait uses the full 800.dp.
    val buttonWidth = if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        configuration.screenWidthDp.dp / 2
    } else {
        configuration.screenWidthDp.dp
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.bgPrimary),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Weight 1.2 against the lower column's 1f gives this block about 1.2/2.2, roughly 55%, of
        // the height.
        Column(
            modifier = Modifier
                .weight(1.2f)
                .padding(dimensionResource(id = R.dimen.component_default_margin)),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            vconsolTextview(
                stringResource(R.string.rejoin_title),
                fontSize = dimensionResource(id = R.dimen.text_heading_size).value.sp,
                modifier = Modifier
                    .padding(bottom = dimensionResource(id = R.dimen.component_default_margin)),
                fontWeight = FontWeight.Bold
            )
            // The description appears only when a manual rejoin is possible and the meeting has
            // not been deleted.
            if (!autoReconnectionEnabled && !viewModel.isMeetingDeleted) {
                vconsolTextview(
                    stringResource(R.string.rejoin_description),
                    fontSize = dimensionResource(id = R.dimen.text_sub_heading_size).value.sp,
                    align = TextAlign.Center,
                    modifier = Modifier
                        .padding(bottom = dimensionResource(id = R.dimen.component_default_margin)),

                    )
            }
            // While auto reconnection runs, the reconnecting message and spinner take the place of
            // the buttons.
            if (autoReconnectionEnabled) {
                vconsolTextview(
                    stringResource(R.string.rejoin_message),
                    fontSize = dimensionResource(id = R.dimen.text_sub_heading_size).value.sp,
                    align = TextAlign.Center,
                    modifier = Modifier
                        .padding(bottom = dimensionResource(id = R.dimen.component_default_margin)),

                    )
            }
            if (autoReconnectionEnabled) {
                CircularProgressIndicator(
                    color = AppTheme.colors.bgBrandPrimary
                )
            }

            // In this branch return-home is always shown, and join-again is added only when the
            // meeting still exists.
            if (!autoReconnectionEnabled) {
                if (!viewModel.isMeetingDeleted) {
                    vconsolButton(
                        stringResource(R.string.join_again),
                        modifier = Modifier
                            .width(buttonWidth)
                            .padding(vertical = dimensionResource(id = R.dimen.component_default_margin)),
                        txtColor = AppTheme.colors.staticTxtPrimary,
                        onClick = {
                            try {
                                // Synchronous exceptions from joinAgain are logged and shown as a
                                // short toast instead of crashing the click handler.
                                viewModel.joinAgain()
                            } catch (e: Exception) {
                                Log.e("RejoinV2Screen", "Join again failed", e)
                                Toast.makeText(context, "Unable to join the meeting. Please try again.", Toast.LENGTH_SHORT).show()
                            }
                        }
                    )
                }
                // Integer division truncates the seconds, so 4999 ms shows " (4s)".
                vconsolButton(
                    stringResource(R.string.return_to_home) + ("").let {
                        // The suffix is shown only while the timer is live. For example, a
                        // timerValue of 5000 ms appends " (5s)" to the label.
                        if (disableTimer?.value == false && viewModel.isFromMeetingExit)
                            " (${timerValue.value / 1000}s)"
                        else
                            ""
                    },
                    modifier = Modifier
                        .width(buttonWidth),
                    color = AppTheme.colors.bgSecondary,
                    txtColor = AppTheme.colors.txtPrimary,
                    onClick = {
                        try {
                            viewModel.returnToHome()
                        } catch (e: Exception) {
                            Log.e("RejoinV2Screen", "Return to home failed", e)
                            Toast.makeText(context, "Unable to return to home. Please try again.", Toast.LENGTH_SHORT).show()
                        }
                    }
                )
            }
        }

        // The lower block holds the rating UI, which appears only after a meeting exit.
        Column(
            modifier = Modifier
                .weight(1f),

            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {

            if (viewModel.isFromMeetingExit) {
                RatingBarCompose(
                    bgWarning,
                    onClick = {
                        viewModel.movieToFeedBackWindow()
                    }
                )
            }
        }


    }

}

/**
 * Shows a satisfaction prompt, a platform RatingBar hosted through AndroidView, and a tappable
 * feedback text. The stars read and write their rating through the file-level view model instead
 * of through parameters, and only the tint colour and the feedback click are passed in.
 */
@Composable
fun RatingBarCompose(ratingBarColor: Color, onClick: () -> Unit) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(R.dimen.dimen_32dp),
                vertical = 60.dp
            ),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_16dp)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        vconsolTextview(
            "How satisfied are you with the meeting experience?",
            dimensionResource(R.dimen.normal_text_size).value.sp,
            align = TextAlign.Center,
        )


        // Rating Block
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_32dp)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            //Rating bar
            AndroidView(

                factory = { context ->
                    RatingBar(context).apply {
                        // This requires rejoinV2ViewModel and its meetingRating to be non-null,
                        // otherwise the !! throws. The rating is set before the change listener is
                        // attached, so restoring it sends no feedback call.
                        rating = rejoinV2ViewModel?.meetingRating?.toFloat()!!
                        rejoinV2ViewModel?.handleRatingBar(this)
                        // The cast requires the progress drawable to be a LayerDrawable. Layers 1
                        // and 2 are tinted with SRC_IN, which keeps each layer's shape and
                        // replaces its colour, and layer 0 keeps its own colour.
                        val ratingBarProgressDrawable = this.progressDrawable as LayerDrawable
                        rejoinV2ViewModel?.ratingBarProgressDrawable(ratingBarProgressDrawable)
                        ratingBarProgressDrawable.getDrawable(1)
                            .setColorFilter(ratingBarColor.toArgb(), PorterDuff.Mode.SRC_IN)
                        ratingBarProgressDrawable.getDrawable(2)
                            .setColorFilter(ratingBarColor.toArgb(), PorterDuff.Mode.SRC_IN)
                        progressDrawable = ratingBarProgressDrawable
                        // Whole-star steps make rating.toInt() lossless in the listener, so a
                        // rating of 4.0 is stored and sent as 4.
                        stepSize = 1F
                        // Each rating change stores the value, sends it as a FeedbackRequestBody,
                        // and posts true to disable the timer. That stops the auto-return and
                        // removes the countdown from the home button.
                        setOnRatingBarChangeListener { ratingBar, rating, _ ->
                            rejoinV2ViewModel?.meetingRating = rating.toInt()
                            val ratingData =
                                FeedbackRequestBody(rating.toInt())
                            rejoinV2ViewModel?.rejoinRepo?.callFeedBackRatingApi(ratingData)
                            rejoinV2ViewModel?.disableTimerMutableLiveData?.postValue(true)
                        }
                    }
                },
                update = {
                }
            )

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_16dp)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                vconsolTextview(
                    stringResource(R.string.rating_bar_head_text),
                    dimensionResource(R.dimen.normal_text_size).value.sp,
                    align = TextAlign.Center,
                )
                // The text is clickable with no ripple (indication = null) and forwards taps to
                // onClick, which the screen wires to movieToFeedBackWindow.
                vconsolTextview(
                    stringResource(R.string.submit_feed_back_txt),
                    dimensionResource(R.dimen.normal_text_size).value.sp,
                    align = TextAlign.Center,
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        onClick()
                    },
                    color = AppTheme.colors.txtBrandPrimary
                )
            }
        }
    }
}

/**
 * Two previews render the same screen in the light and dark night modes.
 */
@Preview(showBackground = true)
@Preview(
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    name = "Starting Page Preview Dark"
)
@Composable
fun Test() {
    // Building a fresh view model here also assigns the file-level holder through
    // RejoinV2ScreenCompose.
    RejoinV2ScreenCompose(RejoinV2ViewModel())
}
