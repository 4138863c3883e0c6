/*
 * A full-screen dialog showing a picture loaded from a URL, with a title and a back button above
 * it. The caller owns whether it is shown: the back button and the system dismiss request both
 * just call onDismiss.
 */
package com.jalronex.jetpackui.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme

/** A full-screen view of a profile picture or group logo, with its owner's name and a back button. */
@Composable
fun ProfilePictureViewerDialog(onDismiss: () -> Unit, title: String, profileUrl: String) {
    // usePlatformDefaultWidth = false lets the dialog span the whole screen width instead of the
    // platform's default dialog width.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Column(
            Modifier
                .fillMaxSize()
                .background(AppTheme.colors.bgPrimary)
                .padding(dimensionResource(R.dimen.dimen_16dp))
        ) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // Calls the same callback as a system dismiss, so both ways of closing behave
                // alike.
                BackButton { onDismiss() }
                vconsolTextview(
                    text = title,
                    textAlign = TextAlign.Start,
                    color = AppTheme.colors.txtPrimary,
                    modifier = Modifier.padding(start = dimensionResource(R.dimen.dimen_16dp))
                )
            }
            // The image is loaded from the URL with Coil. ContentScale.Fit keeps the aspect ratio
            // and shows the whole picture. The title doubles as its content description.
            AsyncImage(
                model = profileUrl,
                contentDescription = title,
                contentScale = ContentScale.Fit,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}
