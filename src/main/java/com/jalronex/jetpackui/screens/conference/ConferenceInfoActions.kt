/*
 * Maps taps on the conference info screens to navigation and actions on a shared view model, which
 * also supplies the meeting ID and title. Also builds the menu labels and delete-dialog texts from
 * string and dimension resources. The delete flow runs through a caller-owned boolean state: the
 * menu entries set it to true to show the dialog, cancel clears it, and confirm clears it before
 * asking the view model to delete. Several functions are aliases that do exactly what another one
 * does under a different name.
 */
package com.jalronex.jetpackui.screens.conference

import android.content.Intent
import android.provider.CalendarContract
import android.widget.Toast
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme

// Click handlers and small texts of the active and upcoming conference info screens. They act on
// the screen's conferenceInfoViewModel and conferenceInfoFragment.

fun onBackClick() = conferenceInfoViewModel.onBackPressed()

/**
 * Participants and invitees both lead to the same invitees page.
 */
fun onParticipantsClick() = conferenceInfoViewModel.moveToinvitees()

fun inviteesClick() = conferenceInfoViewModel.moveToinvitees()

/**
 * Both start paths pass the meeting ID, substituting an empty string when it is null.
 */
fun onJoinConferenceClick() = handleStartConferenceButtonClick(conferenceInfoViewModel.meetingID ?: "")

fun conferenceMoreDetailsStartClick() =
    handleStartConferenceButtonClick(conferenceInfoViewModel.meetingID ?: "")

/** Opens the agenda when the conference has files, otherwise shows [noDocumentsMessage]. */
fun onAgendaFilesClick(fileCount: Int, noDocumentsMessage: String) {
    // A count of zero or less shows the toast instead of navigating.
    if (fileCount > 0) {
        conferenceInfoViewModel.moveToAgendaPage()
    } else {
        // requireContext throws if the fragment is not attached, so this must run while the
        // fragment is attached.
        Toast.makeText(conferenceInfoFragment.requireContext(), noDocumentsMessage, Toast.LENGTH_SHORT).show()
    }
}

fun agendaFilesClick(fileCount: Int, noDocumentsMessage: String) = onAgendaFilesClick(fileCount, noDocumentsMessage)

fun onShareInfoMenuItemClick(showMenuState: Boolean) = conferenceInfoViewModel.openConferenceInfo()

fun shareInfoClick(showMenuState: Boolean) = conferenceInfoViewModel.openConferenceInfo()

fun editMenuClick(showMenuState: Boolean) = conferenceInfoViewModel.moveToReschedulePage()

fun otherMenuClick(showMenuState: Boolean) = conferenceInfoViewModel.moveToAddMoreInvitees()

/** Hands the conference's title to the device calendar's new-event screen. */
fun onMenuItemTwoClick(showMenuState: Boolean) {
    // Besides the title, the meeting ID is put in as the event description.
    val intent = Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
        .putExtra(CalendarContract.Events.TITLE, conferenceInfoViewModel.conferenceTitle.value)
        .putExtra(CalendarContract.Events.DESCRIPTION, conferenceInfoViewModel.meetingID)
    val context = conferenceInfoFragment.requireContext()
    // Starts the calendar only when some app resolves the intent; otherwise the tap does nothing
    // and no ActivityNotFoundException can occur.
    if (intent.resolveActivity(context.packageManager) != null) context.startActivity(intent)
}

fun onDeleteMenuClick(deleteDialogState: MutableState<Boolean>, showMenuState: Boolean) {
    // Only opens the dialog; deletion waits for onDeleteClick.
    deleteDialogState.value = true
}

fun deleteMenuClick(deleteDialogState: MutableState<Boolean>, showMenuState: Boolean) {
    deleteDialogState.value = true
}

fun onCancelClick(deleteDialogState: MutableState<Boolean>) {
    deleteDialogState.value = false
}

fun onDeleteClick(deleteDialogState: MutableState<Boolean>) {
    // The dialog is closed before the delete request is made.
    deleteDialogState.value = false
    conferenceInfoViewModel.deleteConference()
}

fun deleteConferenceClick(deleteDialogState: MutableState<Boolean>) = onDeleteClick(deleteDialogState)

@Composable
fun moreIcon() = vconsolIcon(
    painter = painterResource(id = R.drawable.ic_more),
    modifier = Modifier,
    colorFilter = ColorFilter.tint(AppTheme.colors.bgBrandPrimary)
)

/**
 * Shared by the four menu labels so all of them use the primary text colour.
 */
@Composable
private fun menuText(id: Int) = Text(text = stringResource(id), color = AppTheme.colors.txtPrimary)

@Composable
fun shareInfoMenuText() = menuText(R.string.title_share_conference_info)

@Composable
fun editMenuText() = menuText(R.string.title_reschedule_conference)

@Composable
fun deleteMenuText() = menuText(R.string.title_delete_conference)

@Composable
fun otherMenuText() = menuText(R.string.add_more_invitees)

/**
 * The dimension's dp value is reused as an sp font size, so a 20dp dimen gives 20sp text.
 */
@Composable
fun deleteConferenceDialogTitle() =
    vconsolTextview(stringResource(R.string.delete_conf_dialog_title), dimensionResource(R.dimen.text_heading_size).value.sp)

@Composable
fun deleteConferenceDialogText() =
    vconsolTextview(stringResource(R.string.delete_conf_dialog_sub_title), dimensionResource(R.dimen.normal_text_size).value.sp)
