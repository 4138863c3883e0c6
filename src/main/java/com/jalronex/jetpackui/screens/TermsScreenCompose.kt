/*
 * Shows the terms page from a given URL in an embedded WebView, under a header with a back button
 * and a centred title, all inside a Scaffold. TermsScreenCompose places TermsHeader in the top bar
 * and TermsBody as the content, and passes the same TermsFragment to both. The header asks the
 * fragment whether the device is a tablet and calls it for the back action. In the body, WebView
 * callbacks write into remembered Compose state, which shows or hides a loading spinner over the
 * page.
 */
package com.jalronex.jetpackui.screens

import android.graphics.Bitmap
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.about.TermsFragment
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * The padding is applied to the whole Scaffold, so both the header and the WebView are inset by
 * the same margin.
 */
@Composable
fun TermsScreenCompose(url: String, termsFragment: TermsFragment) {
    Scaffold(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(R.dimen.dimen_16dp)),
        topBar = {
            TermsHeader(termsFragment = termsFragment)
        },
        backgroundColor = AppTheme.colors.bgPrimary
    ) {
        TermsBody(url, termsFragment)
    }
}

@Composable
fun TermsBody(url: String, termsFragment: TermsFragment) {
    // The WebView client sets this in onPageStarted and clears it in onPageFinished. Because it is
    // Compose state, each write triggers a recomposition that adds or removes the spinner.
    val isShowProgressBar: MutableState<Boolean> = remember {
        mutableStateOf(false)
    }
    // Holds the latest load percentage, 0 to 100, as a float, for example 42f when
    // onProgressChanged reports 42.
    val progress: MutableState<Float> = remember {
        mutableStateOf(0f)
    }
    // Centre alignment places the spinner in the middle of the full-size WebView.
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier.fillMaxSize(),
    ) {

        // The factory builds the WebView only once for this composition, and the remembered state
        // keeps the callbacks and the spinner in step across recompositions.
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    // A cached copy is used even if it has expired, and the network is used only
                    // when nothing is cached.
                    settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // Shows the progress indicator while a page is loading
                    webViewClient = object : WebViewClient() {
                        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                            super.onPageStarted(view, url, favicon)
                            isShowProgressBar.value = true
                        }

                        override fun onPageFinished(view: WebView?, url: String?) {
                            super.onPageFinished(view, url)
                            isShowProgressBar.value = false
                        }
                    }
                    webChromeClient = object : WebChromeClient() {
                        override fun onProgressChanged(view: WebView?, newProgress: Int) {
                            super.onProgressChanged(view, newProgress)
                            progress.value = newProgress.toFloat()
                        }
                    }
                    // Starts the first load as soon as the view is created, so the progress
                    // callbacks fire from the beginning.
                    loadUrl(url)
                }
            },
            update = {
                it.loadUrl(url)
            }
        )

        // It is declared after the AndroidView, so it is drawn on top of the page.
        if (isShowProgressBar.value) {
            CircularProgressIndicator(
                color = AppTheme.colors.bgBrandPrimary,
                strokeWidth = 5.dp
            )
        }
    }
}

@Composable
fun TermsHeader(termsFragment: TermsFragment) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.dimen_56dp)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weights split the row 1:4:1, so a 360dp row gives 60, 240 and 60dp, which keeps the
        // title centred.
        Box(contentAlignment = Alignment.TopStart,modifier = Modifier
            .weight(1f,true)) {
            // On tablets the button is left out, but the weighted Box still keeps its share of the
            // row.
            if (!termsFragment.isTablet) {
                BackButton(onClick = { termsFragment.backButtonAction() })
            }
        }
        vconsolTextview(
            stringResource(R.string.terms_and_conditions),
            dimensionResource(R.dimen.text_heading_size).value.sp,
            TextAlign.Center,
            modifier = Modifier.weight(4f, true))
        // This empty box mirrors the leading box so that the title stays centred.
        Box(Modifier
            .width(dimensionResource(R.dimen.dimen_24dp))
            .weight(1f,true))
    }
}
