/*
 * Builds an edit screen for a meeting's sharing details: a heading bar, the title, an optional
 * description and the conference ID, then PIN-code fields for active participants, optionally
 * passive participants, and h323 access. MeetingShareInfoV2Edit stores its two view models in
 * file-level properties on each composition. The private field composables read those properties
 * instead of taking parameters, so they must only be composed inside it. Each PIN field starts
 * from conferenceInfoMutableLiveData, pushes every accepted edit into the matching
 * MeetingInfoV2ViewModel LiveData and clears that field's validation message. Tapping Done asks
 * MeetingInfoV2ViewModel to save and passes doneOnClick along rather than calling it here.
 */
package com.jalronex.jetpackui.screens.meetingv2.meetinginfo

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.uicomponents.vconsoleOutlinedTextField
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.meetingInfov2.MeetingInfoV2ViewModel
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * Assigned at the top of every MeetingShareInfoV2Edit composition. Reading it before the first
 * assignment throws UninitializedPropertyAccessException, so the private composables below are
 * only reached from within that screen.
 */
private lateinit var meetingViewModel: SfuMeetingViewModel


/**
 * Renders the screen from three LiveData streams of viewModel. conferenceInfoData must already
 * hold a value when this composes, because every use of it below is asserted non-null.
 */
@Composable
fun MeetingShareInfoV2Edit(viewModel: SfuMeetingViewModel,viewModel2:MeetingInfoV2ViewModel,backOnClick:()->Unit,doneOnClick:()->Unit) {
    // The fully qualified names assign the package-level properties, not new locals. Reassigning
    // on each call keeps the helpers pointing at the view models passed most recently.
    com.jalronex.jetpackui.screens.meetingv2.meetinginfo.meetingViewModel = viewModel
    com.jalronex.jetpackui.screens.meetingv2.meetinginfo.meetingInfoV2ViewModel = viewModel2

    // observeAsState starts from the LiveData's current value, or null if it has none. It
    // recomposes this screen whenever a new value is set, for as long as the composable stays in
    // the composition.
    val conferenceInfoData by meetingViewModel.conferenceInfoMutableLiveData.observeAsState()
    val connectionData by meetingViewModel.connectionDataMutableLiveData.observeAsState()
    val conference by meetingViewModel.conferenceMutableLiveData.observeAsState()


    Scaffold(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(R.dimen.dimen_16dp)),
        backgroundColor = AppTheme.colors.bgPrimary,

        topBar = {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,

                ) {
                BackButton { backOnClick() }

                vconsolTextview(
                    "Conference Info",
                    textSize = dimensionResource(R.dimen.text_heading_size).value.sp
                )
                // doneOnClick is not invoked here. It is handed to updateMeetingInfo, so what
                // happens after Done depends on that method.
                vconsolTextview(
                    "Done",
                    textSize = dimensionResource(R.dimen.text_heading_size).value.sp,
                    modifier = Modifier.clickable { meetingInfoV2ViewModel.updateMeetingInfo(doneOnClick) },
                    color = AppTheme.colors.txtBrandPrimary
                )

            }
        },
        content = {
            Column(
                Modifier
                    .nestedScroll(rememberNestedScrollInteropConnection())
                    .fillMaxSize()
                    .background(AppTheme.colors.bgPrimary)
                    .verticalScroll(rememberScrollState())
                    .padding(top = dimensionResource(R.dimen.dimen_16dp)),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_16dp)),
                horizontalAlignment = Alignment.Start
            ) {


                Column(
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp))
                ) {
                    vconsolTextview(
                        conferenceInfoData!!.title,
                        textSize = dimensionResource(R.dimen.text_heading_size).value.sp
                    )
                    // The description row appears only when the description is neither null nor
                    // empty. For example, null or "" hides it, while " " still shows it because a
                    // space is not empty.
                    if (conferenceInfoData!!.description.isNullOrEmpty().not()) {
                        vconsolTextview(
                            conferenceInfoData!!.description,
                            textSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                            color = AppTheme.colors.txtSecondary
                        )
                    }

                }

                Column(
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp))
                ) {
                    vconsolTextview(
                        stringResource(R.string.meeting_info_conference_id_label),
                        textSize = dimensionResource(R.dimen.text_heading_size).value.sp
                    )
                    vconsolTextview(
                        conferenceInfoData!!.meetingID,
                        textSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                        color = AppTheme.colors.txtSecondary
                    )


                }

                // The active PIN field is always shown; the passive and h323 fields depend on the
                // checks that follow.
                activeParticipantPinEdit()
                // The passive row needs both the connection's feature flag and the conference's
                // passiveEnabled. connectionData must be non-null here, since feature is asserted with
                // !!.
                if (connectionData?.feature!!.passive && conferenceInfoData!!.passiveEnabled) {
                    passiveParticipantPinEdit()
                }

                // This is Kotlin's nullable-receiver String equals, so a null conference or
                // mediaServer compares unequal to "V2" and the h323 field is shown. Only an exact,
                // case-sensitive "V2" hides it.
                if (conference?.mediaServer.equals("V2").not()) {
                    h323ParticipantPinEdit()
                }

            }
        }
    )
}


/**
 * Reads its data from the file-level view models. The URL text interpolates
 * listenActiveConferenceInfo's value directly, so a missing value displays as "URL : null".
 */
@Composable
private fun activeParticipantPinEdit() {

    val share by meetingInfoV2ViewModel.listenActiveConferenceInfo().observeAsState()
    val conferenceInfoData by meetingViewModel.conferenceInfoMutableLiveData.observeAsState()
    val error by meetingInfoV2ViewModel.activePasswordValid.observeAsState()
    // rememberSaveable captures the password only on first composition and restores it after
    // recreation. Later updates to conferenceInfoMutableLiveData do not overwrite what the user
    // has typed.
    var activePassword by rememberSaveable { mutableStateOf(conferenceInfoData!!.meetingPassword) }


    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,

        ) {
        // weight(7f) is the only weighted child in the row, so this column takes all of the row's
        // width.
        Column(
            modifier = Modifier.weight(7f),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp))
        ) {
            vconsolTextview(
                stringResource(R.string.conference_share_info_active_edit),
                textSize = dimensionResource(R.dimen.text_heading_size).value.sp
            )
            vconsolTextview(
                "URL : $share",
                textSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                maxLine = 1,
                color = AppTheme.colors.txtSecondary
            )
            // isError is true only for a non-empty message. The change handler below posts "" to
            // clear it, so the error disappears as soon as an accepted edit is made.
            vconsoleOutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                label = "Enter 6 digit PIN-code",
                isError = error.isNullOrEmpty().not(),
                errorMessage = error.toString(),
                value = activePassword!!,
                onValueChange = { if (it.length <=6) {
                    // Edits longer than six characters are ignored and the field keeps its
                    // previous value. For example, typing a seventh digit onto "123456" leaves
                    // "123456". The length check applies to the untrimmed text, while the view
                    // model receives the trimmed text.
                    activePassword = it
                    // postValue delivers on the main thread asynchronously. The field shows the
                    // local state updated above at once, and the view model copy follows.
                    meetingInfoV2ViewModel.activePassword.postValue(it.trim())
                    meetingInfoV2ViewModel.activePasswordValid.postValue("")
                }   },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next
                )

            )
        }


    }
}

/**
 * Follows the same pattern as the active field with the passive sources. It is composed only when
 * the caller's passive feature and passiveEnabled checks both pass.
 */
@Composable
private fun passiveParticipantPinEdit() {


    val share by meetingInfoV2ViewModel.listenPassiveConferenceInfo().observeAsState()
    val conferenceInfoData by meetingViewModel.conferenceInfoMutableLiveData.observeAsState()
    val error by meetingInfoV2ViewModel.passivePasswordValid.observeAsState()
    // Starts from the conference's passivePassword. The field below asserts this value non-null,
    // so the conference data must carry one when this composes.
    var passivePassword by rememberSaveable { mutableStateOf(conferenceInfoData?.passivePassword) }


    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,

        ) {
        Column(
            modifier = Modifier.weight(7f),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp))
        ) {
            vconsolTextview(
                stringResource(R.string.conference_share_info_passive_edit),
                textSize = dimensionResource(R.dimen.text_heading_size).value.sp
            )
            vconsolTextview(
                "URL : $share",
                textSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                maxLine = 1,
                color = AppTheme.colors.txtSecondary
            )
            vconsoleOutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                label = "Enter 6 digit PIN-code",
                isError = error.isNullOrEmpty().not(),
                errorMessage = error.toString(),
                value = passivePassword!!,
                onValueChange = { if (it.length <=6) {
                    // Uses the same six-character cap as the active field. Accepted text goes to
                    // passivePassword and the passive error message is cleared.
                    passivePassword = it
                    meetingInfoV2ViewModel.passivePassword.postValue(it.trim())
                    meetingInfoV2ViewModel.passivePasswordValid.postValue("")
                }   },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next
                )

            )
        }
    }


}

/**
 * Besides the PIN field, lists one line per entry from h323GatewayInfo and then from
 * sipGatewayInfo. The share text here has no "URL : " prefix.
 */
@Composable
private fun h323ParticipantPinEdit() {


    val share by meetingInfoV2ViewModel.listenH323ConferenceInfo().observeAsState()
    val conferenceInfoData by meetingViewModel.conferenceInfoMutableLiveData.observeAsState()
    val error by meetingInfoV2ViewModel.h323PasswordValid.observeAsState()
    // The initial PIN comes from hardwarePIN and, like the other fields, is kept across
    // recompositions and recreation rather than re-read from the LiveData.
    var h323Password by rememberSaveable { mutableStateOf(conferenceInfoData?.hardwarePIN) }

    // A null or empty list renders no rows for that gateway kind.
    val h323InfoList by meetingViewModel.h323GatewayInfo.observeAsState()
    val sipInfoList by meetingViewModel.sipGatewayInfo.observeAsState()


    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,

        ) {
        Column(
            modifier = Modifier.weight(7f),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp))
        ) {
            vconsolTextview(
                stringResource(R.string.conference_share_info_h323_edit),
                textSize = dimensionResource(R.dimen.text_heading_size).value.sp
            )
            vconsolTextview(
                "$share",
                textSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                maxLine = 1,
                color = AppTheme.colors.txtSecondary
            )

            // Each entry is formatted by getH323InfoAt against the current conference data, giving
            // one single-line row per entry in list order.
            h323InfoList?.forEach { type ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp)),
                    verticalAlignment = Alignment.Top
                ) {
                    vconsolTextview(
                        getH323InfoAt(conferenceInfoData!!, type),
                        textSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                        modifier = Modifier, maxLine = 1,
                        alignment = TextAlign.Left,
                        color = AppTheme.colors.txtSecondary
                    )

                }
            }


            // SIP rows come after all h323 rows and are built the same way through getSipInfoAt.
            sipInfoList?.forEach { type ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp)),
                    verticalAlignment = Alignment.Top
                ) {
                    vconsolTextview(
                        getSipInfoAt(conferenceInfoData!!, type),
                        textSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                        modifier = Modifier, maxLine = 1,
                        alignment = TextAlign.Left,
                        color = AppTheme.colors.txtSecondary
                    )

                }
            }

            // ImeAction.Done is used because this is the last field the screen renders; the active
            // and passive fields use Next.
            vconsoleOutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                label = "Enter 6 digit PIN-code",
                isError = error.isNullOrEmpty().not(),
                errorMessage = error.toString(),
                value = h323Password!!,
                onValueChange = { if (it.length <=6) {
                    // Uses the same six-character cap, trimmed post and error reset as the other
                    // two fields, but for the h323 LiveData pair.
                    h323Password = it
                    meetingInfoV2ViewModel.h323Password.postValue(it.trim())
                    meetingInfoV2ViewModel.h323PasswordValid.postValue("")
                }   },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                )

            )
        }
    }

}
