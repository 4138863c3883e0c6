/*
 * Renders one transcript entry as a tile: a header row with the speaker name, a bullet and a local
 * clock time, and the spoken text below it. The transcript's final flag sets the text colour and
 * decides whether animated trailing dots are shown. Until an entry is final, it appears in the
 * brand colour with the dots. formatToTimeOnly turns the raw timestamp into the header time, and
 * ThreeDotLoadingText runs its own timer for the dots.
 */
package com.jalronex.jetpackui.screens.meetingv2.transcription

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

import java.util.Locale

import kotlinx.coroutines.delay

import vc.lib.entity.Transcript

@Composable
fun SingleTranscriptTileCompose(
    transcript: Transcript,
) {
    // Only a true final flag gives the primary colour; both false and null fall through to the
    // brand colour.
    val txtColor = when (transcript.final) {
        true-> {
            AppTheme.colors.txtPrimary
        }
        else ->{
            AppTheme.colors.txtBrandPrimary
        }
    }
    Column(
         modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = dimensionResource(id = R.dimen.dimen_8dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            vconsolTextview(
                text = transcript.name ?: "",
                fontSize = dimensionResource(id = R.dimen.normal_text_size_14sp).value.sp,
                color = AppTheme.colors.txtSecondary
            )

            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.dimen_8dp)))

            vconsolTextview(
                text = "\u2022",
                fontSize = dimensionResource(id = R.dimen.normal_text_size_14sp).value.sp,
                color = AppTheme.colors.txtSecondary
            )

            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.dimen_8dp)))

            vconsolTextview(
                text = transcript.timestamp?.let { formatToTimeOnly(it) } ?: "",
                fontSize = dimensionResource(id = R.dimen.normal_text_size_14sp).value.sp,
                color = AppTheme.colors.txtSecondary
            )
        }

        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.dimen_4dp)))

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            vconsolTextview(
                text = transcript.transcript ?: "",
                fontSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
                color = txtColor
            )

            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.dimen_4dp)))

            // A null final flag shows no dots but keeps the brand colour from above. Leaving this
            // branch disposes ThreeDotLoadingText and cancels its loop.
            if (transcript.final == false) {
                ThreeDotLoadingText()
            }
        }
    }
}

/**
 * Formats a UTC instant in the device zone as a 12-hour time. For example, 14:05Z on a device set
 * to UTC with an English locale gives "02:05 PM".
 */
fun formatToTimeOnly(timestamp: String): String {
    val instant = Instant.parse(timestamp) // Parses ISO 8601 format
    val formatter = DateTimeFormatter.ofPattern("hh:mm a", Locale.getDefault())
        .withZone(ZoneId.systemDefault()) // Converts to local time
    return formatter.format(instant)
}

@Composable
fun ThreeDotLoadingText() {
    // The count is remembered so recomposition keeps it. LaunchedEffect(Unit) starts the loop once
    // when the composable enters composition.
    val dotCount = remember { mutableStateOf(0) }

    // Continuously update the number of dots
    LaunchedEffect(Unit) {
        while (true) {
            delay(500)
            // The count cycles 0, 1, 2, 3, 0 every 500 ms, so the text runs "", ".", "..", "..."
            // and repeats every two seconds.
            dotCount.value = (dotCount.value + 1) % 4
        }
    }

    // Display dots based on the value of dotCount
    Text(
        text = ".".repeat(dotCount.value),
        color = AppTheme.colors.txtBrandPrimary,
        fontSize = dimensionResource(id = R.dimen.text_heading_size).value.sp,
        fontWeight = FontWeight.Medium
    )
}
