/*
 * Builds the action menu shown in a bottom sheet for one meeting participant, where each action is
 * a full-width clickable text row usually followed by a one-dp divider. Every composition first
 * stores the view model, its conference manager, the hosting fragment and the freshly looked-up
 * participant in file-level variables, which the click handlers and makeCoHost read later. Most
 * rows act on the participant, view model or fragment and then dismiss the sheet. Lowering a hand
 * instead sets a flag that draws a confirmation dialog after the menu. Which rows appear depends
 * on whether the local user is a moderator, the target's role, type and flags, and conference and
 * connection data observed from LiveData.
 */
package com.jalronex.jetpackui.screens.meetingv2.participantsv2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.screens.ConfirmationDialog
import com.jalronex.jetpackui.uicomponents.vconsolDivider
import com.jalronex.jetpackui.utils.isNotH323orSip
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.participantsv2.ActiveParticipantControlBottomSheetV2Fragment
import com.jalronex.vconsol.ui.theming.AppTheme
import vc.lib.core.interfaces.IConferenceFunctions
import vc.lib.entity.Participant

/**
 * File-level state, so every call of this composable in the process shares it, and each
 * composition overwrites it.
 */
private var conferenceManager: IConferenceFunctions? = null

/**
 * Lateinit, so makeCoHost and the click handlers may run only after at least one composition has
 * assigned it; otherwise access throws.
 */
private lateinit var sfuMeetingViewModel: SfuMeetingViewModel

private lateinit var fragment: ActiveParticipantControlBottomSheetV2Fragment

/**
 * Set again on each composition from the active list by callID, and null once no active entry has
 * that callID.
 */
private var participant: Participant? = null

@Composable
fun ActiveParticipantControlV2Compose(
    participants: Participant,
    viewModel: SfuMeetingViewModel,
    activeParticipantControlBottomSheetFragment: ActiveParticipantControlBottomSheetV2Fragment
) {
    sfuMeetingViewModel = viewModel
    // Read only after the view model is stored, because it comes from that view model.
    conferenceManager = sfuMeetingViewModel.conferenceManager

    fragment = activeParticipantControlBottomSheetFragment

    // The passed object serves only for its callID; the menu works on the matching entry in the
    // view model's active list, so its flags come from that entry.
    participant =
        sfuMeetingViewModel.activeParticipantLiveData.find { it.callID == participants.callID }

    // Stays true while the lower-hand confirmation should be shown, and remember keeps it across
    // recompositions.
    val handRaiseMutable = remember { mutableStateOf(false) }

    // Close the sheet once the participant is no longer among the active ones
    LaunchedEffect(participant) {
        // LaunchedEffect is keyed on the looked-up participant, so this check runs again whenever
        // that value changes between compositions.
        if (participant == null) activeParticipantControlBottomSheetFragment.dismiss()
    }
    // observeAsState recomposes the menu on each emission, and the value is null before the first
    // one, so the V2 and passive rows stay hidden until data arrives.
    val conferenceLiveData = sfuMeetingViewModel.conferenceMutableLiveData.observeAsState()
    val connectionLiveData = sfuMeetingViewModel.connectionDataMutableLiveData.observeAsState()
    val context = LocalContext.current
    // remember only seeds the label, and the next statement recomputes it on every composition
    // from the participant's pin flag.
    val pinStr = remember {
        mutableStateOf(context.getString(R.string.pin_user))
    }
    pinStr.value = if (participant?.pinnned == true) {
        context.getString(R.string.unpin_user)
    } else {
        context.getString(R.string.pin_user)
    }

    // Unlike the server pin label, these labels are literal strings rather than string resources.
    val pinStrLocally = remember { mutableStateOf("Pin user locally") }
    pinStrLocally.value=  if (participant?.pinnedLocally == true) "Unpin user locally" else "Pin user locally"
    // A null manager or null me() gives false, which hides every moderator-only row; the role must
    // equal "moderator" exactly.
    val isModerator = (conferenceManager?.me()?.role == "moderator")
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.bgPrimary)
            .padding(horizontal = dimensionResource(id = R.dimen.component_default_margin))
            .verticalScroll(rememberScrollState())
    ) {
        if (isModerator) {
            // The lower-hand row needs three things: the target's hand is raised, the target is
            // not the local user, and the lower_hand_raise_visibility resource flag is true.
            if (participant?.raised == true
                && participant?.callID != conferenceManager?.me()?.callID
                && booleanResource(id = R.bool.lower_hand_raise_visibility)
            ) {

                val handDown = context.getString(R.string.hand_down)
                Text(
                    text = handDown,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Only a non-null callID arms the dialog, and the dialog itself is
                            // drawn after the Column.
                            participant?.callID?.let {
                                handRaiseMutable.value = true

                            }
                        }
                        .padding(dimensionResource(id = R.dimen.dimen_16dp)),
                    color = AppTheme.colors.txtPrimary,
                    fontSize = (dimensionResource(id = R.dimen.text_heading_size)).value.sp,
                )

                vconsolDivider(
                    modifier = Modifier.padding(0.dp),
                    height = 1.dp,
                    color = AppTheme.colors.bgSecondary
                )
            } else {
                // Clears the flag during composition whenever the row's conditions fail, so a
                // dialog that is already open is not drawn once the hand is down.
                handRaiseMutable.value = false
            }
        }

        // This row is not limited to moderators: it needs private chat enabled, a target other
        // than the local user, a target that is not H.323 or SIP, and a target the view model does
        // not report as passive-active.
        if (viewModel.isPrivateChatEnable()
            && conferenceManager?.me()?.callID != participant?.callID
            && isNotH323orSip(participant)
            && !viewModel.isPassiveActiveParticipant(participant)
        ) {

                val stopSharing = context.getString(R.string.send_message)
                Text(
                    text = stopSharing,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            participant?.let {
                                // Hands the chat off to the fragment and, unlike most rows, does
                                // not dismiss the sheet here.
                                activeParticipantControlBottomSheetFragment.openPrivateChat(
                                    it
                                )
                            }
                        }
                        .padding(dimensionResource(id = R.dimen.dimen_16dp)),
                    color = AppTheme.colors.txtPrimary,
                    fontSize = (dimensionResource(id = R.dimen.text_heading_size)).value.sp
                )

                vconsolDivider(
                    modifier = Modifier.padding(0.dp),
                    height = 1.dp,
                    color = AppTheme.colors.bgSecondary
                )

        }

        if (isModerator) {
            if (participant?.presenter == true) {
                val stopSharing = context.getString(R.string.stop_sharing_txt)
                Text(
                    text = stopSharing,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // The fragment asks for confirmation before content permission is
                            // revoked, so nothing is revoked directly here.
                            activeParticipantControlBottomSheetFragment.openRevokeContentPermissionConfirmation()
                        }
                        .padding(dimensionResource(id = R.dimen.dimen_16dp)),
                    color = AppTheme.colors.txtPrimary,
                    fontSize = (dimensionResource(id = R.dimen.text_heading_size)).value.sp
                )

                vconsolDivider(
                    modifier = Modifier.padding(0.dp),
                    height = 1.dp,
                    color = AppTheme.colors.bgSecondary
                )
            }

            // Shown to moderators for any participant, the local user included, with the label
            // from pinStr.
            Text(
                text = pinStr.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        participant?.pin()
                        fragment.dismiss()
                    }
                    .padding(dimensionResource(id = R.dimen.dimen_16dp)),
                color = AppTheme.colors.txtPrimary,
                fontSize = (dimensionResource(id = R.dimen.text_heading_size)).value.sp,
            )
            // The divider under the pin row appears only when the target is not the local user and
            // not a moderator.
            if (conferenceManager?.me()?.callID != participant?.callID) {
                if (participant?.role != "moderator") {
                    vconsolDivider(
                        modifier = Modifier.padding(0.dp),
                        height = 1.dp,
                        color = AppTheme.colors.bgSecondary
                    )
                }
            }

            if (conferenceManager?.me()?.callID != participant?.callID) {
                // The local pin row needs a target other than the local user and a conference
                // whose mediaServer equals "V2".
                if (conferenceLiveData.value?.mediaServer== "V2") {


                Text(
                    text = pinStrLocally.value,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Toggles the flag, treating null as false: null or false becomes
                            // true, and true becomes false. It changes before pinUserLocally so
                            // the view model sees the new value.
                            participant?.pinnedLocally = participant?.pinnedLocally != true
                            sfuMeetingViewModel.pinUserLocally(participant)
                            pinStrLocally.value = if (participant?.pinnedLocally   == true) "Unpin user locally" else "Pin user locally"
                            // After the local toggle, pin is called with true, and the sheet then
                            // closes.
                            participant?.pin(true)
                            fragment.dismiss()
                        }
                        .padding(dimensionResource(id = R.dimen.dimen_16dp)),
                    color = AppTheme.colors.txtPrimary,
                    fontSize = (dimensionResource(id = R.dimen.text_heading_size)).value.sp,
                )
                    vconsolDivider(
                        modifier = Modifier.padding(0.dp),
                        height = 1.dp,
                        color = AppTheme.colors.bgSecondary
                    )
                }

            }

            // Make-passive needs a non-moderator target, a target that is not H.323 or SIP, and a
            // passive feature set to true in the connection data.
            if (participant?.role != "moderator" && isNotH323orSip(participant)) {
                if (connectionLiveData.value?.feature?.passive == true) {
                    val makePassive = context.getString(R.string.make_passive)
                    Text(
                        text = makePassive,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                participant?.demote()
                                fragment.dismiss()
                            }
                            .padding(dimensionResource(id = R.dimen.dimen_16dp)),
                        color = AppTheme.colors.txtPrimary,
                        fontSize = (dimensionResource(id = R.dimen.text_heading_size)).value.sp,
                    )

                    vconsolDivider(
                        modifier = Modifier.padding(0.dp),
                        height = 1.dp,
                        color = AppTheme.colors.bgSecondary
                    )
                }
            }

            if (participant?.role != "moderator") {
                // Co-host is offered only for non-moderator targets whose type is "active" and
                // that are not H.323 or SIP.
                if (participant?.type == "active" && isNotH323orSip(participant)) {
                    val makeCohost = context.getString(R.string.make_cohost)
                    Text(
                        text = makeCohost,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                makeCoHost()
                            }
                            .padding(dimensionResource(id = R.dimen.dimen_16dp)),
                        color = AppTheme.colors.txtPrimary,
                        fontSize = (dimensionResource(id = R.dimen.text_heading_size)).value.sp,
                    )

                    vconsolDivider(
                        modifier = Modifier.padding(0.dp),
                        height = 1.dp,
                        color = AppTheme.colors.bgSecondary
                    )
                }
            }

            // This last row has no divider below it, and the fragment's moveToWaitingroom decides
            // what happens next because this handler does not dismiss.
            if (participant?.role != "moderator" && isNotH323orSip(participant)) {
                val moveToWaitingroom = context.getString(R.string.move_to_waitingroom)
                Text(
                    text = moveToWaitingroom,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            fragment.moveToWaitingroom()
                        }
                        .padding(dimensionResource(id = R.dimen.dimen_16dp)),
                    color = AppTheme.colors.txtPrimary,
                    fontSize = (dimensionResource(id = R.dimen.text_heading_size)).value.sp,
                )

            }


        }
    }

    // Drawn after the menu only while the flag is set and the hand is still raised, so a hand
    // lowered elsewhere hides the dialog.
    if (handRaiseMutable.value) {
        if (participant?.raised == true) {
            val title = stringResource(R.string.lower_hand_title)
            val message =
                stringResource(R.string.lower_hand_message1) + " (" + (participant?.name ?: "") + ") " + stringResource(
                    R.string.lower_hand_message2
                )
            val yes = stringResource(R.string.yes)
            val no = stringResource(R.string.no)
            ConfirmationDialog(
                handRaiseMutable,
                title,
                message,
                yes,
                {
                    // Confirming clears the flag, lowers the hand by callID through the view
                    // model, and closes the sheet, while "no" only clears the flag.
                    handRaiseMutable.value = false
                    viewModel.lowerHand(participant?.callID)
                    fragment.dismiss()
                },
                no,
                { handRaiseMutable.value = false },
            )
        }
    }


}

/**
 * Uses the participant from the latest composition, not from the moment of the click, and
 * dismisses the sheet even when that participant is null.
 */
private fun makeCoHost() {
    participant?.let { sfuMeetingViewModel.requestToMakeCoHost(it) }
    fragment.dismiss()

}
