/*
 * Shows a full-screen dialog where the user picks a transcription language from the branding
 * configuration and then starts transcription. The dialog's visibility follows the view model's
 * openTranscriptionLanguageChooserDialog LiveData, and every way of closing it posts false back to
 * that LiveData. LanguageChooserContent keeps the selected row index in remembered local state and
 * passes it down to each SingleTranscriptionLanguageItem, which reports taps back through its
 * callback. The start button hands the chosen language to the conference manager, closes the
 * dialog and shows the transcription viewer, while a separate effect hides that viewer whenever
 * waiting mode turns on.
 */
package com.jalronex.jetpackui.screens.meetingv2.transcription

import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.jalronex.jetpackui.uicomponents.vconsolButton
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.auth.splash.entity.TranscriptionLanguageList
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.darkColors
import com.jalronex.vconsol.ui.theming.lightColors
import vc.lib.entity.TranscriptionData

@Composable
fun TranscriptionLanguageChooserDialog(model: SfuMeetingViewModel?) {
    // The non-null assertion throws if model is null; past it, model is smart-cast to non-null,
    // which is why the next line reads it without a safe call.
    val showTranscriptionLanguageChooserDialog by model!!.openTranscriptionLanguageChooserDialog.observeAsState()
    val modeWaiting by model.modeWaitingLiveData.observeAsState()

    // observeAsState yields null until the LiveData holds a value, so comparing with true treats
    // both null and false as hidden.
    AnimatedVisibility(visible = (showTranscriptionLanguageChooserDialog == true)) {
        // With dismissOnClickOutside off, the dialog closes only through a dismiss request such as
        // back, the close icon or the start button. Turning off the platform default width lets
        // the content's fillMaxSize use the whole window width.
        Dialog(
            onDismissRequest = {
                model.openTranscriptionLanguageChooserDialog?.postValue(false)
            },
            properties = DialogProperties(
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            ),
        ) {
            LanguageChooserContent(model)
        }
    }

    // Hide the transcription viewer while in waiting mode
    LaunchedEffect(modeWaiting) {
        // The effect restarts each time modeWaiting changes, but only true does anything, so the
        // viewer is not shown again when waiting mode ends.
        if (modeWaiting == true) {
            model?.showTranscriptionViewer?.postValue(false)
        }
    }
}


@Composable
fun LanguageChooserContent(model: SfuMeetingViewModel?) {
    val configuration = LocalConfiguration.current
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    // Index 0 is preselected, so the first language is used if the user taps nothing. The value is
    // remembered here, so it starts again from 0 once the dialog content leaves composition and is
    // shown again.
    val selectedOption = remember { mutableStateOf(0) }

    // A null anywhere along the configuration chain gives an empty list, and null entries are
    // dropped, so indices count only real languages.
    val transcriptionLanguageList: List<TranscriptionLanguageList> = model?.brandingConfiguration?.brand?.config?.TRANSCRIPTION_LANGUAGE_LIST?.filterNotNull() ?: emptyList()

    Column(
        modifier = Modifier.fillMaxSize()
            .padding(dimensionResource(R.dimen.dimen_16dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.dimen_16dp)))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {

            Row(modifier = Modifier,horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                // Header row: transcript icon and title on the left, close icon pushed to the
                // right by SpaceBetween.
                vconsolIcon(
                    drawableId = painterResource(R.drawable.transcript),
                    modifier = Modifier.size(24.dp),
                    contentScale = ContentScale.Fit,
                    tint = ColorFilter.tint(AppTheme.colors.txtPrimary)
                )
                Spacer(modifier = Modifier.width(dimensionResource(R.dimen.dimen_8dp)))

                vconsolTextview(
                    text = stringResource(R.string.txt_select_floor_language),
                    textFontSize = dimensionResource(R.dimen.text_heading_size).value.sp
                )
            }

            // The null indication removes the ripple on the close icon; tapping it only hides the
            // dialog and leaves transcription untouched.
            vconsolIcon(
                drawableId = painterResource(R.drawable.ic_close),
                modifier = Modifier.size(24.dp).clickable(
                    interactionSource = MutableInteractionSource(),
                    indication = null
                ) {
                    model?.openTranscriptionLanguageChooserDialog?.postValue(false)
                },
                contentScale = ContentScale.Fit,
                tint = ColorFilter.tint(AppTheme.colors.txtPrimary)
            )
        }
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.dimen_16dp)))
        // weight(1f) gives the list all the height left after the header and spacers, which keeps
        // the start button at the bottom even with a long list.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LazyColumn {
                itemsIndexed(transcriptionLanguageList) { index, language ->
                    SingleTranscriptionLanguageItem(language, index, selectedOption.value){
                        // Storing the tapped index recomposes every visible row with the new
                        // selectedIndex, so the highlight moves from the old row to the new one.
                        selectedOption.value = index
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.dimen_16dp)))
        // Landscape pushes the button to the right edge, while portrait centres it.
        Row (modifier = Modifier.fillMaxWidth(), horizontalArrangement = if (isLandscape) Arrangement.End else Arrangement.Center, verticalAlignment = Alignment.Top){
            // getOrNull guards the stored index; with an empty list, index 0 gives null and
            // TranscriptionData is built with a null language. With three languages and the second
            // row tapped, index 1 sends that entry's value. The dialog is then closed and the
            // viewer shown through postValue, so both updates arrive asynchronously.
            vconsolButton(text = stringResource(R.string.txt_start_transcription),
                sizeHeight = dimensionResource(R.dimen.normal_text_size).value.sp, modifier = Modifier.wrapContentHeight().then(if(isLandscape) Modifier.wrapContentWidth() else Modifier.wrapContentWidth()),
                bgColor = if(isSystemInDarkTheme()) lightColors().txtPrimary else darkColors().txtPrimary,
                onClick = {
                    model?.conferenceManager?.startTranscription(
                        TranscriptionData(transcriptionLanguageList.getOrNull(selectedOption.value)?.value, null, null)
                    )
                    model?.openTranscriptionLanguageChooserDialog?.postValue(false)
                    model?.showTranscriptionViewer?.postValue(true)
                }
            )
        }
    }
}

@Composable
fun SingleTranscriptionLanguageItem(transcriptionLanguageList: TranscriptionLanguageList, index: Int, selectedIndex: Int?, onItemSelected : (Int) -> Unit) {
    // The whole row is the tap target. It gets the brand background only when selectedIndex equals
    // this row's index, and a null selectedIndex never matches.
    Row(modifier = Modifier.fillMaxWidth().background(if(selectedIndex != null && selectedIndex == index) AppTheme.colors.bgBrandPrimary else Color.Transparent).clickable {
        onItemSelected(index)
    }, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        Row(modifier = Modifier.fillMaxWidth().padding(dimensionResource(R.dimen.dimen_24dp)), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            // A selected row draws its label with the opposite palette's txtPrimary, light colours
            // in dark theme and dark colours otherwise, while unselected rows use the current
            // theme's txtPrimary.
            vconsolTextview(text = transcriptionLanguageList.label, textFontSize = dimensionResource(R.dimen.text_heading_size).value.sp, textColor = if(isSystemInDarkTheme() && selectedIndex != null && selectedIndex == index) lightColors().txtPrimary else if(selectedIndex != null && selectedIndex == index) darkColors().txtPrimary else AppTheme.colors.txtPrimary)
            // Only the selected row shows the tick, so at most one tick appears at a time.
            if(selectedIndex != null && selectedIndex == index) {
                // The tint follows the same palette choice as the label text beside it.
                vconsolIcon(
                    drawableId = painterResource(R.drawable.ic_tick),
                    modifier = Modifier.size(dimensionResource(R.dimen.dimen_24dp)),
                    contentScale = ContentScale.Fit,
                    tint = ColorFilter.tint(if(isSystemInDarkTheme() && selectedIndex != null && selectedIndex == index) lightColors().txtPrimary else if(selectedIndex != null && selectedIndex == index) darkColors().txtPrimary else AppTheme.colors.txtPrimary)
                )
            }
        }
    }
}
