package com.jalronex.jetpackui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.vconsolImageView
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.utils.halfSizeOfScreenWidth
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.auth.splash.SplashViewModel

@Composable
fun SplashScreenCompose(
    model: ApplicationActivityViewModel?,
    viewModel: SplashViewModel
) {
    // Falls back to an empty string when the model, its brand data or the default entry is null.
    val copyrighttext = model?.getBrandDataFromSharedPreference()?.mdefault?.COPYRIGHTTEXT ?: ""
    // Remembered so the transition survives recomposition; starting at false gives
    // AnimatedVisibility a hidden state to animate from.
    val state = remember { MutableTransitionState(false) }
    // The observed value stays null until the LiveData first emits.
    val isThemingSuccess = model!!.listenGetThemeAPISuccess().observeAsState()

    // Setting the target to true starts the scale-in, and assigning it again on recomposition
    // keeps it visible.
    state.targetState = true
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        AnimatedVisibility(
            visibleState = state,
            modifier = Modifier.align(Alignment.Center),
            enter = scaleIn(),
            exit = scaleOut()
        ) {
            vconsolImageView(
                painter = painterResource(R.drawable.ic_splash_logo),
                modifier = Modifier
                    .width(halfSizeOfScreenWidth())
                    .height(halfSizeOfScreenWidth())
                    .aspectRatio(1f)
                    .align(Alignment.Center),
                contentScale = ContentScale.Inside
            )
        }
        vconsolTextview(
            text = copyrighttext,
            fontSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(32.dp),
            color = colorResource(id = R.color.text_primary)
        )


    }

    // Keyed on the flag, so the effect relaunches whenever the value changes, for example from
    // null to true.
    LaunchedEffect(key1 = isThemingSuccess.value) {

        // A null value, before any emission, counts as false.
        if(isThemingSuccess.value ?: false)
        {
            // Resetting the flag to false makes the effect relaunch with false and do nothing, so
            // the handoff below runs once for each success.
            model.listenGetThemeAPISuccess().postValue(false)
            model.startOrRestartPeriodicMeCheck()
            viewModel.handleAuth()
        }
    }

}

@Preview(device = Devices.PIXEL_4_XL)
@Composable
fun previewSplashScreen() {

}
