/*
 * Shows a webinar video full screen, with an exit button and a chat button laid over it, plus two
 * modal bottom sheets driven by a WebinarBaseViewModel. The main composable reads the view model's
 * LiveData as Compose state and decides when each sheet opens and when the back button closes it.
 * The exit sheet confirms leaving the webinar. The switch-meeting sheet opens when the view model
 * sets a flag, and it offers to join the new meeting or to dismiss. The view model handles the
 * actual work: stopping the video, navigating and joining.
 */
package com.jalronex.jetpackui.screens.webinar

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.VideoPlayerScreen
import com.jalronex.jetpackui.uicomponents.vconsolDivider
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.webinar.webinarview.WebinarBaseViewModel
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun WebinarViewScreenCompose(viewModel: WebinarBaseViewModel) {

    // The URL starts as null, so the player further down is composed only after the view model
    // posts a URL.
    val webinarUrl by viewModel.webinarUrl.observeAsState()
    // With an initial value of false, the first composition treats the switch sheet as closed
    // before the LiveData has emitted anything.
    val isVisibleSwitchMeetingBottomSheet by viewModel.isVisibleSwitchMeetingBottomSheetLiveData.observeAsState(initial = false)
    val scope = rememberCoroutineScope()
    // Every change to this sheet's state is first passed to sheetStateConfirm, and that function's
    // result decides whether the change is accepted.
    val modalBottomSheetState =
        rememberModalBottomSheetState(
            ModalBottomSheetValue.Hidden,
            confirmValueChange = {
                sheetStateConfirm(it)
            }
        )
    // This is a separate state for the switch-meeting sheet, so the two sheets open and close
    // independently. Changes to it are checked by newConferenceSheetStateConfirm.
    val newConferenceSheetState =
        rememberModalBottomSheetState(
            ModalBottomSheetValue.Hidden,
            confirmValueChange = {
                newConferenceSheetStateConfirm(it)
            })

    // The flag works as a one-shot trigger. After show() returns, the flag is posted back to
    // false, so a later recomposition does not ask to show the sheet again.
    if (isVisibleSwitchMeetingBottomSheet!!) {
        if (newConferenceSheetState.isVisible.not()) {
            scope.launch {
                newConferenceSheetState.show()
                viewModel.isVisibleSwitchMeetingBottomSheetLiveData.postValue(false)
            }
        }
    } else {
        // hide() is launched only while the sheet reports that it is not visible. An open switch
        // sheet therefore stays open when the flag returns to false.
        if (newConferenceSheetState.isVisible.not())
            scope.launch {
                newConferenceSheetState.hide()
            }
    }

    // This handler is enabled only while the exit sheet is visible. At other times the back press
    // goes to whatever handler comes next.
    BackHandler(enabled = modalBottomSheetState.isVisible) {
        scope.launch {
            backHandlerSheetHide(
                sheetState = modalBottomSheetState
            )
        }
    }

    // This works like the exit sheet's handler, but back presses go to
    // newConferenceBackHandlerAction while the switch sheet is showing.
    BackHandler(enabled = newConferenceSheetState.isVisible) {
        scope.launch {
            newConferenceBackHandlerAction(
                newConferenceSheetState = newConferenceSheetState
            )
        }
    }
    // The Box is composed before both sheet layouts, so it is drawn underneath them. That keeps
    // the video behind the buttons and the sheets.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.meeting_bg_color))
    ) {
        webinarUrl?.let { url -> VideoPlayerScreen(videoLink = url) }
    }

    ModalBottomSheetLayout(
        modifier = Modifier.fillMaxSize(),
        sheetContent = {
            BottomSheet(viewModel)
        },
        sheetState = modalBottomSheetState
    ) {

        // SpaceBetween puts the first child at the top and the last child at the bottom. So the
        // exit button sits in the top corner and the chat button in the bottom corner.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(dimensionResource(id = R.dimen.component_default_margin)),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // Tapping exit hands the scope and the exit sheet's state to endImageButtonClick. The
            // sheet is then shown or hidden from there.
            EndImageButton {
                endImageButtonClick(
                    scope = scope,
                    sheetState = modalBottomSheetState
                )
            }
            ChatImageButton(onClick = {
                chatImageButtonClick(viewModel)
            }, viewModel)
        }
    }

    // This layout has empty content, so only its sheet and scrim appear. Because it is composed
    // last, it covers the exit sheet's layout.
    ModalBottomSheetLayout(
        modifier = Modifier.fillMaxSize(),
        sheetContent = {
            SwitchMeetingBottomSheet(
                viewModel = viewModel,
                onClick = {
                    switchMeetingConfirm(
                        scope = scope,
                        viewModel = viewModel,
                        sheetState = newConferenceSheetState
                    )
                })
        },
        sheetState = newConferenceSheetState,
    ) {

    }


}

/**
 * The exit sheet holds a heading, a divider and a tappable "exit now" line.
 */
@Composable
fun BottomSheet(viewModel: WebinarBaseViewModel) {
    Column(
        modifier = Modifier
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(R.dimen.component_default_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally

    ) {
        vconsolTextview(
            text = stringResource(com.jalronex.vconsol.R.string.exit_webinar),
            fontSize = dimensionResource(id = com.jalronex.vconsol.R.dimen.text_heading_size).value.sp
        )

        vconsolDivider()


        vconsolTextview(
            text = stringResource(id = com.jalronex.vconsol.R.string.exit_now),
            fontSize = dimensionResource(id = com.jalronex.vconsol.R.dimen.text_heading_size).value.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // The video is stopped before the view model moves to the next page, so
                    // playback has ended before navigation starts.
                    viewModel.stopVideo()
                    viewModel.gotoNextPage()
                }
        )

    }
}


/**
 * The dismiss callback defaults to switchMeetingSheetDefaultClick when no caller supplies one.
 */
@Composable
fun SwitchMeetingBottomSheet(
    viewModel: WebinarBaseViewModel,
    onClick: () -> Unit = {
        switchMeetingSheetDefaultClick()
    }
) {
    // Title and description start as empty strings, so both text views render blank until the view
    // model posts text.
    val switchBottomSheetTitle by viewModel.switchBottomSheetTitleLiveData.observeAsState(initial = "")
    val switchMeetingBottomSheetDescription by
        viewModel.switchMeetingBottomSheetDescriptionLiveData.observeAsState(
            initial = ""
        )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(R.dimen.component_default_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally

    ) {
        vconsolTextview(
            text = switchBottomSheetTitle,
            fontSize = dimensionResource(id = com.jalronex.vconsol.R.dimen.text_heading_size).value.sp,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold
        )
        vconsolTextview(
            text = switchMeetingBottomSheetDescription,
            fontSize = dimensionResource(id = com.jalronex.vconsol.R.dimen.normal_text_size).value.sp
        )
        vconsolDivider()
        // The join option always calls the view model directly. Only the second option takes its
        // action from onClick.
        exitSingleOption(
            onClick = {
                viewModel.handleExitAndNewMeetingJoin()
            },
            option = stringResource(id = com.jalronex.vconsol.R.string.alert_join_positive_buton_text)
        )
        vconsolDivider()
        exitSingleOption(
            onClick = onClick,
            option = stringResource(id = com.jalronex.vconsol.R.string.alert_join_negative_button_text)
        )

    }
}

@Composable
private fun exitSingleOption(onClick: () -> Unit, option: String) {
    // The interaction source is remembered so it survives recomposition. Paired with a null
    // indication, the row shows no ripple when tapped.
    val source = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = source,
                indication = null,
                onClick = { onClick() }
            ),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Center
    ) {
        vconsolTextview(
            text = option,
            fontSize = dimensionResource(id = R.dimen.text_heading_size).value.sp
        )
    }
}

@Composable
fun EndImageButton(onClick: () -> Unit) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.End,
        modifier = Modifier.fillMaxWidth()
    ) {
        // The clickable area is the same 50 dp square as the icon, so taps outside the image in
        // the full-width row do nothing.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .size(50.dp)
                .clickable {
                    onClick.invoke()
                }
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_exit),
                contentDescription = "content description",
                modifier = Modifier.size(50.dp),
            )
        }

    }
}

@Composable
fun ChatImageButton(onClick: () -> Unit, viewModel: WebinarBaseViewModel) {
    // This stays null until the view model posts a value.
    val chatStarted by viewModel.webinarChatStartedMutableLiveData.observeAsState()
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.End,
        modifier = Modifier.fillMaxWidth()
    ) {

        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .size(50.dp)
                .clickable {
                    onClick.invoke()
                }
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_webinar_chat),
                contentDescription = "content descriptions",
                modifier = Modifier.size(50.dp),
            )

            Spacer(modifier = Modifier.width(10.dp))

            // Comparing with true treats both null and false as "no chat", so the badge appears
            // only after the view model posts true.
            if (chatStarted == true) {
                // Inside the Box, TopEnd alignment lays the badge over the chat icon's corner. The
                // small end padding keeps it just inside the edge.
                Image(
                    painter = painterResource(id = R.drawable.ic_notification_badge),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(end = dimensionResource(R.dimen.two_dp))
                        .align(Alignment.TopEnd)
                )
            }
        }
    }
}
