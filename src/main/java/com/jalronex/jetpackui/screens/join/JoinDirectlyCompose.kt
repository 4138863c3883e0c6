/*
 * Builds the screen for joining or starting a conference directly. JoinDirectlyCompose stores the
 * fragment and both view models in file-level variables, then picks a landscape or portrait layout
 * from the current configuration. Both layouts assemble the same pieces: a header with a
 * description and the spaced meeting id, a camera preview with video, mic and audio-only controls,
 * and a body with an optional title field and the proceed button. These pieces read
 * JoinDirectViewModel LiveData through observeAsState and write user toggles back with postValue,
 * so icons and preview change on the recomposition after the posted value arrives. Proceeding
 * calls the fragment's joinMeeting, which instant meetings allow only with a valid title.
 */
package com.jalronex.jetpackui.screens.join

import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.screens.AudioCallEnableView
import com.jalronex.jetpackui.screens.showErrorPreview
import com.jalronex.jetpackui.uicomponents.vconsolButton
import com.jalronex.jetpackui.uicomponents.vconsolCameraPreviewView
import com.jalronex.jetpackui.uicomponents.vconsolImageButton
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.uicomponents.vconsoleOutlinedTextField
import com.jalronex.jetpackui.uicomponents.VconsolCommonHeader
import com.jalronex.jetpackui.utils.screenWidth
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.auth.join.JoinDirectFragment
import com.jalronex.vconsol.ui.auth.join.JoinDirectViewModel
import com.jalronex.vconsol.ui.meetingv2.MeetingSharedViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis

/**
 * Shared with the private composables below, which read it instead of taking it as a parameter;
 * set on every composition of JoinDirectlyCompose, so that function must compose before any of
 * them.
 */
lateinit var fragment: JoinDirectFragment

/**
 * Nullable, so joinHeader and joinBody fall back to defaults when it is null, while
 * videoPreviewCompose dereferences it with !! and needs it set.
 */
private var joinDirectViewModel: JoinDirectViewModel? = null

/**
 * Being lateinit, reading it before JoinDirectlyCompose assigns it throws
 * UninitializedPropertyAccessException.
 */
private lateinit var meetingSharedViewModel: MeetingSharedViewModel

@Composable
fun JoinDirectlyCompose(
    joinDirectFragment: JoinDirectFragment, viewModel: MeetingSharedViewModel,
    viewModel1: JoinDirectViewModel
) {
    // Assigned before any child composable runs, because the children below read these variables
    // during their own composition.
    fragment = joinDirectFragment
    meetingSharedViewModel = viewModel
    joinDirectViewModel = viewModel1

    // The header wording follows the view model's instantMeeting flag: the "new conference" string
    // for instant meetings, the plain one otherwise.
    val headerText = stringResource(
        if (viewModel1.instantMeeting)
            com.jalronex.vconsol.R.string.start_new_conference
        else
            com.jalronex.vconsol.R.string.start_conference

    )
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = AppTheme.colors.bgPrimary)
            .padding(dimensionResource(R.dimen.component_default_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Reading LocalConfiguration makes this composable recompose on rotation, so the layout
        // switches without recreating the fragment's state.
        val configuration = LocalConfiguration.current
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            joinLandscape(headerText)
        } else {
            joinPortrait(headerText)
        }
    }
}


@Composable
private fun joinLandscape(headerText: String) {
    VconsolCommonHeader(headerText, {})

    // Two equal-weight columns: the camera preview on the left, header and body on the right,
    // vertically centred against each other.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(R.dimen.component_default_margin)),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_16dp)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            videoPreviewCompose()
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            joinHeader()
            // Passing true makes the body scroll on its own, since in landscape its parent column
            // is not scrollable.
            joinBody(true)
        }
    }
}

@Composable
private fun joinPortrait(headerText: String) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        VconsolCommonHeader(headerText, {})

        // weight(1f) gives this column the height left under the header, and the scroll lets
        // header, preview and body overflow on short screens.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.Start
        ) {
            joinHeader()
            videoPreviewCompose()
            joinBody()
        }
    }
}

@Composable
private fun joinHeader() {
    // Chooses the subheading text before the Column is built; the value is read again inside the
    // Column.
    val isInstantMeeting = joinDirectViewModel?.instantMeeting ?: false
    val subHeadingText = stringResource(
        if (isInstantMeeting) R.string.start_new_description
        else R.string.start_description
    )
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val isInstantMeeting = joinDirectViewModel?.instantMeeting ?: false
        val meetingId = joinDirectViewModel?.meetingId ?: ""

        vconsolTextview(
            subHeadingText,
            textSize = dimensionResource(R.dimen.normal_text_size).value.sp,
            alignment = TextAlign.Center
        )

        // The meeting id shows only for joins of an existing meeting, and only when
        // KotlinUtlis.isNotNullOrEmpty accepts it.
        if (!isInstantMeeting) {
            if (KotlinUtlis.isNotNullOrEmpty(meetingId)) {
                // chunked(3) groups the id for reading: "123456789" becomes "123 456 789", and
                // "12345" becomes "123 45".
                vconsolTextview(
                    meetingId.chunked(3).joinToString(" "),
                    textSize = dimensionResource(R.dimen.join_meeting_id_font_size).value.sp,
                    alignment = TextAlign.Center,
                    fontWeight = FontWeight.Bold
                )
            }
        }


    }
}


/**
 * Holds the optional title field and the proceed button; isLandScape adds a scroll to the body
 * itself.
 */
@Composable
private fun joinBody(isLandScape: Boolean = false) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (isLandScape) Modifier.verticalScroll(rememberScrollState()) else Modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val isInstantMeeting = joinDirectViewModel?.instantMeeting ?: false
        // The title field exists only for instant meetings, since joining an existing meeting
        // needs no title.
        if (isInstantMeeting) {
            titleInputField()
        }

        val btnText = stringResource(R.string.proceed_button_txt)
        val txtColor = AppTheme.colors.staticTxtPrimary
        // remember keyed on isInstantMeeting rebuilds the handler only when that flag flips; the
        // title is read from LiveData at click time, so it reflects the last value already
        // delivered.
        val btnClick: () -> Unit = remember(isInstantMeeting) {
            {
                if (isInstantMeeting) {
                    // A null LiveData value or an invalid title makes the click do nothing, with
                    // no message beyond the field's own error.
                    joinDirectViewModel?.meetingTitle?.value?.let { meetingTitle ->
                        if (meetingTitle.isValidTitle())
                            fragment.joinMeeting()
                    }
                } else {
                    fragment.joinMeeting()
                }
            }
        }

        vconsolButton(
            btnText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 0.dp,
                    vertical = dimensionResource(R.dimen.component_default_margin)
                ),
            color = txtColor,
            onClick = btnClick
        )
    }
}

/**
 * Null, empty and whitespace-only titles fail, as do titles of 100 or more characters. Length is
 * counted before trimming: "  Team sync " is 12 characters and passes, while 100 spaces fail on
 * the blank check.
 */
fun String?.isValidTitle(): Boolean {
    return !this.isNullOrEmpty() && this.trim()
        .isNotEmpty() && this.length < 100
}

@Composable
fun titleInputField() {
    // Seeded once from the view model's default title and then kept across recompositions; later
    // changes to that default do not reset the field.
    val title = remember { mutableStateOf(joinDirectViewModel?.getDefaultMeetingTitle() ?: "") }
    // Starts false, so a default title is never shown as an error until the user edits it.
    val isInvalid = remember { mutableStateOf(false) }
    val hint = stringResource(R.string.hint_meeting_title)
    // The length message is chosen at 100 characters or more. Every other invalid title gets the
    // general message.
    val errorMsg =
        if (title.value.length >= 100) LocalContext.current.getString(R.string.invalid_meeting_title_length_error) else LocalContext.current.getString(
            R.string.invalid_meeting_title
        )

    // ImeAction.Done only sets the keyboard button; no action handler is given here, so pressing
    // it does not submit.
    val keyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Text,
        imeAction = ImeAction.Done
    )
    // Each edit updates the local text, posts it to meetingTitle for the proceed button to read,
    // and recomputes the error flag from the same isValidTitle rule.
    val onValueChange = remember(title, isInvalid) {
        { newTitle: String ->
            title.value = newTitle
            joinDirectViewModel?.meetingTitle?.postValue(newTitle)
            isInvalid.value = !newTitle.isValidTitle()
        }
    }

    vconsoleOutlinedTextField(
        label = hint,
        modifier = Modifier
            .fillMaxWidth(),
        textState = title.value,
        onValueChange = onValueChange,
        isError = isInvalid.value,
        errorMessage = errorMsg,
        keyboardOptions = keyboardOptions
    )
}


// Falls back to 8 when the count is blank, zero or above 8.
fun setMaximumVideosPerPage(videoCound: String) {
    // Trimmed first so " 5 " is read as 5. Text that is not an integer makes toInt throw
    // NumberFormatException; "12" gives 8.
    val videoCount = videoCound.trim()
    // Writes a shared mutable constant, so the value is visible to every reader of Constants after
    // this call.
    Constants.MAXIMUM_VIDEOS_PER_PAGE =
        if (videoCount.isNotEmpty() && videoCount.toInt() <= 8 && videoCount.toInt() != 0) {
            videoCount.toInt()
        } else {
            8
        }
}

@Composable
private fun videoPreviewCompose() {
    // Rewritten on every recomposition from the observed values below, so its remembered state
    // never outlives one pass.
    val isPreviewVisible = remember { mutableStateOf(false) }
    val videoEnabled = joinDirectViewModel!!.videoEnabled.observeAsState(true)
    val audioOnlyCall = joinDirectViewModel!!.audioOnlyCall.observeAsState(false)
    val micEnabled = joinDirectViewModel!!.micEnabled.observeAsState(true)
    val isCameraPermissionGranted =
        meetingSharedViewModel.isCameraPermissionGrantedMutable.observeAsState()
    val selectedCamera = joinDirectViewModel!!.selectedCamera.observeAsState()
    isPreviewVisible.value = videoEnabled.value && isCameraPermissionGranted.value!!
    // The preview shows only when video is on, camera permission is granted and audio-only mode is
    // off.
    isPreviewVisible.value =
        videoEnabled.value && isCameraPermissionGranted.value!! && !audioOnlyCall.value
    // Three fifths of the width from screenWidth(): 400.dp gives 80.dp times 3, which is 240.dp.
    // The same value sizes the box, preview, audio view and error preview.
    val screenwidth = (screenWidth()/5) * 3
    val color = AppTheme.colors.bgBrandSecondary

    // True only when the branding configuration's mediaServer equals "V1"; a null feature gives
    // false.
    var isNotV1 = (fragment.brandingConfiguration.feature?.mediaServer == "V1")
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.component_default_margin)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {


        // In audio-only mode the box wraps its content; otherwise it keeps the fixed three-fifths
        // width so the fading preview does not change the layout.
        Box(
            modifier = if (audioOnlyCall.value) {
                Modifier
                    .wrapContentSize()
            } else {
                Modifier.width(screenwidth)
            },
            contentAlignment = Alignment.Center
        ) {
            androidx.compose.animation.AnimatedVisibility(
                visible = isPreviewVisible.value,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                vconsolCameraPreviewView(
                    selectedCamera.value!!,
                    modifier = Modifier
                        .size(screenwidth)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(10.dp))
                        .aspectRatio(1f)
                )
            }
            // The audio-only view and the switch further down both require the global flag and the
            // "V1" media server check.
            if (KotlinUtlis.AUDIO_ONLY_ENABLED && isNotV1)
                AudioCallEnableView(screenwidth, audioOnlyCall = audioOnlyCall.value, color)
            // Drawn in the same box as the preview, so it occupies the space when the preview is
            // hidden.
            showErrorPreview(videoEnabled.value, isCameraPermissionGranted.value!!, isPreviewVisible.value,screenwidth, audioOnlyCall.value, color)
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = 48.dp, end = 48.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            // The video toggle is hidden in audio-only mode, where toggling the camera has no
            // effect on the preview.
            if (!audioOnlyCall.value) {
                val videoIcon = painterResource(
                    id = if (videoEnabled.value) {
                        R.drawable.ic_video_join_page
                    } else {
                        R.drawable.ic_video_mute_join_page
                    }
                )

                // Keyed on the State object, which stays the same, so the lambda is built once and
                // reads the current value at click time. The shared view model field is set
                // directly, while the screen's LiveData is posted and updates the icon on its next
                // delivery.
                val videoOnClick = remember(videoEnabled) {
                    {
                        meetingSharedViewModel.videoEnabled = !videoEnabled.value
                        joinDirectViewModel!!.videoEnabled.postValue(!videoEnabled.value)
                    }
                }

                vconsolImageButton(
                    videoIcon,
                    videoOnClick
                )
            }

            val micIcon = painterResource(
                id = if (micEnabled.value) {
                    R.drawable.ic_mic_join_page
                } else {
                    R.drawable.ic_mic_mute_join_page
                }
            )
            // Same pattern as the video toggle: the shared view model gets the new value
            // immediately and the icon follows the posted LiveData.
            val micOnClick = remember(micEnabled) {
                {
                    meetingSharedViewModel.micEnabled = !micEnabled.value
                    joinDirectViewModel!!.micEnabled.postValue(!micEnabled.value)
                }
            }

            vconsolImageButton(
                micIcon,
                micOnClick
            )
        }

        if (KotlinUtlis.AUDIO_ONLY_ENABLED && isNotV1) {
            Row(
                modifier = Modifier.wrapContentHeight().padding(start = 48.dp, end = 48.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {

                Row(
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    vconsolTextview(
                        textId = stringResource(id = R.string.audio_only_mode),
                        textSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                        alignment = TextAlign.Start,
                        modifier = Modifier
                    )
                    Row(
                        horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top
                    ) {
                        // Thumb and track colours are identical in both states, so only the thumb
                        // position shows whether audio-only is on.
                        Switch(
                            checked = audioOnlyCall.value,
                            onCheckedChange = remember(audioOnlyCall) {
                                { isChecked: Boolean -> joinDirectViewModel!!.audioOnlyCall.postValue(!audioOnlyCall.value) }
                            },
                            modifier = Modifier.height(
                                dimensionResource(R.dimen.exceptional_switch_height)
                            ),
                            colors = SwitchDefaults.colors(
                                checkedThumbColor = AppTheme.colors.bgBrandPrimary,
                                checkedTrackColor = AppTheme.colors.bgTertiary,
                                uncheckedThumbColor = AppTheme.colors.bgBrandPrimary,
                                uncheckedTrackColor = AppTheme.colors.bgTertiary
                            ),
                        )

                    }
                }
            }
        }
    }
}

/**
 * Shows a black square with a message whenever the preview is hidden; camera permission takes
 * priority over disabled video, and with both fine the text is empty.
 */
@Composable
private fun showErrorPreviews(
    videoEnabled: Boolean,
    isCameraPermissionGranted: Boolean,
    isPreviewVisible: Boolean,
) {
    AnimatedVisibility(
        visible = !isPreviewVisible,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        Box(
            modifier = Modifier
                .padding(start = 48.dp, end = 48.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .aspectRatio(1f)
                .background(Color.Black),
            contentAlignment = Alignment.Center
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = if (!isCameraPermissionGranted) stringResource(R.string.cam_permission)
                    else if (!videoEnabled) stringResource(R.string.no_preview)
                    else "",
                    modifier = Modifier.wrapContentSize(),
                    color = Color.White,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
