/*
 * Builds a Compose preferences screen with a top bar and up to three sections: an
 * auto-answer-favourites switch, watermark content and holding-screen content, each shown only
 * when its branding or profile flags are true. PreferencesCompose stores the passed view model in
 * a file-level variable so that the switch and confirm dialog in AutoAnswerOption can call
 * updateChatConfiguration on it. The switch reads the "autoAnswerFavourite" SharedPreferences key
 * on first composition and updates through a change listener. While the view model's auto-answer
 * state is Loading, an overlay blocks the screen; on Error a toast is shown and the status is
 * cleared.
 */
package com.jalronex.jetpackui.screens.profile

import android.content.SharedPreferences
import androidx.compose.animation.AnimatedVisibility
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.SubcomposeAsyncImage
import com.jalronex.jetpackui.screens.chat.CommonConfirmDialogCompose
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.profile.preferences.PreferencesFragment
import com.jalronex.vconsol.ui.home.profile.preferences.PreferencesViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.utils.UiState
import com.jalronex.vconsol.utils.Utilities

// Shared with the nested composables and callbacks of this file
internal var preferencesViewModel : PreferencesViewModel? = null
@Composable
fun PreferencesCompose(profileConfiguration : ProfileConfiguration,preferencesFragment:PreferencesFragment,brandingConfiguration:BrandingConfiguration,
                       preferences : SharedPreferences?,
                       model: ChatBaseViewModel?,preferencesViewModel: PreferencesViewModel?){
    // The parameter has the same name as the file-level variable, so the fully qualified name is
    // needed to assign the top-level one. It must be set here before AutoAnswerOption's callbacks
    // read it.
    com.jalronex.jetpackui.screens.profile.preferencesViewModel=preferencesViewModel
    // Callers must pass a non-null view model, because the !! throws otherwise.
    val autoAnswerFavouriteOptionUiState by preferencesViewModel!!.autoAnswerFavouriteOptionUiState.collectAsState()

    Scaffold(modifier = Modifier
        .fillMaxSize()
        .background(AppTheme.colors.bgPrimary)
        .padding(dimensionResource(id = R.dimen.dimen_16dp)), topBar = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(id = R.dimen.dimen_56dp))
                .padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = dimensionResource(id = R.dimen.component_default_margin)
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // On tablets an empty Box takes the back button's slot, so the SpaceBetween row still
            // has three children and keeps the title in the middle.
            if (booleanResource(id = R.bool.isTablet)) {
                Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {}
            } else {
                BackButton {
                    // Back navigation is handed to the host activity of the fragment.
                    preferencesFragment.requireActivity().onBackPressed()
                }
            }
            vconsolTextview(
                text =
                stringResource(id = R.string.preferences),

                        dimensionResource(id = R.dimen.text_heading_size).value.sp,
                TextAlign.Center,
                modifier = Modifier,


            )
            // This empty trailing Box balances the leading slot so that SpaceBetween centres the
            // title.
            Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {}
        }
    },
        backgroundColor = AppTheme.colors.bgPrimary,
        content = {
        Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(
                    dimensionResource(id = R.dimen.component_default_margin)
                ),
                horizontalAlignment = Alignment.Start
            ) {
                // Each condition must be exactly true, so a null anywhere in the safe-call chain
                // hides the section.
                AnimatedVisibility(visible = (brandingConfiguration.brand?.config?.IM_AUTO_ANSWER_FAVOURITES_SETTINGS_ENABLED == true && profileConfiguration.profile?.feature?.instantMessaging == true)) {
                    AutoAnswerOption(preferences,model)
                }
                AnimatedVisibility(visible = (profileConfiguration.profile?.feature?.watermark == true && profileConfiguration.profile?.watermark != null)) {
                    // watermarkContent returns a composable function, which is invoked at once
                    // inside the animated block.
                    watermarkContent(profileConfiguration)()
                }
                AnimatedVisibility(visible = (profileConfiguration.profile?.feature?.poster == true && profileConfiguration.profile?.poster != null)) {
                    holdingScreenContent(profileConfiguration)()
                }
            }
            // The overlay is declared after the Column in the same Box, so it is drawn on top of
            // the settings.
            if(autoAnswerFavouriteOptionUiState==UiState.Loading){
                // The half-transparent background and the clickable with no indication and an
                // empty onClick take in taps, so nothing underneath can be toggled while loading.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(AppTheme.colors.bgPrimary.copy(alpha = 0.5f))
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null,
                            onClick = {}
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    CircularProgressIndicator(
                        color = AppTheme.colors.bgBrandPrimary.copy(
                            alpha = 0.5f
                        )
                    )
                }


            } else if(autoAnswerFavouriteOptionUiState==UiState.Error){
                // This runs during composition, so it fires on each recomposition that still sees
                // Error. The next line asks the view model to clear that status.
                Utilities.showNormalToast("Something went wrong")
                com.jalronex.jetpackui.screens.profile.preferencesViewModel?.clearAutoAnswerFavouriteStatus()
            }
        }
    })
}

@Composable
internal fun AutoAnswerOption(preferences: SharedPreferences?, model: ChatBaseViewModel?) {
    // This MutableState is passed to CommonConfirmDialogCompose and controls whether the
    // confirmation dialog is open.
    var autoAnswerConfirmationDialog = remember {
        mutableStateOf(false)
    }
    // It mirrors the stored preference. It is not saved across recreation, but the LaunchedEffect
    // below reads it again from preferences.
    val state = remember { mutableStateOf(false) }
    // The effect is keyed on preferences, so a new instance unregisters the old listener and
    // registers a new one.
    DisposableEffect(preferences) {
        // SharedPreferences does not keep a strong reference to listeners. Capturing this val in
        // onDispose keeps it reachable for as long as the effect lives.
        val listener: SharedPreferences.OnSharedPreferenceChangeListener =
            SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                when (key) {
                    "autoAnswerFavourite" -> {
                        // Only this key updates the switch and other keys are ignored. A null
                        // preferences object gives false.
                        state.value =preferences?.getBoolean("autoAnswerFavourite",false)?:false
                    }
                }
            }
        preferences?.registerOnSharedPreferenceChangeListener(listener)
        onDispose {
            // Unregister the listener when the composable is disposed
            preferences?.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }
    LaunchedEffect(preferences){
        // This is the initial read. For example, null preferences or a missing key both give
        // false.
        state.value=preferences!=null&&preferences.getBoolean("autoAnswerFavourite",false)
    }
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.dimen_16dp)))
        vconsolTextview(stringResource(R.string.txt_heading_auto_answer_favourites), dimensionResource(id = R.dimen.text_heading_size).value.sp)
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.dimen_16dp)))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            vconsolTextview(stringResource(R.string.txt_subheading_auto_answer_favourties),dimensionResource(R.dimen.normal_text_size).value.sp, color = AppTheme.colors.txtSecondary, modifier = Modifier.weight(1f))
            Row(modifier = Modifier.height(dimensionResource(id = R.dimen.exceptional_switch_height)), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // checked comes only from state, so tapping the switch does not move it by itself.
                // It changes only when the stored preference changes.
                Switch(
                    checked = state.value,
                    onCheckedChange = {
                        if (!it) {
                            // Turning the option off is sent straight to the view model, with no
                            // confirmation.
                            preferencesViewModel?.updateChatConfiguration(it)

                        } else {
                            // Turning it on opens the dialog first, and the switch stays unchecked
                            // until the preference changes.
                            autoAnswerConfirmationDialog.value = true
                        }
                    },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = AppTheme.colors.txtPrimary,
                        checkedTrackColor = AppTheme.colors.bgBrandPrimary,
                        uncheckedThumbColor = AppTheme.colors.txtPrimary,
                        uncheckedTrackColor = AppTheme.colors.bgSecondary,
                        disabledCheckedThumbColor = AppTheme.colors.txtPrimary,
                        disabledCheckedTrackColor = AppTheme.colors.bgBrandPrimary,
                        disabledUncheckedThumbColor = AppTheme.colors.txtPrimary,
                        disabledUncheckedTrackColor = AppTheme.colors.bgTertiary
                    )
                )
            }
        }
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.dimen_16dp)))
        vconsolTextview(stringResource(R.string.txt_info_auto_answer_favourties),dimensionResource(R.dimen.normal_text_size).value.sp, color = AppTheme.colors.txtSecondary)

    }
    // The confirm button calls updateChatConfiguration(true) on the file-level view model. The
    // "no" button is passed only as dismissButtonTxt.
    CommonConfirmDialogCompose(autoAnswerConfirmationDialog, AnnotatedString(stringResource(R.string.txt_heading_auto_answer_confirmation_dialog)), AnnotatedString(stringResource(R.string.txt_sub_heading_auto_answer_confirmation_dialog)),
        stringResource(R.string.yes), { preferencesViewModel?.updateChatConfiguration(true) },
        dismissButtonTxt = stringResource(R.string.no), buttonAlignment = Arrangement.End)
}


/**
 * Shows a heading, a secondary-coloured subheading and a full-width image loaded by Coil from
 * imageUrl, stacked with the default margin between them.
 */
@Composable
internal fun preferenceContent( heading:String,subHeading:String,imageUrl:String){
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(
            dimensionResource(id = R.dimen.component_default_margin)
        ),
        horizontalAlignment = Alignment.Start
    ) {
        vconsolTextview(heading
            ,dimensionResource(id = R.dimen.text_heading_size).value.sp)
        vconsolTextview(subHeading,dimensionResource(R.dimen.normal_text_size).value.sp,color=AppTheme.colors.txtSecondary)

        // SubcomposeAsyncImage loads the URL asynchronously, and FilterQuality.Low trades scaling
        // smoothness for cheaper drawing.
        SubcomposeAsyncImage(
            model = imageUrl,
            contentDescription = "",
            modifier = Modifier.fillMaxWidth(),
            filterQuality = FilterQuality.Low

        )

    }
}
