/*
 * Shows live meeting transcription in a full-width dialog whose visibility follows the view
 * model's showTranscriptionViewer LiveData, and hides it whenever the waiting mode turns true.
 * While open, the content asks the conference manager for the transcription status every few
 * seconds and reads it back from transcriptionStatus; once the status reads stopped, it closes the
 * language chooser and re-posts the status. Transcript entries are sorted by their parsed
 * timestamps and listed in a LazyColumn. The list follows new entries while the reader is near the
 * bottom, and otherwise counts them in a badge on a scroll-down button. Moderators get a stop
 * button while the status is started.
 */
package com.jalronex.jetpackui.screens.meetingv2.transcription

import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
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
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.darkColors
import com.jalronex.vconsol.ui.theming.lightColors
import java.time.Instant
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Every visibility change goes through postValue on showTranscriptionViewer, so the dialog opens
 * or closes on a later main-thread dispatch rather than in the same frame.
 */
@Composable
fun TranscriptionViewerDialog(model: SfuMeetingViewModel?) {
    // The model is dereferenced with !! here, so callers must pass a non-null model or this first
    // read throws.
    val showTranscriptionViewer by model!!.showTranscriptionViewer.observeAsState()
    val modeWaiting by model.modeWaitingLiveData.observeAsState()

    // A null value, from a LiveData that has never been set, counts as hidden because only an
    // exact true shows the dialog.
    AnimatedVisibility(visible = showTranscriptionViewer==true) {
        // Outside taps are ignored and the platform default width is turned off, so the back
        // action and the close icon are the ways the reader closes it.
        Dialog(
            onDismissRequest = {
                model?.showTranscriptionViewer?.postValue(false)
            },
            properties = DialogProperties(
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            )
        ) {
            TranscriptionContent(model)
        }
    }
    // The effect is keyed on modeWaiting, so it runs again on each change; only a change to true
    // posts false, which hides the viewer.
    LaunchedEffect(modeWaiting) {
        if (modeWaiting == true){
            model?.showTranscriptionViewer?.postValue(false)
        }
    }
}

@Composable
fun TranscriptionContent(model: SfuMeetingViewModel?) {
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    var autoScrollJob by remember { mutableStateOf<Job?>(null) }
    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    val transcriptStatus by model!!.transcriptionStatus.observeAsState()
    // Together with the next two lines this comes to a plain equality: the flag is true only when
    // the status string is exactly started, and false for null or any other status.
    val req1 = true ;
    val req2 = (transcriptStatus?.status == "started");
    val showStopTranscriptionButton = req1 == req2
    // The Unit key starts the polling loop once per entry into composition, and onDispose cancels
    // it when the content leaves.
    DisposableEffect(Unit) {
        autoScrollJob = scope.launch {
            // Each cycle lasts about 3.25 seconds: a 3000 ms wait, the status request, then a 250
            // ms pause before the stored value is read.
            while (true) {
                delay(3000)
                model.conferenceManager?.getTranscriptionStatus()
                delay(250)
                // This reads the LiveData's current value directly, so it sees whatever was set
                // most recently, whether or not the request above has finished updating it.
                val newStatus = model.transcriptionStatus.value
                if (newStatus != null) {
                    // Any status other than stopped, including a null value, leaves the loop
                    // running for another cycle.
                    if (newStatus.status == "stopped") {
                        model.openTranscriptionLanguageChooserDialog.postValue(false)
                        // copy() with no arguments posts a new instance carrying the same values
                        // back into transcriptionStatus.
                        model.transcriptionStatus.postValue(newStatus.copy(
                        )
                        )
                        model.showTranscriptionViewer.postValue(true)
                        // After the loop exits, nothing restarts polling until this content is
                        // disposed and composed again.
                        break; // Exit the loop
                    }
                }
            }
        }

        onDispose {
            autoScrollJob?.cancel()
        }
    }


        // Layout runs top to bottom: a header row, then the list area given all leftover height,
        // then the optional stop button.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(dimensionResource(id = R.dimen.dimen_16dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.dimen_16dp)))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                vconsolTextview(
                    text = stringResource(R.string.txt_live_transcription),
                    fontSize = dimensionResource(id = R.dimen.text_heading_size).value.sp
                )
                // A fresh interaction source with no indication makes the icon clickable without a
                // ripple.
                vconsolIcon(painterResource(R.drawable.ic_close),
                    modifier = Modifier.clickable(interactionSource = MutableInteractionSource(), indication = null) {
                        model?.showTranscriptionViewer?.postValue(false)
                    },
                    colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary)
                )
            }
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.dimen_16dp)))

            // Entries are sorted again on every recomposition, oldest first. Each timestamp must
            // be ISO-8601 instant text, or Instant.parse throws.
            val sortedEntries = model.transcriptMap.entries.sortedWith { o1, o2 ->
                val timestamp1 = Instant.parse(o1.value.timestamp).toEpochMilli()
                val timestamp2 = Instant.parse(o2.value.timestamp).toEpochMilli()
                timestamp1.compareTo(timestamp2)
            }
            // True when the last visible index is below totalItemsCount minus 2. With 10 items, a
            // last visible index of 7 gives 7 < 8, so the arrow shows; at index 8 it hides. An
            // empty list gives -1 < -2, so it stays hidden.
            val showDownArrowButton by remember {
                derivedStateOf {
                    val nearBottommostItem = listState.layoutInfo.visibleItemsInfo.lastOrNull()
                    (nearBottommostItem?.index ?: -1) < listState.layoutInfo.totalItemsCount - 2
                }
            }
            // Unread count shown in the badge; it is cleared by an auto-scroll or whenever the
            // arrow is hidden.
            var newMessageCount by remember { mutableStateOf(0) }

            // Number of entries seen at the previous update
            val lastItemCount = remember { mutableStateOf(0) }

            // Scroll to the latest entry when the content is first shown.
            LaunchedEffect(Unit) {
                // Only entries present at first composition count here, and the jump is instant,
                // not animated.
                scope.launch {
                    if (sortedEntries.isNotEmpty()) {
                        listState.scrollToItem(sortedEntries.size - 1)
                    }
                }
            }

            // When new transcript  arrives and the user is scrolled up, increment the counter.
            // - If the user is at the bottom, auto-scroll and clear the badge.
            LaunchedEffect(sortedEntries.size) {
                // Returning early on an empty list leaves lastItemCount unchanged, so a later
                // first batch is measured against the old count.
                if (sortedEntries.isEmpty()){
                    return@LaunchedEffect
                }
                // firstVisibleItem holds the last visible item, taken with lastOrNull. Its index
                // within two of the end counts as being at the bottom.
                val firstVisibleItem = listState.layoutInfo.visibleItemsInfo.lastOrNull()
                        val isAtBottom = firstVisibleItem != null &&
                                firstVisibleItem.index >= listState.layoutInfo.totalItemsCount - 2
                        if (!isAtBottom) {
                            // Example: lastItemCount 10, size now 13, last visible index 4 of 13,
                            // so 4 < 11 means not at the bottom and the badge grows by 3. If the
                            // size shrinks, the difference is negative and nothing is added.
                            val newItemsAdded = sortedEntries.size - lastItemCount.value
                            if (newItemsAdded > 0 && firstVisibleItem != null) {
                                newMessageCount += newItemsAdded
                            }
                        } else {
                            // When at the bottom, the list animates onto the newest entry with no
                            // offset, and the badge resets.
                            listState.animateScrollToItem(
                                sortedEntries.size - 1,
                                0
                            )
                            newMessageCount = 0
                        }


                // Remember the number of items that are currently in the list.
                lastItemCount.value = sortedEntries.size
            }

            // weight(1f) gives the list the space left in the column, so the stop button below
            // stays on screen however long the transcript grows.
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                LazyColumn(
                    state = listState
                ) {
                    // Each row receives the whole sorted list plus its index rather than just its
                    // own entry.
                    itemsIndexed(sortedEntries) { index, _ ->
                        TranscriptionItem(sortedEntries, index)
                    }
                }

                // This overlay matches the list's size and pins the arrow to the bottom-end
                // corner. When the arrow is hidden, the else branch zeroes newMessageCount during
                // composition, so a badge only survives while the reader is scrolled up.
                Box(modifier = Modifier.matchParentSize(), contentAlignment = Alignment.BottomEnd) {
                    if (showDownArrowButton) {
                        Box(contentAlignment = Alignment.TopStart) {
                            FloatingActionButton(
                                onClick = {
                                    scope.launch {
                                        if (sortedEntries.isNotEmpty()) {
                                            listState.animateScrollToItem(sortedEntries.size - 1)
                                        }
                                    }
                                },
                                backgroundColor = AppTheme.colors.bgSecondary
                            ) {
                                Icon(imageVector = Icons.Filled.KeyboardArrowDown, contentDescription = null)
                            }
                            // Render the badge if there is at least one new transcript
                            Box(modifier = Modifier.matchParentSize(), contentAlignment = Alignment.TopEnd) {
                                // The badge uses the opposite palette's primary text colour, the
                                // light palette in dark mode and the dark palette otherwise, to
                                // contrast with the brand background.
                                if (newMessageCount > 0) {
                                    Box(
                                        modifier = Modifier
                                            .background(AppTheme.colors.bgBrandPrimary, CircleShape),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        Text(
                                            text = newMessageCount.toString(),
                                            fontSize = dimensionResource(id = R.dimen.normal_text_size_14sp).value.sp,
                                            color = if (isSystemInDarkTheme()) lightColors().txtPrimary else darkColors().txtPrimary,
                                            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp)
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        // Reset the counter when user scrolls back to bottom.
                        newMessageCount = 0
                    }
                }
            }

            // Shown only to a moderator while the status is exactly started. It is aligned to the
            // end in landscape and centred in portrait, and both width branches use
            // wrapContentWidth.
            if (model.isModerator() && showStopTranscriptionButton){
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.dimen_16dp)))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = if(isLandscape) Arrangement.End else Arrangement.Center ,
                    verticalAlignment = Alignment.Top,
                ){
                    // The click asks the conference manager to stop, closes the language chooser
                    // and posts true so the viewer stays open. The status itself changes only
                    // through the model.
                    vconsolButton(text = stringResource(R.string.txt_stop_transcription),
                        modifier = Modifier
                            .wrapContentHeight()
                            .then(if (isLandscape) {
                                Modifier.wrapContentWidth()
                            } else {
                                Modifier.wrapContentWidth()
                            }),
                        bgColor = AppTheme.colors.bgError,
                        textColor = if (isSystemInDarkTheme()){
                            lightColors().txtPrimary
                        }else darkColors().txtPrimary,
                        onClick = {
                            model?.conferenceManager?.stopTranscription()
                            model?.openTranscriptionLanguageChooserDialog?.postValue(false)
                            model?.showTranscriptionViewer?.postValue(true)
                        }, textSize = dimensionResource(R.dimen.normal_text_size).value.sp
                    )
                }
            }
        }
}
