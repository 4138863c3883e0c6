package com.jalronex.jetpackui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.lifecycle.MutableLiveData
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme

/** Title row above a section of the conference list. */
@Composable
fun vConsoleHeaderListView(title: String) {
    Text(
        text = title,
        color = AppTheme.colors.txtSecondary,
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.bgPrimary)
            .padding(vertical = dimensionResource(R.dimen.component_default_margin))
    )
}

/** Centred spinner shown while the conference lists load. */
@Composable
fun progressBarCompose() {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = AppTheme.colors.bgBrandPrimary)
    }
}

/**
 * State of a call that is going on while the user browses the conference list: whether the call
 * dock is shown, what the call is doing, and the microphone, camera and speaker states.
 */
object callActiveManager {
    val callDockStatus = MutableLiveData(false)
    val callAction = MutableLiveData<String>()
    val isMuteStatus = MutableLiveData(false)
    val isCameraOnStatus = MutableLiveData(false)
    val isSilentStatus = MutableLiveData(false)
}

/**
 * Bar at the bottom of the conference list naming the call in progress; nothing while no call is
 * docked. The device states are not drawn.
 */
@Composable
fun CallDockCompose(
    callDockStatus: State<Boolean?>,
    callAction: State<String?>,
    isMuteStatus: State<Boolean?>,
    isCameraOnStatus: State<Boolean?>,
    isSilentStatus: State<Boolean?>
) {
    if (callDockStatus.value != true) return
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.bgSecondary)
            .padding(dimensionResource(R.dimen.component_default_margin)),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(text = callAction.value ?: "", color = AppTheme.colors.txtPrimary)
    }
}
