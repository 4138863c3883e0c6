/*
 * Draws one card in a recordings list, showing a title, a creation time, a play icon and an
 * options menu, and passes every user action back out through callback lambdas. RecordingListItem
 * handles layout and the play tap, then hands the delete, download and transcription callbacks to
 * RecordingDropdownMenu. The menu keeps its own open or closed state and reads the view model's
 * branding configuration to decide whether a transcription entry appears. The caller must supply
 * isTranscriptionCompleted and the view model because they have no defaults; every other parameter
 * falls back to an empty value or a no-op.
 */
package com.jalronex.jetpackui.screens.recordings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.recordings.RecordingViewModel
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * Stateless card for one recording: it stores nothing and only forwards taps to the supplied
 * lambdas, so the caller owns the recording's data and its handlers.
 */
@Composable
fun RecordingListItem(
    title:String="",
    createdAt:String="",
    recordingID:String="",
    playOnClick:()->Unit={},
    optionOnClick:()->Unit={},
    deleteOnClick:()->Unit={},
    downloadOnClick:()->Unit={},
    transcriptionOnClick:()->Unit={},
    isTranscriptionCompleted: Boolean,
    viewModel: RecordingViewModel
) {
    // The top padding uses the same dimension as the inner padding, which spaces stacked cards
    // apart in the list.
    Card(
        Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(id = R.dimen.component_default_margin)),
        shape = RoundedCornerShape(10.dp),
        backgroundColor = AppTheme.colors.bgSecondary,
        elevation = 4.dp
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(id = R.dimen.component_default_margin)),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // SpaceBetween together with fillMaxHeight puts the title at the top and the
                // date-and-actions row at the bottom of the available height.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .padding(
                            start = dimensionResource(id = R.dimen.component_default_margin)
                        ),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.Start
                ) {
                    // maxLines = 1 keeps long titles to a single line, so every card keeps the
                    // same layout height.
                    vconsolTextview(
                        text = title,
                        fontSize = dimensionResource(id = R.dimen.font_conference_title).value.sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier,
                        maxLines = 1
                    )
                    // SpaceBetween across the full width places the date at the start and pushes
                    // the play and options group to the end of the row.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        vconsolTextview(
                            text = createdAt,
                            fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.padding(
                                top = dimensionResource(R.dimen.margin_top)
                            )
                        )
                        Row(
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.Start)
                        {
                            // The play icon has no button wrapper; the clickable modifier attached
                            // after padding and alignment makes the whole padded area a tap
                            // target.
                            vconsolIcon(
                                modifier = Modifier
                                    .padding(
                                        start = dimensionResource(R.dimen.component_default_margin)
                                    )
                                    .align(alignment = Alignment.CenterVertically).clickable {
                                        playOnClick()
                                    },
                                painter = painterResource(R.drawable.ic_play),
                                contentScale = ContentScale.Fit,
                                colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary)
                            )

                            // The first three callbacks are positional, so their order must match
                            // the menu's parameters: delete, download, then transcription.
                            RecordingDropdownMenu(
                                deleteOnClick,
                                downloadOnClick,
                                transcriptionOnClick,
                                isTranscriptionCompleted = isTranscriptionCompleted,
                                viewModel = viewModel
                            )
                        }
                    }

                }
            }
        }
    }
}



/**
 * Overflow menu for one recording; each entry runs its callback and then closes the menu.
 */
@Composable
fun RecordingDropdownMenu(
    deleteOnClick: () -> Unit = {},
    downLoadOnClick: () -> Unit = {},
    transcriptionOnClick: () -> Unit,
    isTranscriptionCompleted: Boolean,
    viewModel: RecordingViewModel
) {
    // remember keeps the open flag across recompositions of this item, so each list item has its
    // own independent menu state.
    var expanded by remember { mutableStateOf(false) }
    val context = LocalContext.current

    // wrapContentSize(TopEnd) anchors the box, and so the dropdown that opens from it, to the
    // top-end corner beside the options icon.
    Box(
        modifier = Modifier
            .wrapContentSize(Alignment.TopEnd)
    ) {
        // Tapping the icon only opens the menu; dismissal and closing after a choice are handled
        // by the DropdownMenu below.
        IconButton(onClick = { expanded = true }) {
            Icon(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.component_default_margin)
                    ),
                painter = painterResource(id = R.drawable.ic_options),
                contentDescription = "More options",
                tint = AppTheme.colors.txtPrimary
            )
        }
        // onDismissRequest closes the menu when the user taps outside it or presses back, without
        // running any callback.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.background(AppTheme.colors.bgSecondary) // Background color
        ) {
            // The callback runs before expanded is cleared, so the menu closes after every
            // selection.
            DropdownMenuItem(onClick = {
                downLoadOnClick()
                expanded=false
            }) {
                Text(text = stringResource(R.string.download_text))
            }

            DropdownMenuItem(onClick = {
                deleteOnClick()
                expanded=false

            }) {
                Text(text = stringResource(R.string.delete_text))
            }

            // The !! requires brandingConfiguration to be set before this menu composes. Comparing
            // with == true hides the entry both when transcription is false and when feature or
            // transcription is null.
            if (viewModel.brandingConfiguration!!.feature?.transcription == true) {
                // Both branches call the same transcriptionOnClick and differ only in the label:
                // with the feature on and isTranscriptionCompleted true, the entry reads
                // transcription_ready.
                if (isTranscriptionCompleted) {
                    DropdownMenuItem(
                        onClick = {
                            transcriptionOnClick()
                            expanded = false
                        }
                    ) {
                        Text(text = stringResource(R.string.transcription_ready))
                    }
                }else{
                    // With the feature on but transcription not complete, the entry shows the
                    // Transcription string, and the caller decides what the tap does in that
                    // state.
                    DropdownMenuItem(onClick = {
                        transcriptionOnClick()
                        expanded=false
                    }) {
                        Text(text = stringResource(R.string.Transcription))
                    }
                }
            }
        }
    }
}
