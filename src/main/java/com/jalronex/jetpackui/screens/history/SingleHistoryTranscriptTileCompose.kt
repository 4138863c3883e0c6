/*
 * Renders one transcript history entry as a header row and the transcript text below it, and
 * provides an animated three-dot loading indicator. The header row shows the sender name, a bullet
 * and the entry's time. Both the name and the transcript color depend on whether the entry's
 * participant ID matches the ID of the profile held by the view model. The time comes from
 * formatToTimeOnly, which turns an ISO-8601 instant string into a local 12-hour clock time.
 */
package com.jalronex.jetpackui.screens.history

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.history.entity.transcription.TranscriptionContent
import com.jalronex.vconsol.ui.home.history.transcription.TranscriptionHistoryViewModel
import com.jalronex.vconsol.ui.theming.AppTheme

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

import java.util.Locale

import kotlinx.coroutines.delay

@Composable
fun SingleHistoryTranscriptTileCompose(
    content: TranscriptionContent?, viewModel: TranscriptionHistoryViewModel
) {
    // Kotlin's nullable equals treats two nulls as a match, so a null content with no profile
    // loaded still selects the brand color.
    val participantColor = if (content?.participantID.equals(viewModel.profileConfiguration?.profile?.id)) {
        AppTheme.colors.txtBrandPrimary
    } else {
        AppTheme.colors.txtPrimary
    }
    // Runs the same check as the color, so own entries show as "You (name)", and a missing name
    // gives "You ()".
    val senderName = if (content?.participantID.equals(viewModel.profileConfiguration?.profile?.id)) {
        "You (${content?.name ?: ""})"
    } else {
        content?.name ?: ""
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = dimensionResource(R.dimen.dimen_8dp))
    ) {
        Row {
            vconsolTextview(
                text = senderName,
                fontSize = dimensionResource(R.dimen.normal_text_size_14sp).value.sp,
                textColor = AppTheme.colors.txtSecondary
            )
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.dimen_8dp)))
            vconsolTextview(
                text = "•",
                fontSize = dimensionResource(R.dimen.normal_text_size_14sp).value.sp,
                textColor = AppTheme.colors.txtSecondary
            )
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.dimen_8dp)))
            // A null content or timestamp gives empty text, so formatToTimeOnly only ever receives
            // a non-null string.
            vconsolTextview(
                text = content?.timestamp?.let { formatToTimeOnly(it) } ?: "",
                fontSize = dimensionResource(R.dimen.normal_text_size_14sp).value.sp,
                textColor = AppTheme.colors.txtSecondary
            )
        }
        Spacer(
            modifier = Modifier.height(
                dimensionResource(id = R.dimen.dimen_4dp)
            )
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            vconsolTextview(text = content?.transcript ?: "",
                fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                textColor = participantColor

            )

            Spacer(
                modifier = Modifier.width(
                    dimensionResource(id = R.dimen.dimen_4dp)
                )
            )
        }
    }
}


fun formatToTimeOnly(timestamp: String): String {
    // Instant.parse accepts ISO-8601 instants such as one ending in Z and throws
    // DateTimeParseException on other text, which nothing here catches.
    val instant = Instant.parse(timestamp)
    // The zone converts the instant to device-local time before formatting, so an instant at 14:05
    // UTC on a UTC device with an English locale gives "02:05 PM".
    val formatter = DateTimeFormatter.ofPattern("hh:mm a", Locale.getDefault())
        .withZone(ZoneId.systemDefault())
    return formatter.format(instant)
}

@Composable
fun ThreeDotLoadingText() {
    // remember keeps the count across recompositions, and each write to it recomposes the Text
    // below.
    var dotCount by remember { mutableStateOf(0) }
    // Cycles between zero and three dots every 500 ms.
    LaunchedEffect(Unit) {
        // Keyed on Unit, the effect starts once, and the loop ends only when leaving composition
        // cancels the coroutine at delay.
        while (true) {
            delay(500L)
            // Modulo 4 wraps the count from 3 back to 0.
            dotCount = (dotCount + 1) % 4
        }
    }

    val dots = ".".repeat(dotCount)
    Text(
        text = dots,
        color = AppTheme.colors.txtBrandPrimary,
        fontSize = dimensionResource(R.dimen.text_heading_size).value.sp,
        fontWeight = FontWeight.Medium
    )
}
