/*
 * Builds the Compose join screen for a meeting: a camera preview with video and mic toggles and an
 * optional audio-only switch, above or beside a form for meeting id, display name and password.
 * JoinScreenCompose stores the view model, fragment and shared view model in file-level lateinit
 * properties that the other composables read, so it must compose before any of them. Input fields
 * post their text to JoinViewModel LiveData, and the join button hands the observed values to
 * validate; validity flags and a failure message come back through LiveData and are observed as
 * Compose state. Device orientation picks a side-by-side or a stacked layout, and
 * setMaximumVideosPerPage separately clamps a video count into Constants.
 */
package com.jalronex.jetpackui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.platform.LocalConfiguration
import android.content.res.Configuration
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
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.vconsolButton
import com.jalronex.jetpackui.uicomponents.vconsolCameraPreviewView
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.jetpackui.uicomponents.vconsolImageButton
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.uicomponents.vconsoleOutlinedTextField
import com.jalronex.jetpackui.utils.screenWidth
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.auth.join.JoinFragment
import com.jalronex.vconsol.ui.auth.join.JoinViewModel
import com.jalronex.vconsol.ui.meetingv2.MeetingSharedViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis

/**
 * Public and read by videoPreviewCompose for its branding configuration; reading it before
 * JoinScreenCompose assigns it throws UninitializedPropertyAccessException.
 */
lateinit var  fragment :JoinFragment
    /**
     * Shared across the composables below and set only by JoinScreenCompose, which must run first.
     */
    private lateinit var meetingSharedViewModel: MeetingSharedViewModel
    private lateinit var viewModel: JoinViewModel

    @Composable
    fun JoinScreenCompose(joinViewModel: JoinViewModel,joinFragment :
                          JoinFragment,meetingSharedViewModels:MeetingSharedViewModel) {
        // Reassigned on every recomposition so the parameterless helpers always read the instances
        // most recently passed in.
        viewModel = joinViewModel
        fragment = joinFragment
        meetingSharedViewModel=meetingSharedViewModels
        // With no initial value the state is null until the LiveData has been set.
        val snackbarMessage = viewModel.joinFailMsgLiveData.observeAsState()
        val snackbarHostState = remember { SnackbarHostState() }
        // The Scaffold hosts the form (beside the preview in landscape) and the snackbar.
        Scaffold(
            modifier = Modifier
                .background(AppTheme.colors.bgPrimary)
                .padding(dimensionResource(id = R.dimen.component_default_margin)),
            snackbarHost = {

                SnackbarHost(
                    hostState = snackbarHostState
                )

            }
        ) {
            // it is the PaddingValues from the Scaffold, keeping the content clear of its slots.
            Box(Modifier.padding(it)) {
                // Reading the orientation from LocalConfiguration makes a rotation recompose into
                // the other layout.
                if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) joinLandscape() else joinPortrait()
            }
        }

        // Shows the join failure message once, then clears it
        LaunchedEffect(snackbarMessage.value) {
            // The effect restarts whenever the message changes, and null or empty skips the
            // snackbar.
            if (!snackbarMessage.value.isNullOrEmpty()) {
                // showSnackbar suspends until the snackbar is dismissed, so the clear below only
                // happens afterwards; a new message arriving first changes the key and cancels
                // this run.
                snackbarHostState.showSnackbar(snackbarMessage.value.toString())
            }
            // Clearing changes the key to "", which reruns the effect once; it skips the snackbar
            // and posts "" again, and since the state value is then unchanged nothing relaunches.
            viewModel.joinFailMsgLiveData.postValue("")
        }

    }

    @Composable
    internal fun joinLandscape() {
        // Two equal-weight columns: the preview on the left and the form on the right.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(dimensionResource(id = R.dimen.component_default_margin)),
             horizontalArrangement = Arrangement.spacedBy(
                dimensionResource(id = R.dimen.dimen_16dp)
            ),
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

            // Only the form scrolls in landscape; the preview column stays fixed.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) { joinBody() }
        }
    }

    @Composable
    internal fun joinPortrait() {
        // In portrait the whole screen scrolls as one column, preview above form.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.component_default_margin)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            videoPreviewCompose()
            joinBody()
        }
    }

    @Composable
    private fun joinBody() {
        // These states are null until each LiveData holds a value, which the explicit == true and
        // == false checks below rely on.
        val meetingId = viewModel.meetingId.observeAsState()
        val name = viewModel.name.observeAsState()
        var password = viewModel.password.observeAsState()
        val isMeetingIdAvailableInIntentData =
            viewModel.meetingIdAvailableInIntentData.observeAsState()
        val isPasswordAvailableInIntentData =
            viewModel.passwordAvailableInIntentData.observeAsState()
        val nameFieldVisibility = viewModel.nameFieldVisibility.observeAsState()
        // A null availability flag falls to the else branch here, yet also to the input field at
        // the true check below.
        if (isMeetingIdAvailableInIntentData.value == false) {
            vconsolTextview(
                text = stringResource(R.string.join_page_description),
                textSize = dimensionResource(id = R.dimen.normal_text_size).value.sp, textAlign = TextAlign.Center,
                modifier = Modifier.padding(
                    vertical = dimensionResource(id = R.dimen.component_default_margin)
                )
            )
        } else {
            vconsolTextview(
                text = stringResource(R.string.join_description),
                textSize = dimensionResource(id = R.dimen.normal_text_size).value.sp
            )
        }
        Column(
            modifier = Modifier.fillMaxWidth(),
           verticalArrangement =  Arrangement.spacedBy(dimensionResource(id = R.dimen.dimen_8dp)),
            horizontalAlignment = Alignment.Start
        ) {

            // Digits are grouped in threes for reading, e.g. "123456789" becomes "123 456 789" and
            // "1234" becomes "123 4".
            if (isMeetingIdAvailableInIntentData.value == true) {

                // Meeting id shown in groups of three digits
                vconsolTextview(
                    text = meetingId.value.toString().chunked(3).joinToString(" "),
                    textSize = dimensionResource(
                        id = R.dimen.join_meeting_id_font_size
                    ).value.sp, textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth()
                )
            } else {
                meetingIdInputField(viewModel)
            }
            if ( nameFieldVisibility.value == true){
                nameInputField(viewModel)
            }
            // The password field appears only when the flag is exactly false; null hides it.
            if (isPasswordAvailableInIntentData.value == false) {
                passwordInputField(viewModel)
            }

            // The remember keys are State objects that stay the same across recompositions, so the
            // lambda is built once but reads each .value at click time and so sends the latest
            // input.
            vconsolButton(text = stringResource(id = R.string.join_button_text),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        vertical = dimensionResource(id = R.dimen.component_default_margin)
                    ), textColor = AppTheme.colors.staticTxtPrimary, onClick = remember(
                    meetingId, name, password
                ) {
                    {
                        // Only the name is trimmed here; meeting id and password were already
                        // trimmed by their fields when posted.
                        viewModel.validate(meetingId.value, name.value?.trim(), password.value)
                    }
                })
        }
    }
    /**
     * Blank, zero or above 8 becomes 8, otherwise the parsed number is kept: " 5 " gives 5, "12"
     * gives 8, "0" gives 8. A non-integer string makes toInt throw NumberFormatException.
     */
    fun setMaximumVideosPerPage(videoCound : String) {
        Constants.MAXIMUM_VIDEOS_PER_PAGE =
            if (videoCound.trim().isEmpty() || videoCound.trim().toInt() > 8 || videoCound.trim().toInt() == 0) {
                8
            } else {
                videoCound.trim().toInt()
            }
    }

    @Composable
    private fun videoPreviewCompose() {
        // Remembered, but overwritten on every composition below, so it always mirrors the current
        // inputs.
        val showPreview = remember {
            mutableStateOf(false)
        }
        // The initial values shown here apply until the LiveData is first set.
        val videoEnabled = viewModel.videoEnabled.observeAsState(true)
        val audioOnlyCall = viewModel.audioOnlyCall.observeAsState(false)
        val micEnabled = viewModel.micEnabled.observeAsState(true)
        val selectedCamera = viewModel.selectedCamera.observeAsState()
        val hasCameraPermission =
            meetingSharedViewModel.isCameraPermissionGrantedMutable.observeAsState()


        // Preview shows only when video is on, camera permission is true and the call is not
        // audio-only; !! requires the permission LiveData to hold a value before this composes.
        showPreview.value =  if (videoEnabled.value) hasCameraPermission.value!!  && !audioOnlyCall.value else  false

        // Three fifths of the screen width, e.g. a 360dp width gives 72 * 3 = 216dp.
        val previewViewSize = (screenWidth() / 5) * 3
        val audioOnlyBackgroundColor = AppTheme.colors.bgBrandSecondary
        // True only when the branding feature exists and its mediaServer is exactly "V1"; a null
        // feature gives false.
        val areEqual = fragment.brandingConfiguration.feature?.mediaServer == "V1"

        Column(verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.component_default_margin)), horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier) {

            // The preview, audio-only panel and error panel overlap in this Box and are faded in
            // and out so that at most one is meant to be visible; audio-only mode wraps content
            // instead of fixing the width.
            Box(modifier = if (audioOnlyCall.value) Modifier.wrapContentSize() else Modifier.width( previewViewSize ), contentAlignment = Alignment.Center) {
                androidx.compose.animation.AnimatedVisibility(visible = showPreview.value, enter = fadeIn(), exit = fadeOut()) {
                    // This content is composed only while visible or fading out, so selectedCamera
                    // must be set by the time the preview shows.
                    vconsolCameraPreviewView(
                        selectedCamera.value!!,
                        Modifier
                            .size(previewViewSize)
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(10.dp))
                            .aspectRatio(1f)
                    )
                }

                // Same gate as the audio-only switch row below, so the panel and its switch appear
                // together.
                if (KotlinUtlis.AUDIO_ONLY_ENABLED && areEqual) {
                    AudioCallEnableView(
                        previewViewSize,
                        audioOnlyCall.value,
                        audioOnlyBackgroundColor
                    )
                }
                // Covers the case where neither the preview nor the audio-only panel is showing.
                showErrorPreview(
                    videoEnabled.value,
                    hasCameraPermission.value!!,
                    showPreview.value,
                    previewViewSize,
                    audioOnlyCall.value,
                    audioOnlyBackgroundColor
                )
            }



            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = 48.dp, end = 48.dp),
               horizontalArrangement =  Arrangement.SpaceEvenly,
                verticalAlignment =  Alignment.Top
            ) {

                // The video toggle is hidden in audio-only mode.
                if (!audioOnlyCall.value) {
                    // Toggles by posting the negation of the observed value; postValue is
                    // asynchronous, so the icon flips on a later main-thread dispatch.
                    vconsolImageButton(
                        painter = if (videoEnabled.value) painterResource( id =R.drawable.ic_video_join_page) else painterResource( id = R.drawable.ic_video_mute_join_page),
                        onClick = { viewModel.videoEnabled.postValue(!videoEnabled.value) },
                    )
                }

                // The mic toggle stays available in both modes and flips the same way as video.
                vconsolImageButton(
                    painter = if (micEnabled.value) painterResource( id = R.drawable.ic_mic_join_page) else painterResource( id= R.drawable.ic_mic_mute_join_page),
                    onClick = { viewModel.micEnabled.postValue(!micEnabled.value) },
                )

            }

            // The switch row appears only under the same flag and media-server check as the panel.
            if (KotlinUtlis.AUDIO_ONLY_ENABLED && areEqual) {

                Row(modifier = Modifier.wrapContentHeight().padding(start = 48.dp, end = 48.dp), horizontalArrangement =  Arrangement.Center, verticalAlignment = Alignment.Top) {

                    Row(modifier = Modifier, horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
                        vconsolTextview(text = stringResource(R.string.audio_only_mode), textSize = dimensionResource(id = R.dimen.normal_text_size).value.sp, textAlign = TextAlign.Start, modifier = Modifier )

                        Row(modifier =Modifier,  horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top) {
                            // The new checked value passed in is ignored; the handler posts the
                            // negation of the observed state instead.
                            Switch(checked = audioOnlyCall.value,
                                onCheckedChange = {
                                    viewModel.audioOnlyCall.postValue(
                                        !audioOnlyCall.value
                                    )
                                },
                                modifier = Modifier
                                    .height(dimensionResource(id = R.dimen.exceptional_switch_height)),
                                colors = SwitchDefaults.colors(checkedThumbColor = AppTheme.colors.bgBrandPrimary, checkedTrackColor = AppTheme.colors.bgTertiary, uncheckedThumbColor = AppTheme.colors.bgBrandPrimary, uncheckedTrackColor = AppTheme.colors.bgTertiary)
                            )
                        }
                    }

                }


            }

        }

    }

    /**
     * Fades in a rounded panel as tall as previewWidth and filling the width, holding an icon and
     * a description whose colour is derived from the background.
     */
    @Composable
    fun AudioCallEnableView(
        previewWidth: Dp, audioOnlyCall: Boolean, audioOnlyBackgroundColor: Color
    ) {
        AnimatedVisibility(visible = audioOnlyCall, enter = fadeIn(), exit = fadeOut()){
            Box( modifier = Modifier.height(previewWidth).fillMaxWidth().clip(RoundedCornerShape(10.dp)) .background(audioOnlyBackgroundColor), contentAlignment = Alignment.Center) {

                Column(modifier = Modifier.fillMaxSize(),  verticalArrangement = Arrangement.SpaceEvenly, horizontalAlignment = Alignment.CenterHorizontally) {
                    // The icon is a quarter of the preview width, e.g. 216dp gives 54dp.
                    vconsolIcon(resourceId = painterResource( id = R.drawable.ic_audio_only),modifier= Modifier.size(previewWidth / 4f) , contentScale = ContentScale.Fit, colorFilter = ColorFilter.tint(
                        KotlinUtlis.getTextColorBasedOnColortype(audioOnlyBackgroundColor)
                    ))
                    vconsolTextview(text = stringResource(R.string.audio_only_mode_description), textAlign = TextAlign.Center, modifier = Modifier.padding(horizontal = 40.dp), textColor = KotlinUtlis.getTextColorBasedOnColortype(
                        audioOnlyBackgroundColor
                    ))
                }
            }
        }
    }


    /**
     * Local state holds the raw typed text so the field shows exactly what was typed, while the
     * view model receives a trimmed copy; the local state starts empty and is not seeded from the
     * view model.
     */
    @Composable
    fun meetingIdInputField(
        viewModel: JoinViewModel,
    ) {
        var meetingId by remember { mutableStateOf("") }
        // Null validity until the LiveData is set, passed on as false below.
        val meetingIdValid by viewModel.meetingIdValid.observeAsState()

        vconsoleOutlinedTextField(
            label = stringResource(R.string.hint_meeting_id),
            modifier = Modifier.fillMaxWidth(),
            value = meetingId,
            onValueChange = {
                meetingId = it
                viewModel.meetingId.postValue(it.trim())
            },
            resourceId = painterResource( id =  R.drawable.ic_email_leading_icon),
            isValuesValid = meetingIdValid ?: false,
            inValidMessage = LocalContext.current.getString(R.string.invalid_meeting_id),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number, imeAction = ImeAction.Next
            )

        )
    }

    @Composable
    fun nameInputField(
        viewModel: JoinViewModel,
    ) {
        val nameValid by viewModel.nameValid.observeAsState()
        // Seeded once from the view model's stored name; unlike the other fields, the name is
        // posted untrimmed.
        var name by remember { mutableStateOf(viewModel.getName()) }
        val isPasswordAvailableInIntentData =
            viewModel.passwordAvailableInIntentData.observeAsState()



        vconsoleOutlinedTextField(
            label = stringResource(R.string.hint_meeting_name),
            modifier = Modifier.fillMaxWidth(),
            value = name ?: "",
            onValueChange = {
                name = it
                viewModel.name.postValue(it)
            },
            resourceId = painterResource( id = R.drawable.ic_email_leading_icon),
            isValuesValid = nameValid ?: false,
            inValidMessage =
                LocalContext.current.getString(
                    if (name.matches(Regex("\\d+"))) {
                        // matches needs the whole string to be digits: "12345" picks this message,
                        // while "Al1" picks the generic one.
                        R.string.name_shouldnt_be_numbers
                    } else {
                        R.string.invalid_display_name
                    }
                ), keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = if (isPasswordAvailableInIntentData.value == false) ImeAction.Next else ImeAction.Done
            )
        )
    }

    /**
     * Like the meeting id field: local untrimmed display text, trimmed value posted, null validity
     * passed as false.
     */
    @Composable
    fun passwordInputField(viewModel: JoinViewModel) {
        val passwordValid by viewModel.passwordValid.observeAsState()
        var password by remember { mutableStateOf("") }

        vconsoleOutlinedTextField(label = stringResource(R.string.hint_meeting_pin),
            modifier = Modifier.fillMaxWidth(),
            value = password ?: "",
            onValueChange = {
                password = it
                viewModel.password.postValue(it.trim())
            },
            resourceId = painterResource( id = R.drawable.ic_email_leading_icon),
            isValuesValid = passwordValid ?: false,
            inValidMessage = LocalContext.current.getString(R.string.invalid_password),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number, imeAction = androidx.compose.ui.text.input.ImeAction.Done
            )
        )
    }

    /**
     * Shows a square placeholder when neither the preview nor the audio-only panel is visible,
     * explaining why there is no video.
     */
    @Composable
    fun showErrorPreview(videoEnabled:Boolean,isCameraPermissionGranted:Boolean,isPreviewVisible:Boolean,previewWidth:Dp,audioOnlyCall:Boolean,audioOnlyBackgroundColor:Color){
        // Visible exactly when the preview is hidden and the call is not audio-only.
        AnimatedVisibility(
            visible = if (!isPreviewVisible && !audioOnlyCall) true else false,
            enter = fadeIn(),
            exit = fadeOut()
        ){
            Box(
                modifier = Modifier
                    .size(previewWidth)
                    .clip(RoundedCornerShape(10.dp))
                    .aspectRatio(1f)
                    .background(audioOnlyBackgroundColor),
                contentAlignment = Alignment.Center
            ) {
                Column( horizontalAlignment = Alignment.CenterHorizontally) {
                    // Missing permission takes priority over disabled video; with permission
                    // granted and video off it shows no_preview, and in any other visible case the
                    // text is empty.
                    Text(
                        text = if (!isCameraPermissionGranted) stringResource(R.string.cam_permission) else if (!videoEnabled) stringResource(R.string.no_preview) else "",
                        modifier = Modifier.wrapContentSize(),
                        color = KotlinUtlis.getTextColorBasedOnColortype(audioOnlyBackgroundColor),
                        textAlign = TextAlign.Center
                    )

                }

            }
        }

    }
