/*
 * Draws a full-screen call UI with a bouncing avatar and the caller's name in the top half, and
 * call controls in the bottom half. The controls are either incoming (accept and reject, plus an
 * optional auto-answer countdown) or outgoing (a status line and reject). User and conversation
 * data come in as LiveData observed as Compose state, so new emissions recompose the screen. Click
 * callbacks are passed down unchanged to the button composables. CallingScreenCompose saves its
 * view model in a file-level lateinit that getIncomingCallComposeModifier reads, so
 * CallingScreenCompose must be composed before that modifier is built.
 */
package com.jalronex.jetpackui.screens.chat.callscreen

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.rememberAsyncImagePainter

import com.jalronex.jetpackui.uicomponents.RoundedImageView
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.utils.halfSizeOfScreenWidth
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.CallingViewModel
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis

import kotlinx.coroutines.delay

/**
 * Assigned on every composition of CallingScreenCompose; reading it before the first assignment
 * throws UninitializedPropertyAccessException, so IncomingCallCompose is only usable beneath
 * CallingScreenCompose.
 */
private lateinit var chatBaseViewModel: ChatBaseViewModel

@Composable
fun CallingScreenCompose(
    callingUserName: String,
    incoming: Boolean,
    acceptOnClick: () -> Unit,
    rejectOnClick: () -> Unit,
    micOnClick: () -> Unit,
    speakerOnClick: () -> Unit,
    callingStatus: MutableState<String>,
    callType: String = "",
    viewModel: ChatBaseViewModel,
    callingViewModel: CallingViewModel
) {
    // This assignment is a side effect of composition, so it repeats on each recomposition and the
    // last view model passed in wins.
    chatBaseViewModel = viewModel

    // Falls back to an empty string when either the call conversation or its nested conversation
    // is null.
    val callingUserId = viewModel.chatCallConversation?.conversation?.id ?: ""
    // observeAsState yields null until the LiveData emits, so currentUser starts as null and the
    // avatar shows the letter fallback until users arrive.
    val usersList by viewModel.allUsersLiveData.observeAsState()
    val currentUser = usersList?.find { it.id == callingUserId }

    // Observe the conversation details
    val conversation by callingViewModel.conversationWithDetails.observeAsState()

    // The outer column only paints the background; the inner column adds the vertical padding from
    // resources.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.calling_bg)),
        horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center
    ) {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = 0.dp,
                    vertical = dimensionResource(id = R.dimen.calling_screen_padding)
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // This column and the controls column below both use weight(1f), so they split the
            // padded height equally between them.
            Column(
                Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally
            ) {
                BouncingAnimation {
                    RoundedImageView(
                        imageViewSize = dimensionResource(id = R.dimen.calling_screen_rounded_image_zie),
                        textFontSize = dimensionResource(id = R.dimen.calling_screen_single_letter_text_size),
                        text = if (callingUserName.isEmpty()) " " else callingUserName.first()
                            .toString().uppercase(),
                        imageAvailable = currentUser?.profilePicSmall != null,
                        imageUrl = rememberAsyncImagePainter(
                            currentUser?.profilePicSmall
                        ),
                    )
                }
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.dimen_48dp)))
                vconsolTextview(
                    text = callingUserName,
                    textSizeSp = dimensionResource(id = R.dimen.text_heading_size).value.sp,
                    textAlignment = TextAlign.Center,
                    modifier = Modifier.padding(dimensionResource(id = R.dimen.dimen_16dp)),
                    textColor = Color.White
                )
            }

            Column(
                Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                //Bottom side buttons
                if (incoming) {
                    // The callbacks and callType pass straight through; the countdown logic lives
                    // entirely in IncomingCallCompose.
                    IncomingCallCompose(acceptOnClick, rejectOnClick, callType, callingViewModel)
                } else {
                    // The outgoing branch renders only the status text and the reject button.
                    OutgoingCallCompose(rejectOnClick, micOnClick, speakerOnClick, callingStatus)
                }

            }
        }


    }
}

@Composable
fun IncomingCallCompose(
    acceptOnClick: () -> Unit,
    rejectOnClick: () -> Unit,
    callType: String,
    callingViewModel: CallingViewModel
) {

    // Both states are remembered, so the countdown value and its label survive recomposition but
    // reset when this composable leaves composition.
    val timer = remember { mutableStateOf(Constants.CALL_AUTO_CONNECT_DELAY) }
    val autoTimerString = remember { mutableStateOf("") }

    val autoConnectMessage = stringResource(id = R.string.auto_call_connect_message)

    // Observe the conversation details
    val conversation by callingViewModel.conversationWithDetails.observeAsState()
    // Auto-answer needs all three conditions: the user's favourite setting, a favouritedAt value
    // that is not null or empty on the observed conversation, and the branding flag.
    val autoReceive =
        callingViewModel.autoAnswerFavourite && KotlinUtlis.isNotNullOrEmpty(conversation?.conversationEntity?.favouritedAt) && callingViewModel.autoAnswerFavouriteEnabledInBranding

    if (autoReceive) {
        // LaunchedEffect ensures the timer logic runs only once when the Composable is first launched
        LaunchedEffect(Unit) {
            // The first label is written with a literal 10s before the first one-second wait.
            // After that, each pass subtracts one and rewrites the label. With a starting value of
            // 3, the labels read 2s, 1s and 0s, and acceptOnClick fires once at 0, about three
            // seconds after launch, after which the loop ends.
            if (timer.value == Constants.CALL_AUTO_CONNECT_DELAY) autoTimerString.value = "$autoConnectMessage 10s"
            delay(1000L)
            while (timer.value > 0) {
                timer.value -= 1
                autoTimerString.value = "$autoConnectMessage ${timer.value}s"
                // autoReceive here is the value captured at launch, because key Unit never
                // restarts the effect. If autoReceive later turns false, the enclosing if block
                // leaves composition and the coroutine is cancelled before it can accept.
                if (timer.value == 0 && autoReceive) {
                    acceptOnClick()
                }
                if (timer.value == Constants.CALL_AUTO_CONNECT_DELAY) autoTimerString.value = "$autoConnectMessage 10s"
                delay(1000L)
            }
        }
    }

    // Show call details
    vconsolTextview(
        text = stringResource(id = R.string.txt_incoming_Call) + " " + callType,
        textColor = Color.White
    )

    // If auto-receive is enabled, show the timer
    if (autoReceive) {
        // Reading autoTimerString.value here subscribes this text to the countdown, so each tick
        // recomposes it.
        vconsolTextview(
            text = autoTimerString.value,
            textColor = Color.White
        )
    }


    // Reject and Accept call button
    Row(
        modifier = getIncomingCallComposeModifier(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {

        //Reject/cut the call
        CallRejectButtonCompose(rejectOnClick)

        //Accept Call
        CallAcceptButtonCompose(acceptOnClick)

    }
}

/**
 * Tablets get a row half the screen width, and other devices get the full width; both use the same
 * padding. The row's SpaceBetween arrangement pushes reject and accept to its two ends.
 */
@Composable
fun getIncomingCallComposeModifier(): Modifier = if (chatBaseViewModel.isTablet) {
    Modifier
        .width(halfSizeOfScreenWidth())
        .padding(dimensionResource(id = R.dimen.calling_screen_padding))
} else
    Modifier
        .fillMaxWidth()
        .padding(dimensionResource(id = R.dimen.calling_screen_padding))

@Composable
fun OutgoingCallCompose(
    rejectClick: () -> Unit,
    micOnClick: () -> Unit,
    speakerOnClick: () -> Unit,
    callingStatus: MutableState<String>
) {
    // callingStatus is a MutableState owned by the caller, so writing a new status there
    // recomposes this text.
    vconsolTextview(
        text = callingStatus.value,
        textColor = Color.White
    )
    // The row holds one button, so SpaceAround centres the reject button horizontally.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(id = R.dimen.calling_screen_padding)),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CallRejectButtonCompose(rejectClick)
    }


}

/**
 * combinedClickable needs the ExperimentalFoundationApi opt-in. Because onDoubleClick is non-null,
 * a tap is reported to onClick only after the double-tap window passes, and long or double taps do
 * nothing.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CallAcceptButtonCompose(
    onClick: () -> Unit
) {

    // A fixed 64dp rounded square in the success colour. The unbounded ripple spreads past the
    // rounded shape, and the remembered interaction source keeps press state stable across
    // recompositions.
    Box(
        modifier = Modifier
            .size(dimensionResource(id = R.dimen.dimen_64dp))
            .background(
                color = AppTheme.colors.bgSuccess,
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.calling_screen_button_curve))
            )
            .combinedClickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = false),
                onLongClick = {},
                onDoubleClick = {},
                onClick = onClick,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // The 16dp padding insets the tinted icon inside the 64dp box.
        vconsolIcon(
            painterResource = painterResource(id = R.drawable.ic_phone_accept),
            modifier = Modifier.padding(dimensionResource(id = R.dimen.dimen_16dp)),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(Color.White)
        )
    }
}

/**
 * Same layout and click handling as the accept button, differing only in the error colour and the
 * reject icon.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CallRejectButtonCompose(
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .size(dimensionResource(id = R.dimen.dimen_64dp))
            .background(
                color = AppTheme.colors.bgError,
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.calling_screen_button_curve))
            )
            .combinedClickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = false),
                onLongClick = {},
                onDoubleClick = {},
                onClick = onClick
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        vconsolIcon(
            painterResource = painterResource(id = R.drawable.ic_phone_reject),
            modifier = Modifier.padding(dimensionResource(id = R.dimen.dimen_16dp)),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(Color.White)
        )
    }
}

/**
 * A bare 24dp tinted icon that uses plain clickable, so taps fire immediately, with no double-tap
 * wait.
 */
@Composable
fun MicButtonCompose(
    micOnClick: () -> Unit
) {
    vconsolIcon(
        painterResource = painterResource(id = R.drawable.ic_call_mic),
        modifier = Modifier
            .size(dimensionResource(id = R.dimen.dimen_24dp))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = false),
                onClick = micOnClick
            ),
        contentScale = ContentScale.Fit, colorFilter = ColorFilter.tint(Color.White)
    )
}

/**
 * Matches MicButtonCompose in size, ripple and tint; only the drawable and callback differ.
 */
@Composable
fun SpeakerButtonCompose(
    speakerOnClick: () -> Unit
) {
    vconsolIcon(
        painterResource = painterResource(id = R.drawable.ic_call_speaker),
        modifier = Modifier
            .size(dimensionResource(id = R.dimen.dimen_24dp))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = false),
                onClick = speakerOnClick
            ),
        contentScale = ContentScale.Fit,
        colorFilter = ColorFilter.tint(Color.White)
    )
}

@Preview(showBackground = true)
@Composable
fun IncomingCallingScreenPreview() {
}

@Preview(showBackground = true)
@Composable
fun OutgoingCallingScreenPreview() {
}

// Moves the content up and down in an endless loop
@Composable
fun BouncingAnimation(content: @Composable () -> Unit) {
    // Keyframes with only the two endpoints interpolate linearly from 0 to 1 over 500 ms.
    // RepeatMode.Reverse then runs the same span back down, so one full down-and-up cycle takes
    // 1000 ms.
    val bounce by rememberInfiniteTransition(label = "").animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = 500
                0f at 0
                1f at 500
            },
            repeatMode = RepeatMode.Reverse
        ),
        label = ""
    )
    // The y offset is 50dp times bounce, so at 250 ms the content sits 25dp low. offset moves only
    // the drawing and not the measured size, so the spacer and name below stay still.
    Box(
        modifier = Modifier.offset(x = 0.dp, y = 50.dp * bounce)
    ) {
        content()
    }
}
