/*
 * Builds the in-meeting conference info screen in Jetpack Compose and switches between a read-only
 * info view and an edit view. MeetingShareinfoV2Compose stores its two view models in file-level
 * lateinit variables, and every other composable here reads them instead of taking them as
 * parameters, so those composables must only run after it. Each section turns view-model LiveData
 * into Compose state with observeAsState. Each such value is null until the LiveData first emits.
 * Moderators also see the active, passive, H.323, gateway and webinar sections. The plain helper
 * functions near the end build the gateway address strings.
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.screens.SecureMeetingCardForShareScreenCompose
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.entity.ConferenceInfo
import com.jalronex.vconsol.ui.meetingv2.meetingInfov2.MeetingInfoV2ViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.ConfigUtils

/**
 * Assigned on every composition of MeetingShareinfoV2Compose; reading it earlier throws
 * UninitializedPropertyAccessException. Its internal visibility also makes it reachable from the
 * rest of the module.
 */
internal lateinit var meetingInfoV2ViewModel: MeetingInfoV2ViewModel

/**
 * Same lifecycle as meetingInfoV2ViewModel, but private to this file; meetingShareInfo and the
 * section composables read it for conference, role and gateway data.
 */
private lateinit var meetingViewModel: SfuMeetingViewModel

/**
 * Entry composable that keeps one saveable Boolean deciding which view to show. The flag survives
 * recomposition and configuration changes, and the view-model assignments run on every
 * recomposition, so the file-level references always point at the instances from the latest call.
 */
@Composable
internal fun MeetingShareinfoV2Compose(
    viewModel: SfuMeetingViewModel,
    viewModel2: MeetingInfoV2ViewModel
) {
    // These assignments must come before any child composable is called, because the children
    // dereference the lateinit fields directly.
    meetingViewModel = viewModel
    meetingInfoV2ViewModel = viewModel2
    // true shows the info screen, false shows the edit screen
    var meetingInfoEdit by rememberSaveable {
        mutableStateOf(true)
    }

    // True means the info view and false means the edit view; the flag starts true, so the screen
    // always opens in info mode.
    if (meetingInfoEdit) {
        // Tapping Edit asks the view model to fetch the current passwords before flipping the
        // flag, so the fetch has started when the edit view composes.
        meetingShareInfo(
            backOnClick = {},
            editBtnClick = {
                meetingInfoV2ViewModel.fetchCurrentPasswords()
                meetingInfoEdit = false
            })
    } else {
        // Back clears the view model's validation state before returning to the info view, while
        // Done returns without clearing it.
        MeetingShareInfoV2Edit(
            meetingViewModel, meetingInfoV2ViewModel,
            backOnClick = {
                meetingInfoV2ViewModel.clearValidation()
                meetingInfoEdit = true
            },
            doneOnClick = {
                meetingInfoEdit = true
            })
    }
}

/**
 * Read-only info view that observes connection, conference, conference-info, waiting-mode, secure
 * and authenticate LiveData from meetingViewModel. backOnClick is wired to the top bar's back
 * button and editBtnClick to the Edit label.
 */
@Composable
internal fun meetingShareInfo(
    backOnClick: () -> Unit,
    editBtnClick: () -> Unit
) {

    val connectionState = meetingViewModel.connectionDataMutableLiveData.observeAsState()
    val conferenceInfoState = meetingViewModel.conferenceInfoMutableLiveData.observeAsState()
    val conferenceState = meetingViewModel.conferenceMutableLiveData.observeAsState()
    val conferenceManager = meetingViewModel.conferenceManager
    val modeWaiting =
        meetingViewModel.modeWaitingLiveData.observeAsState()

    val secureState = meetingViewModel.secureMutableLiveData.observeAsState()
    val authenticateState = meetingViewModel.authenticateMutableLiveData.observeAsState()

    // A worked case: role "moderator" with modeWaiting false gives true. The same role with
    // modeWaiting still null gives false, because null == false is false. A missing
    // conferenceManager also gives false.
    val isModerator =
        (conferenceManager?.me()?.role == "moderator") && (modeWaiting.value == false)

    // conferenceTitle and conferenceMeetingId are later dereferenced with !!, so
    // conferenceMutableLiveData must already hold a value with both set whenever this view
    // composes.
    val conferenceTitle = conferenceState.value?.title
    val conferenceDesc = conferenceState.value?.description
    val conferenceMeetingId = conferenceState.value?.meetingId

    Scaffold(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(R.dimen.dimen_16dp)),
        backgroundColor = AppTheme.colors.bgPrimary,
        topBar = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The back button only forwards to the caller's callback; any navigation is up to
                // the caller.
                BackButton {
                    backOnClick()
                }

                vconsolTextview(
                    text = "Conference Info",
                    fontSize = dimensionResource(R.dimen.text_heading_size).value.sp
                )

                // Edit appears only for moderators whose branding configuration enables conference
                // editing.
                if (isModerator && ConfigUtils.getConferenceEditInfoEnabled(meetingViewModel.brandingConfiguration)) {
                    vconsolTextview(
                        text = "Edit",
                        modifier = Modifier.clickable { editBtnClick() },
                        fontSize = dimensionResource(R.dimen.text_heading_size).value.sp,
                        color = AppTheme.colors.txtBrandPrimary
                    )
                } else {
                    // The blank text keeps the row at three children, so SpaceBetween places the
                    // heading the same way whether or not Edit is shown.
                    vconsolTextview(
                        text = "",
                        fontSize = dimensionResource(R.dimen.text_heading_size).value.sp,
                        color = AppTheme.colors.txtBrandPrimary
                    )
                }
            }
        },
    ) {
        // The nested-scroll interop connection lets this column's scrolling reach an enclosing
        // View-system nested-scrolling parent, and verticalScroll makes the content scrollable
        // within the Scaffold body.
        Column(
            modifier = Modifier
                .nestedScroll(rememberNestedScrollInteropConnection())
                .fillMaxSize()
                .background(AppTheme.colors.bgPrimary)
                .padding(top = dimensionResource(id = R.dimen.component_default_margin))
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_16dp)),
            horizontalAlignment = Alignment.Start
        ) {
            // The card appears when either flag is true. Each flag is passed as a strict Boolean
            // comparison, so a not-yet-emitted null counts as false.
            if (secureState.value == true || authenticateState.value == true) {
                SecureMeetingCardForShareScreenCompose(
                    secured = secureState.value == true,
                    authenticated = authenticateState.value == true
                )
            }

            // Conference title and description
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp)),
                horizontalAlignment = Alignment.Start
            ) {
                // Throws if the conference title is null; see the precondition noted where the
                // title is read.
                vconsolTextview(
                    text = conferenceTitle!!,
                    fontSize = dimensionResource(R.dimen.text_heading_size).value.sp
                )
                // A null or empty description hides the row entirely instead of leaving a blank
                // line.
                if (!conferenceDesc.isNullOrEmpty()) {
                    vconsolTextview(
                        text = conferenceDesc,
                        fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                        color = AppTheme.colors.txtSecondary,
                    )
                }
            }
            // Conference ID
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp)),
                horizontalAlignment = Alignment.Start
            ) {
                // The label comes from a string resource, while the value below comes from the
                // observed conference.
                vconsolTextview(
                    text = stringResource(R.string.meeting_info_conference_id_label),
                    fontSize = dimensionResource(R.dimen.text_heading_size).value.sp,
                )
                vconsolTextview(
                    text = conferenceMeetingId!!,
                    fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                    color = AppTheme.colors.txtSecondary
                )
            }

            // Conference infos
            if (isModerator) {
                // The active-participant section gets the raw conference so it can apply its own
                // media-server check.
                activeParticipantInfoCompose(conferenceState.value)
                // connectionState and its feature must be non-null here, or the !! throws.
                val feature = connectionState.value?.feature!!
                // Because && short-circuits, passiveEnabled!! is only evaluated when
                // feature.passive is true.
                if (feature.passive && conferenceInfoState.value?.passiveEnabled!!) {
                    passiveParticipantInfoCompose()
                }
                if (feature.webinar) {
                    // When mediaServer equals "V2", return@Column leaves the column lambda and
                    // skips the webinar row. A null mediaServer compares unequal, so the webinar
                    // row is still shown.
                    if (conferenceState.value?.mediaServer.equals("V2")) {
                        return@Column
                    }
                    webinarParticipantInfoCompose()
                }

            }
        }
    }
}

/**
 * Renders the active-participant URL with a share icon. For conferences not on the "V2" media
 * server, it then adds the H.323 row and the H.323 and SIP gateway blocks.
 */
@Composable
private fun activeParticipantInfoCompose(
    conference: ConferanceData?
) {
    // Until the LiveData emits, the URL row below shows an empty text.
    val conferenceActiveURL = meetingInfoV2ViewModel.listenActiveConferenceInfo()
        .observeAsState()

    val conferenceInfo =
        meetingViewModel.conferenceInfoMutableLiveData.observeAsState()

    // Copies gateway lists from the conference info into the view model's own LiveData. postValue
    // applies the value on the main thread later, so the states observed below pick it up on a
    // following recomposition.
    conferenceInfo.value?.h323GatewayInfo?.let {
        meetingViewModel.h323GatewayInfo.postValue(it)
    }

    conferenceInfo.value?.sipGatewayInfo?.let {
        meetingViewModel.sipGatewayInfo.postValue(it)
    }

    // These states drive the gateway blocks; each block appears only once its LiveData holds a
    // non-null list.
    val h323GatewayInfo = meetingViewModel.h323GatewayInfo.observeAsState()

    val sipGatewayInfo = meetingViewModel.sipGatewayInfo.observeAsState()


    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The URL column (weight 7) and the icon column (weight 1) split the row 7:1, so the text
        // gets seven eighths of the width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    bottom = 8.dp
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.weight(7f),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp)),
                horizontalAlignment = Alignment.Start
            ) {
                vconsolTextview(
                    text = stringResource(R.string.conference_share_info_active_title),
                    fontSize = dimensionResource(R.dimen.text_heading_size).value.sp
                )

                // Shows an empty line until the URL emits, and maxLines = 1 keeps a long URL to a
                // single line.
                vconsolTextview(
                    text = "${conferenceActiveURL.value ?: ""}",
                    fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                    color = AppTheme.colors.txtSecondary,
                    maxLines = 1
                )
            }
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                // The background is applied before size and padding, so it fills a 40 dp circle,
                // and the 8 dp padding leaves 40 − 2×8 = 24 dp for the image.
                vconsolIcon(
                    imageVector = painterResource(R.drawable.ic_share_without_border),
                    modifier = Modifier
                        .background(
                            color = AppTheme.colors.bgSecondary,
                            shape = CircleShape
                        )
                        .size(40.dp)
                        .padding(8.dp)
                        .clickable {
                        },
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(
                        color = AppTheme.colors.bgQuaternary
                    )
                )
            }
        }
        // The "V2" check ends the column early, so the H.323 row and both gateway blocks are left
        // out for that media server.
        if (conference?.mediaServer.equals("V2")) {
            return@Column
        }
        h323ParticipantInfoCompose()
        // Both gateway blocks also need conference info; with it absent, neither appears even if
        // the gateway lists exist.
        conferenceInfo.value?.let { info ->

            h323GatewayInfo.value?.let { h323GatewayInfo ->
                ShareInfoWithoutShareButton(
                    heading = "Share H.323 gateway info",
                    info,
                    gatewayInfoList = h323GatewayInfo
                )
            }

            // isH323 = false makes each gateway render as meetingID@gateway followed by the bare
            // gateway string.
            sipGatewayInfo.value?.let { sipGatewayInfo ->
                ShareInfoWithoutShareButton(
                    heading = "Share SIP gateway info",
                    conference = info,
                    isH323 = false,
                    gatewayInfoList = sipGatewayInfo
                )
            }
        }


    }
}

/**
 * Passive-participant URL row with the same layout as the active row. It is only called when both
 * the feature flag and passiveEnabled are true.
 */
@Composable
private fun passiveParticipantInfoCompose() {
    // Shows an empty text until the passive URL LiveData emits.
    val conferencePassiveURL =
        meetingInfoV2ViewModel.listenPassiveConferenceInfo().observeAsState()
    // Observed here but not read in this row.
    val conferenceInfo =
        meetingViewModel.conferenceInfoMutableLiveData.observeAsState()

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(7f),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp)),
            horizontalAlignment = Alignment.Start
        ) {
            vconsolTextview(
                text = stringResource(R.string.conference_share_info_passive_title),
                fontSize = dimensionResource(R.dimen.text_heading_size).value.sp
            )

            vconsolTextview(
                text = "${conferencePassiveURL.value ?: ""}",
                fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                color = AppTheme.colors.txtSecondary,
                maxLines = 1
            )
        }
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            vconsolIcon(
                imageVector = painterResource(R.drawable.ic_share_without_border),
                modifier = Modifier
                    .background(
                        color = AppTheme.colors.bgSecondary,
                        shape = CircleShape
                    )
                    .size(40.dp)
                    .padding(8.dp)
                    .clickable {
                    },
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(
                    color = AppTheme.colors.bgQuaternary
                )
            )
        }
    }


}

/**
 * H.323 row showing the URL and the hardware PIN, with no share icon, unlike the other rows.
 */
@Composable
private fun h323ParticipantInfoCompose() {
    // Shows an empty text until the H.323 URL LiveData emits.
    val conferenceH3232URL = meetingInfoV2ViewModel.listenH323ConferenceInfo().observeAsState()
    // Read only for the PIN line; until it emits, the PIN line shows just its label.
    val conferenceInfo =
        meetingViewModel.conferenceInfoMutableLiveData.observeAsState()

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = dimensionResource(R.dimen.dimen_8dp)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Column(
            modifier = Modifier.weight(7f),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp)),
            horizontalAlignment = Alignment.Start
        ) {
            // The title and URL stack with 8 dp spacing, and the vertical padding on the row
            // separates it from the active row above.
            vconsolTextview(
                text = stringResource(R.string.conference_share_info_h323_title),
                fontSize = dimensionResource(R.dimen.text_heading_size).value.sp
            )

            vconsolTextview(
                text = "${conferenceH3232URL.value ?: ""}",
                fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                color = AppTheme.colors.txtSecondary,
                maxLines = 1
            )

            // Prints "PIN : " with no value while conferenceInfo is absent or has no hardwarePIN.
            vconsolTextview(
                text = "PIN : ${conferenceInfo.value?.hardwarePIN ?: ""}",
                fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                color = AppTheme.colors.txtSecondary,
                maxLines = 1
            )
        }
    }
}

/**
 * Webinar URL row with a share icon, shown only to moderators whose connection feature has webinar
 * set and whose media server is not "V2".
 */
@Composable
private fun webinarParticipantInfoCompose() {
    // Empty text is shown until this LiveData emits.
    val conferenceWebinarURL = meetingInfoV2ViewModel.listenWebinarInfo().observeAsState()

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(7f),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp)),
            horizontalAlignment = Alignment.Start
        ) {

            vconsolTextview(
                text = stringResource(R.string.conference_share_info_webinar_title),
                fontSize = dimensionResource(R.dimen.text_heading_size).value.sp
            )

            vconsolTextview(
                text = "${conferenceWebinarURL.value ?: ""}",
                fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                color = AppTheme.colors.txtSecondary,
                maxLines = 1
            )
        }
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            vconsolIcon(
                imageVector = painterResource(R.drawable.ic_share_without_border),
                modifier = Modifier
                    .background(
                        color = AppTheme.colors.bgSecondary,
                        shape = CircleShape
                    )
                    .size(40.dp)
                    .padding(8.dp)
                    .clickable {
                    },
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(
                    color = AppTheme.colors.bgQuaternary
                )
            )
        }
    }
}

/**
 * Formats meetingID@ip; for example, meetingID 123 and ip gw give 123@gw.
 */
fun getH323InfoAt(conference: ConferenceInfo, ip: String): String {
    return "${conference.meetingID}@${ip}"
}

/**
 * Puts the ip first with a double-hash separator; for example, ip gw and meetingID 123 give
 * gw##123.
 */
fun getH323InfoHash(conference: ConferenceInfo, ip: String): String {
    return "${ip}##${conference.meetingID}"
}

/**
 * Same shape as the H.323 at-form; for example, meetingID 123 and url host give 123@host.
 */
fun getSipInfoAt(conference: ConferenceInfo,url:String): String {
    return "${conference.meetingID}@${url}"
}

/**
 * Lists each gateway as two single-line texts under one heading, then one PIN line for the whole
 * list. With H.323 the lines are the at-form and the hash-form. With SIP they are the at-form and
 * the bare gateway. For example, two gateways give four lines plus the PIN, and an empty list
 * gives only the heading and the PIN.
 */
@Composable
fun ShareInfoWithoutShareButton(
    heading: String,
    conference: ConferenceInfo,
    isH323: Boolean = true,
    gatewayInfoList: List<String>,
) {
    Column(
        modifier = Modifier.padding(vertical = dimensionResource(R.dimen.dimen_8dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp)),
            horizontalAlignment = Alignment.Start
        ) {

            vconsolTextview(
                text = heading,
                fontSize = dimensionResource(R.dimen.text_heading_size).value.sp,
                textAlign = TextAlign.Left,
                modifier = Modifier,
                maxLines = 1
            )

            // List order is kept, and duplicate gateways are rendered twice.
            for (gateway in gatewayInfoList) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(
                        dimensionResource(R.dimen.dimen_8dp)
                    ),
                    verticalAlignment = Alignment.Top
                ) {
                    vconsolTextview(
                        text = if (isH323) getH323InfoAt(conference,gateway) else getSipInfoAt(conference,gateway),
                        fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                        textAlign = TextAlign.Left,
                        modifier = Modifier,
                        color = AppTheme.colors.txtSecondary,
                        maxLines = 1
                    )
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(
                        dimensionResource(R.dimen.dimen_8dp)
                    ),
                    verticalAlignment = Alignment.Top
                ) {
                    // In SIP mode the second line is the gateway string itself, without the
                    // meeting ID.
                    vconsolTextview(
                        text = if (isH323) getH323InfoHash(conference,gateway) else "$gateway",
                        fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                        textAlign = TextAlign.Left,
                        modifier = Modifier,
                        color = AppTheme.colors.txtSecondary,
                        maxLines = 1
                    )
                }
            }

            // The PIN row sits outside the loop, so it appears exactly once regardless of how many
            // gateways there are.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(
                    dimensionResource(R.dimen.dimen_8dp)
                ),
                verticalAlignment = Alignment.Top
            ) {
                vconsolTextview(
                    text = "PIN : ${conference.hardwarePIN}",
                    fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                    textAlign = TextAlign.Left,
                    modifier = Modifier,
                    color = AppTheme.colors.txtSecondary,
                    maxLines = 1
                )
            }

        }
    }
}
