/*
 * Renders a conversation's notification settings in Compose: a mute-duration dropdown, message and
 * call switches, and an overlay or toast while a mute request is loading or has failed.
 * NotificationsCompose stores the fragment and both view models in file-level lateinit properties,
 * and NotificationsContent reads them, so NotificationsCompose must run first. The content
 * observes the conversation from NotificationsViewModel and compares its stored mute timestamps
 * into TimeInterval values. LaunchedEffects copy those values into remembered UI state. User
 * choices go to ChatBaseViewModel, and the screen changes only after the observed conversation
 * does, while that view model's mute UI state drives the overlay and the toast.
 */
package com.jalronex.jetpackui.screens.chat.chatinto.notifications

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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.home.chat.chatinfo.notifications.NotificationsFragment
import com.jalronex.vconsol.ui.home.chat.chatinfo.notifications.NotificationsViewModel
import com.jalronex.vconsol.ui.home.chat.chatinfo.notifications.TimeInterval
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.UiState
import com.jalronex.vconsol.utils.Utilities
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Public and file-level, so any code in the package can read it once NotificationsCompose has
 * assigned it; reading it earlier throws Kotlin's UninitializedPropertyAccessException.
 */
lateinit var notificationsFragment: NotificationsFragment

/**
 * Shared with NotificationsContent, which calls its mute methods and collects its mute UI state;
 * it must be assigned by NotificationsCompose before that content composes.
 */
lateinit var chatBaseViewModel: ChatBaseViewModel
/**
 * Private to this file and read only by NotificationsContent for the observed conversation; like
 * the two properties above, it is overwritten on every composition of NotificationsCompose.
 */
private lateinit var notificationsViewModel: NotificationsViewModel

/**
 * Entry point: it assigns the three file-level properties before composing NotificationsContent,
 * which reads them. Each recomposition reassigns them, so the latest fragment and view models
 * passed in are the ones used.
 */
@Composable
fun NotificationsCompose(
    fragment: NotificationsFragment,
    viewModel1: ChatBaseViewModel,
    viewModel2: NotificationsViewModel,
) {
    notificationsFragment = fragment
    chatBaseViewModel = viewModel1
    notificationsViewModel = viewModel2
    Scaffold(backgroundColor = AppTheme.colors.bgPrimary) {
        NotificationsContent()
    }
}

@Composable
fun NotificationsContent() {
    // Null until the LiveData emits, so every read below falls back through the safe-call chain.
    val conversationWithDetails by notificationsViewModel.conversationWithDetails.observeAsState()
    // Falls back to an empty id before the conversation loads, and that empty id is what the
    // dropdown items would pass to muteNotification.
    val conversationId = conversationWithDetails?.conversationEntity?.id ?: ""
    // Remembered UI state lives only while this composable stays in composition; the switches
    // start enabled and the sub texts start empty until the effects below first run.
    var isMuteNotificationDropdownActive by remember { mutableStateOf(false) }
    val muteNotificationNeverText = stringResource(R.string.txt_mute_notification_never)
    val muteNotificationOneHourText = stringResource(R.string.txt_mute_notification_one_hour)
    val muteNotificationEightHoursText = stringResource(R.string.txt_mute_notification_eight_hours)
    val muteNotificationOneDayText = stringResource(R.string.txt_mute_notification_one_day)
    val muteNotificationOneWeekText = stringResource(R.string.txt_mute_notification_one_week)
    val muteNotificationAlwaysText = stringResource(R.string.txt_mute_notification_always)
    var messageNotificationStatus by remember { mutableStateOf(false) }
    var callNotificationStatus by remember { mutableStateOf(false) }
    var messageNotificationSubText by remember { mutableStateOf("") }
    var callNotificationSubText by remember { mutableStateOf("") }
    var enableMessageNotificationSwitch by remember { mutableStateOf(true) }
    var enableCallNotificationSwitch by remember { mutableStateOf(true) }
    var choosedTimeIntervalText by remember { mutableStateOf("") }
    // The no-argument collectAsState overload is for a StateFlow, so the current mute request
    // state is available on the first frame without an initial value.
    val muteNotificationStatus =
        chatBaseViewModel.muteNotificationUiState.collectAsState()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.dimen_16dp))
    ) {
        // The Box stacks children, so the Loading overlay declared after the Column is drawn on
        // top of the settings.
        Box {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The same modification time is the reference for both the message and the call
                // comparison; missing values become empty strings before being passed on.
                val notificationModifiedAt = conversationWithDetails?.conversationEntity?.notificationModifiedAt ?: ""
                val messageNotificationMutedTill = conversationWithDetails?.conversationEntity?.messageNotificationMutedTill ?: ""
                val messageState = KotlinUtlis.compareTimeDifferenceForNotificationMute(notificationModifiedAt,
                    messageNotificationMutedTill)
                val callNotificationMutedTill = conversationWithDetails?.conversationEntity?.callNotificationMutedTill ?: ""
                val callState = KotlinUtlis.compareTimeDifferenceForNotificationMute(notificationModifiedAt,
                    callNotificationMutedTill)

                // Keyed on both states, so it reruns when either one changes; the assignments
                // inside write remembered state and trigger recomposition.
                LaunchedEffect(messageState, callState) {
                    CoroutineScope(Dispatchers.Main).launch {
                        // The dropdown shows the interval shared by both notification types
                        val mutedInterval = if (messageState == callState) messageState else null
                        // Example: message ONE_HOUR and call ONE_HOUR gives the one-hour label and
                        // disables both switches; message ONE_HOUR with call NEVER differs, so
                        // mutedInterval is null, the label becomes the never text and both
                        // switches are enabled.
                        choosedTimeIntervalText = when (mutedInterval) {
                            TimeInterval.ONE_HOUR -> muteNotificationOneHourText
                            TimeInterval.EIGHT_HOURS -> muteNotificationEightHoursText
                            TimeInterval.ONE_DAY -> muteNotificationOneDayText
                            TimeInterval.ONE_WEEK -> muteNotificationOneWeekText
                            TimeInterval.ALWAYS -> muteNotificationAlwaysText
                            else -> muteNotificationNeverText
                        }
                        // Switches are enabled only when no shared interval is chosen, so an
                        // active dropdown mute locks the per-type toggles.
                        enableMessageNotificationSwitch = choosedTimeIntervalText == muteNotificationNeverText
                        enableCallNotificationSwitch = choosedTimeIntervalText == muteNotificationNeverText
                    }
                }

                // The sub text is rebuilt when messageState or messageNotificationMutedTill
                // changes, so a new end time with the same interval is shown too.
                LaunchedEffect(messageState, messageNotificationMutedTill) {
                    val messageNotificationSubTextNew = "Muted until ${formatDate(conversationWithDetails?.conversationEntity?.messageNotificationMutedTill ?: "")}"
                    // All four timed intervals share one branch effect: switch off with the
                    // formatted end time. ALWAYS shows no time, and any other value, including
                    // NEVER or null, shows the switch on.
                    when (messageState) {
                        TimeInterval.ONE_HOUR -> {
                            messageNotificationStatus = false
                            messageNotificationSubText = messageNotificationSubTextNew
                        }

                        TimeInterval.EIGHT_HOURS -> {
                            messageNotificationStatus = false
                            messageNotificationSubText = messageNotificationSubTextNew
                        }

                        TimeInterval.ONE_DAY -> {
                            messageNotificationStatus = false
                            messageNotificationSubText = messageNotificationSubTextNew
                        }

                        TimeInterval.ONE_WEEK -> {
                            messageNotificationStatus = false
                            messageNotificationSubText = messageNotificationSubTextNew
                        }

                        TimeInterval.ALWAYS -> {
                            messageNotificationStatus = false
                            messageNotificationSubText = "Muted always"
                        }

                        else -> {
                            messageNotificationStatus = true
                            messageNotificationSubText = "Always receive"
                        }
                    }
                }

                LaunchedEffect(callState, callNotificationMutedTill) {
                    // The call sub text mirrors the message one but reads
                    // callNotificationMutedTill. It likewise refreshes when callState or
                    // callNotificationMutedTill changes.
                    val callNotificationSubTextNew = "Muted until ${formatDate(conversationWithDetails?.conversationEntity?.callNotificationMutedTill ?: "")}"
                    // Same mapping as the message effect: timed intervals show the end time,
                    // ALWAYS a fixed label, anything else the switch on.
                    when (callState) {
                        TimeInterval.ONE_HOUR -> {
                            callNotificationStatus = false
                            callNotificationSubText = callNotificationSubTextNew
                        }

                        TimeInterval.EIGHT_HOURS -> {
                            callNotificationStatus = false
                            callNotificationSubText = callNotificationSubTextNew
                        }

                        TimeInterval.ONE_DAY -> {
                            callNotificationStatus = false
                            callNotificationSubText = callNotificationSubTextNew
                        }

                        TimeInterval.ONE_WEEK -> {
                            callNotificationStatus = false
                            callNotificationSubText = callNotificationSubTextNew
                        }

                        TimeInterval.ALWAYS -> {
                            callNotificationStatus = false
                            callNotificationSubText = "Muted always"
                        }

                        else -> {
                            callNotificationStatus = true
                            callNotificationSubText = "Always receive"
                        }
                    }
                }

                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.dimen_16dp)))
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                    // The only weighted child, so it takes whatever width is left after the
                    // dropdown trigger is measured; its weight value alone has no effect.
                    Row(modifier = Modifier.weight(2f), verticalAlignment = Alignment.Top) {
                        vconsolIcon(
                            iconDrawable = painterResource(id = when (choosedTimeIntervalText == muteNotificationNeverText) {
                                true -> {
                                    R.drawable.ic_notifications
                                }

                                false -> {
                                    R.drawable.ic_notification_muted
                                }
                            }),
                            modifier = Modifier.size(dimensionResource(id = R.dimen.dimen_20)),
                            contentScale = ContentScale.Fit,
                            colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary)
                        )
                        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.dimen_8dp)))
                        Column(verticalArrangement = Arrangement.Top) {
                            vconsolTextview(
                                text = stringResource(R.string.txt_mute_notifications),
                                fontSize = dimensionResource(id = R.dimen.text_heading_size).value.sp
                            )
                            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.dimen_8dp)))
                            vconsolTextview(text = stringResource(id = R.string.notifications_sub_txt),
                                color = AppTheme.colors.txtSecondary)
                        }
                    }
                    // With indication null there is no ripple; a tap on either the label or the
                    // arrow opens the menu, which is anchored to this Box.
                    Box(modifier = Modifier.clickable(indication = null,
                        interactionSource = MutableInteractionSource(),
                        onClick = {
                            isMuteNotificationDropdownActive = true
                        })) {
                        Row(
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.Top
                        ) {
                            vconsolTextview(
                                text = choosedTimeIntervalText,
                                color = AppTheme.colors.txtSecondary
                            )
                            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.dimen_4dp)))
                            vconsolIcon(
                                iconDrawable = painterResource(id = R.drawable.ic_down_arrow),
                                modifier = Modifier.size(dimensionResource(id = R.dimen.dimen_24dp)),
                                colorFilter = ColorFilter.tint(AppTheme.colors.txtSecondary)
                            )
                        }
                        // Each item sends its interval with the current conversation id and closes
                        // the menu. The label does not change here; it follows once the observed
                        // conversation reports new mute times.
                        DropdownMenu(expanded = isMuteNotificationDropdownActive,
                            onDismissRequest = { isMuteNotificationDropdownActive = false },
                            modifier = Modifier.background(AppTheme.colors.bgSecondary)) {
                            DropdownMenuItem(onClick = {
                                chatBaseViewModel.muteNotification(TimeInterval.NEVER, conversationId)
                                isMuteNotificationDropdownActive = false
                            }) {
                                Text(text = muteNotificationNeverText)
                            }
                            DropdownMenuItem(onClick = {
                                chatBaseViewModel.muteNotification(TimeInterval.ONE_HOUR, conversationId)
                                isMuteNotificationDropdownActive = false
                            }) {
                                Text(text = muteNotificationOneHourText)
                            }
                            DropdownMenuItem(onClick = {
                                chatBaseViewModel.muteNotification(TimeInterval.EIGHT_HOURS, conversationId)
                                isMuteNotificationDropdownActive = false
                            }) {
                                Text(text = muteNotificationEightHoursText)
                            }
                            DropdownMenuItem(onClick = {
                                chatBaseViewModel.muteNotification(TimeInterval.ONE_DAY, conversationId)
                                isMuteNotificationDropdownActive = false
                            }) {
                                Text(text = muteNotificationOneDayText)
                            }
                            DropdownMenuItem(onClick = {
                                chatBaseViewModel.muteNotification(TimeInterval.ONE_WEEK, conversationId)
                                isMuteNotificationDropdownActive = false
                            }) {
                                Text(text = muteNotificationOneWeekText)
                            }
                            DropdownMenuItem(onClick = {
                                chatBaseViewModel.muteNotification(TimeInterval.ALWAYS, conversationId)
                                isMuteNotificationDropdownActive = false
                            }) {
                                Text(text = muteNotificationAlwaysText)
                            }
                        }
                    }
                }
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.dimen_16dp)))
                // The switch's checked value comes from messageNotificationStatus, not from a
                // local toggle, so a tap shows its new position only after the view model updates
                // the conversation and the message effect recomputes.
                RowWithTextViewAndSwitch(
                    label = stringResource(R.string.txt_label_message_notifications),
                    subLabel = messageNotificationSubText,
                    leadingIcon = painterResource(id = when (messageNotificationStatus) {
                        true -> {
                            R.drawable.ic_chat
                        }

                        false -> {
                            R.drawable.ic_chat_notification_muted
                        }
                    }),
                    status = messageNotificationStatus,
                    enable = enableMessageNotificationSwitch,
                    onCheckedChange = {
                        chatBaseViewModel.muteMessageNotification(conversationWithDetails, it)
                    }
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.dimen_16dp)))
                // Mirrors the message row, driven by the call state, the call icon pair and
                // muteCallNotification.
                RowWithTextViewAndSwitch(
                    label = stringResource(R.string.txt_label_call_notifications),
                    subLabel = callNotificationSubText,
                    leadingIcon = painterResource(id = when (callNotificationStatus) {
                        true -> {
                            R.drawable.ic_audio_call
                        }

                        false -> {
                            R.drawable.ic_call_notification_muted
                        }
                    }),
                    status = callNotificationStatus,
                    enable = enableCallNotificationSwitch,
                    onCheckedChange = {
                        chatBaseViewModel.muteCallNotification(conversationWithDetails, it)
                    }
                )
            }

            // Only Loading and Error have UI; any other state adds nothing over the settings.
            when (muteNotificationStatus.value) {
                UiState.Loading -> {
                    // Dims the screen and swallows clicks while the mute request runs
                    Column(modifier = Modifier
                        .fillMaxSize()
                        .background(AppTheme.colors.bgPrimary.copy(alpha = 0.5f))
                        .clickable(interactionSource = MutableInteractionSource(),
                            indication = null) {},
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally) {
                        CircularProgressIndicator(color = AppTheme.colors.bgBrandPrimary.copy(alpha = 0.5f))
                    }
                }
                // The toast and the clear call run once in an effect when Error is entered.
                UiState.Error -> {
                    // Keyed on Unit, it runs once each time this branch enters composition; if
                    // clearmuteNotificationStatus moves the state off Error, a later Error
                    // re-enters the branch and shows the toast again.
                    LaunchedEffect(Unit) {
                        Utilities.showNormalToast("Something went wrong")
                        chatBaseViewModel.clearmuteNotificationStatus()
                    }
                }
                else -> {}
            }
        }
    }
}

/**
 * Returns an empty string for empty input. Otherwise Instant.parse needs ISO-8601 UTC text and
 * throws DateTimeParseException on anything else; no catch is present here.
 */
fun formatDate(timestamp: String): String {
    return if (KotlinUtlis.isNotNullOrEmpty(timestamp)) {
        val instant = Instant.parse(timestamp)
        // Converts from UTC to the device's default time zone, so the same stored instant can
        // print differently on devices in other zones.
        val localDateTime = instant.atZone(ZoneId.systemDefault()).toLocalDateTime()
        // English month name, day without padding, four-digit year and 12-hour time with an AM/PM
        // marker, regardless of the device locale.
        val outputFormatter = DateTimeFormatter.ofPattern("MMMM d, yyyy h:mm a", Locale.ENGLISH)
        localDateTime.format(outputFormatter)
    } else {
        ""
    }
}

/**
 * Shared by the message and call rows: an optional icon, a label with a sub text, and a switch on
 * the right. The caller owns the checked state, since the switch only reports taps through
 * onCheckedChange.
 */
@Composable
private fun RowWithTextViewAndSwitch(
    label: String,
    subLabel: String = "",
    leadingIcon: Painter? = null,
    status: Boolean,
    enable: Boolean = true,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier.fillMaxWidth(),
) {
    Row(modifier = modifier, verticalAlignment = Alignment.Top) {
        // Weight 1 makes the text block fill the width left after the switch, pushing the switch
        // to the right edge.
        Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.Top) {
            // The spacer sits inside this check so rows without an icon start flush with the
            // label.
            if (leadingIcon != null) {
                vconsolIcon(
                    iconDrawable = leadingIcon,
                    modifier = Modifier.size(dimensionResource(id = R.dimen.dimen_20)),
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary)
                )
                Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.dimen_8dp)))
            }
            Column(verticalArrangement = Arrangement.Top) {
                vconsolTextview(
                    text = label,
                    fontSize = dimensionResource(id = R.dimen.text_heading_size).value.sp,
                    textAlign = TextAlign.Left
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.dimen_4dp)))
                vconsolTextview(
                    text = subLabel,
                    color = AppTheme.colors.txtSecondary
                )
            }
        }
        // Fixed height from a dimension resource keeps the switch's touch area from stretching the
        // row taller.
        Row(
            modifier = Modifier.height(dimensionResource(id = R.dimen.exceptional_switch_height)),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // Disabled checked colors equal the enabled ones, so a disabled checked switch looks
            // unchanged; only a disabled unchecked switch differs, with the bgTertiary track
            // instead of bgSecondary.
            Switch(
                checked = status, onCheckedChange = onCheckedChange, enabled = enable, colors = SwitchDefaults.colors(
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
}
