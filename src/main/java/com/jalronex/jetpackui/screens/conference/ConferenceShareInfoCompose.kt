/*
 * Renders the conference share sheet by observing three LiveData strings from the view model
 * (active, passive and webinar info) and drawing each as a titled row whose round icon calls the
 * matching share method back on the view model. When the branding feature's media server is "V1",
 * it also lists H.323 and SIP gateway entries without a share button, each formatted from the
 * conference meeting ID by the three string helpers at the end. The passive and webinar rows are
 * each gated by their own feature flags. A Done button at the bottom calls onBack.
 */
package com.jalronex.jetpackui.screens.conference

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.vconsolDivider
import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.conference.conferenceShareInfo.ConferenceShareInfoViewModel
import com.jalronex.vconsol.ui.home.conference.entity.Conference
import com.jalronex.vconsol.ui.theming.AppTheme

@Composable
fun ConferenceShareInfoCompose(viewModel: ConferenceShareInfoViewModel) {
    // observeAsState yields null until each LiveData emits, so the rows below fall back to an
    // empty string rather than showing "null".
    val activeInfo by viewModel.listenActiveConferenceInfo().observeAsState()
    val passiveInfo by viewModel.listenPassiveConferenceInfo().observeAsState()
    val webinarInfo by viewModel.listenWebinarConferenceInfo().observeAsState()
    // The conference may be null; every gateway check below uses safe calls, so a null conference
    // just hides both gateway sections.
    val conference = viewModel.conference
    val feature = viewModel.brandingConfiguration.feature
    // This is false when feature is null or mediaServer is any other value. It gates both gateway
    // sections and the webinar row, but not the passive row.
    val isV1Enabled =
        feature?.mediaServer == "V1"

    // The nested-scroll interop connection lets this Compose column take part in nested scrolling
    // with a View-based parent that hosts it.
    Column(
        modifier = Modifier
            .nestedScroll(rememberNestedScrollInteropConnection())
            .fillMaxWidth()
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(R.dimen.component_default_margin)),
        horizontalAlignment = Alignment.Start,
    ) {
        // The active row is shown unconditionally, and its icon tap shares the active info.
        ShareInfoSingleRow(
            stringResource(R.string.conference_share_info_active_title),
            activeInfo?.toString() ?: ""
        ) {
            viewModel.shareActiveConferenceInfo()
        }
        if (conference?.h323GatewayInfo != null && conference.h323GatewayInfo?.isNotEmpty() == true && isV1Enabled)
            conference.h323GatewayInfo?.let { ShareInfoWithoutShareButton("H.323 gateway info", conference, true, it) }
        // Passing false makes the gateway composable use the SIP format for the first line and the
        // raw entry for the second.
        if (conference?.sipGatewayInfo != null && conference.sipGatewayInfo?.isNotEmpty() == true && isV1Enabled)
            conference.sipGatewayInfo?.let { ShareInfoWithoutShareButton("SIP gateway info", conference, false, it) }
        // The passive row depends only on the passive flag, so it can appear even when the media
        // server is not V1.
        if (viewModel.brandingConfiguration.feature?.passive == true) {
            vconsolDivider(thickness = 1.dp)
            ShareInfoSingleRow(
                stringResource(R.string.conference_share_info_passive_title),
                passiveInfo?.toString() ?: ""
            ) {
                viewModel.sharePassiveConferenceInfo()
            }
        }
        // The webinar row needs both the webinar flag and the V1 media server.
        if (viewModel.brandingConfiguration.feature?.webinar == true && isV1Enabled) {
            vconsolDivider(thickness = 1.dp)
            ShareInfoSingleRow(
                stringResource(R.string.conference_share_info_webinar_title),
                webinarInfo?.toString() ?: ""
            ) {
                viewModel.shareWebinarConferenceInfo()
            }
        }
        // The outlined button has a transparent background and the theme's primary text color, and
        // it only delegates to the view model's onBack.
        OutlinedButton(
            onClick = {
                viewModel.onBack()
            },
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.outlinedButtonColors(
                Color.Transparent,
                contentColor = AppTheme.colors.txtPrimary
            ),
            contentPadding = PaddingValues(dimensionResource(R.dimen.component_default_margin)),
        ) {
            vconsolTextview("Done", textAlign = TextAlign.Center)
        }
    }
}

@Composable
fun ShareInfoWithoutShareButton(heading: String, conference: Conference, isH323: Boolean = true,gatewayInfoList: List<String>) {
    Column(
        modifier = Modifier.padding(vertical = dimensionResource(R.dimen.dimen_8dp)),
    ) {
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp))) {
            vconsolTextview(
                text = heading,
                fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                textAlign = TextAlign.Left,
                fontWeight = FontWeight.Bold,
            )
            // Each entry produces two rows with the same link icon, so n entries give 2n rows
            // before the PIN.
            gatewayInfoList.forEach { gatewayInfo ->
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy( dimensionResource(R.dimen.dimen_8dp)), verticalAlignment = Alignment.Top) {
                    vconsolIcon(painterResource(id = R.drawable.ic_link), modifier = Modifier.size(dimensionResource(R.dimen.link_icon_size)), contentScale = ContentScale.Fit, colorFilter = ColorFilter.tint(AppTheme.colors.txtSecondary))
                    vconsolTextview(if (isH323) getH323InfoAt(conference,gatewayInfo) else getSipInfoAt(conference,gatewayInfo), fontSize = dimensionResource(R.dimen.normal_text_size).value.sp, textAlign = TextAlign.Left, color = AppTheme.colors.txtSecondary)
                }
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy( dimensionResource(R.dimen.dimen_8dp)), verticalAlignment = Alignment.Top) {
                    vconsolIcon(painterResource(id = R.drawable.ic_link), modifier = Modifier.size(dimensionResource(R.dimen.link_icon_size)), contentScale = ContentScale.Fit, colorFilter = ColorFilter.tint(AppTheme.colors.txtSecondary))
                    vconsolTextview(if (isH323) getH323InfoHash(conference, gatewayInfo) else gatewayInfo , fontSize = dimensionResource(R.dimen.normal_text_size).value.sp, textAlign = TextAlign.Left, color = AppTheme.colors.txtSecondary)
                }
            }

            // The hardware PIN row is drawn once after the loop, for both H.323 and SIP, and even
            // when the list is empty.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy( dimensionResource(R.dimen.dimen_8dp)), verticalAlignment = Alignment.Top) {
                vconsolIcon(painterResource(id = R.drawable.ic_key), modifier = Modifier.size(dimensionResource(R.dimen.key_icon_size)), contentScale = ContentScale.Fit, colorFilter = ColorFilter.tint(AppTheme.colors.txtSecondary))
                vconsolTextview(conference.hardwarePIN, fontSize = dimensionResource(R.dimen.normal_text_size).value.sp, textAlign = TextAlign.Left, color = AppTheme.colors.txtSecondary)
            }
        }
    }
}

/**
 * A heading with a single link line on the left and a circular share icon on the right. Only the
 * icon is clickable, and it invokes onClick.
 */
@Composable
fun ShareInfoSingleRow(heading: String = "", url: String = "", onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = dimensionResource(R.dimen.dimen_8dp)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 9f and 1f weights split the row width 90% to the text column and 10% to the icon
        // column.
        Column(modifier = Modifier.weight(9f)) {
            vconsolTextview(
                text = heading,
                fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                textAlign = TextAlign.Left,
                fontWeight = FontWeight.Bold,
            )
            Row(
                modifier = Modifier.padding(vertical = dimensionResource(R.dimen.dimen_8dp)),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                vconsolIcon(
                    painterResource(id = R.drawable.ic_link),
                    modifier = Modifier.size(dimensionResource(R.dimen.link_icon_size)),
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(AppTheme.colors.txtSecondary)
                )
                vconsolTextview(
                    text = url,
                    fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                    textAlign = TextAlign.Left,
                    color = AppTheme.colors.txtSecondary,
                )
            }
        }
        Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.End) {
            // The interaction source is remembered so the same instance survives recomposition.
            // With indication set to null, a tap draws no ripple.
            val source = remember { MutableInteractionSource() }
            // Modifier order matters here. The background is drawn before size, so the circle
            // fills the full 40dp. The 8dp padding then insets the icon, and because clickable
            // comes after padding, the tap area is the inner region rather than the whole circle.
            vconsolIcon(
                painterResource(id = R.drawable.ic_share_without_border),
                modifier = Modifier
                    .background(color = AppTheme.colors.bgSecondary, shape = CircleShape)
                    .size(40.dp)
                    .padding(8.dp)
                    .clickable(
                        interactionSource = source, indication = null
                    ) { onClick() },
                colorFilter = ColorFilter.tint(AppTheme.colors.bgQuaternary),
                contentScale = ContentScale.Fit
            )
        }

    }

}

fun getH323InfoAt(conference: Conference, ip : String) : String {
    return "${conference.meetingID}@${ip}"
}

fun getH323InfoHash(conference: Conference, ip : String) : String {
    return "${ip}##${conference.meetingID}"
}


/**
 * Uses the same "meetingID@address" shape as the H.323 form, applied to a SIP gateway entry.
 */
fun getSipInfoAt(conference: Conference, url : String) : String {

    return "${conference.meetingID}@${url}"
}
