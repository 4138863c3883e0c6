/*
 * Renders the body of a dialog that asks the user to allow or deny turning their camera or
 * microphone back on after someone else changed it. The heading and explanatory line are picked
 * from the mute type string, with the muting party's name put before the explanation. The two
 * buttons pass the choice straight to the hosting dialog fragment. The composable keeps no state
 * of its own beyond storing the last view model it was given.
 */
package com.jalronex.jetpackui.screens.meetingv2.unmutepermissiondialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.vconsolButton
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.unmutepermission.UnmutePermissionDialogFragmentV2
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * File-level and shared by every call of the composable; each composition overwrites it with the
 * latest view model.
 */
private var meetingViewModel: SfuMeetingViewModel? = null

@Composable
fun UnmutePermissionDialogV2Compose(
    viewModel: SfuMeetingViewModel,
    muteType: String,
    mutedBy: String,
    unmutePermissionDialogFragment: UnmutePermissionDialogFragmentV2
) {
    meetingViewModel = viewModel
    // Only "video" selects the camera heading; "audio" or any other value gets the microphone
    // heading.
    val heading = if (muteType == "video") stringResource(R.string.txt_turn_on_camera) else stringResource(
        R.string.txt_unmute_mic
    )
    // Only "audio" selects the microphone text; for example mutedBy "Host" with muteType "video"
    // yields "Host " followed by the camera explanation.
    val infoText = if (muteType == "audio") mutedBy+" "+stringResource(R.string.txt_mic_unmute_sub) else mutedBy+" "+stringResource(R.string.txt_camera_unmute_sub)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(R.dimen.component_default_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The inner column centres the texts, while the outer column keeps start alignment for the
        // button row below.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            vconsolTextview(
                text = heading,
                textsize_ = dimensionResource(R.dimen.text_heading_size).value.sp
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.component_default_margin)))
            vconsolTextview(
                text = infoText,
                textsize_ = dimensionResource(R.dimen.normal_text_size).value.sp
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.component_default_margin)))
        }
        // End arrangement pushes both buttons right; the allow button's end padding separates it
        // from deny.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            vconsolButton(
                text = stringResource(R.string.btn_allow),
                modifier = Modifier.padding(end = dimensionResource(R.dimen.component_default_margin)),
                ontap =  {
                    unmutePermissionDialogFragment.handlePermissionAccept()
                }
            )
            vconsolButton(
                text = stringResource(R.string.btn_deny),
                modifier = Modifier,
                ontap =  {
                    unmutePermissionDialogFragment.handlePermissionReject()
                }
            )
        }

    }
}
