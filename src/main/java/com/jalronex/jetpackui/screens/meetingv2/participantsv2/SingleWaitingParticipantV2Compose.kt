/*
 * Draws one entry in the waiting-participants list: an avatar, the name and, for passive
 * participants, a tag, with an accept/reject panel that slides open below it. The caller owns the
 * expanded state. Tapping the row only calls onExpandToggle, and the panel appears once the caller
 * passes isExpanded as true. Accept and reject go to a WaitingParticipantV2ControlHelper built
 * from conferenceManager and the participant. A divider closes each entry.
 */
package com.jalronex.jetpackui.screens.meetingv2.participantsv2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.jalronex.jetpackui.uicomponents.ParticipantTag
import com.jalronex.jetpackui.uicomponents.RoundedImageView
import com.jalronex.jetpackui.uicomponents.vconsolDivider
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.utils.halfSizeOfScreenWidth
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.participantsv2.ParticipantsV2ViewModel
import com.jalronex.vconsol.ui.meetingv2.participantsv2.waiting.WaitingParticipantV2ControlHelper
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis
import vc.lib.core.interfaces.IConferenceFunctions
import vc.lib.entity.Participant

@Composable
fun SingleWaitingParticipantV2Compose(
    participant: Participant,
    conferenceManager: IConferenceFunctions,
    participantsV2ViewModel: ParticipantsV2ViewModel,
    isExpanded: Boolean,
    onExpandToggle: () -> Unit,
) {
    // This is a plain constructor call, not remembered, so each recomposition builds a new helper.
    // The accept and reject lambdas use the one from the current composition.
    val waitingParticipantControlHelper = WaitingParticipantV2ControlHelper(
        conferenceManager,
        participant
    )

    Column(modifier = Modifier.fillMaxWidth()) {
        // An empty name gives an empty avatar letter. The avatar
        // shows its first letter, capitalized.
        SingleWaitingParticipant(
            participant.name?.take(1).toString().capitalize(),
            participant.name.toString(),
            imageAvailable = KotlinUtlis.isNotNullOrEmpty(participant.profilePicSmall),
            imageUrl = rememberAsyncImagePainter(participant.profilePicSmall),
            onClick = onExpandToggle,
            participant = participant,
        )

        // The panel animates in and out whenever isExpanded changes. If the caller never flips the
        // flag in onExpandToggle, taps on the row show nothing.
        AnimatedVisibility(visible = isExpanded) {
            ExpandedParticipantOptions(
                acceptButtonClick = {
                    waitingParticipantControlHelper.accept()
                },
                rejectButtonClick = {
                    waitingParticipantControlHelper.reject()
                },
            )
        }

        // The divider sits after the AnimatedVisibility block, so when the options are open it
        // falls below them and not between the name row and the panel.
        vconsolDivider(
            modifier = Modifier.padding(0.dp),
            thickness = 1.dp,
            color = AppTheme.colors.bgSecondary,
        )
    }
}

/**
 * The caller above passes every argument. The defaults apply only where arguments are left out,
 * and participant has no default, so it must always be given.
 */
@Composable
private fun SingleWaitingParticipant(
    iconText: String = "S",
    username: String = "sample text",
    imageAvailable: Boolean = false,
    imageUrl: Painter? = null,
    onClick: () -> Unit = {},
    participant: Participant,
) {
    // The click modifier covers the full-width row, so a tap on the avatar, the name or the empty
    // space all toggle the panel.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                onClick = onClick,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier.padding(
                dimensionResource(id = R.dimen.component_default_margin),
            ),
            contentAlignment = Alignment.TopStart,
        ) {
            // imageAvailable comes from the non-empty check on profilePicSmall made by the caller.
            // The painter is still built when that URL is empty, and iconText is the letter
            // fallback.
            RoundedImageView(
                text = iconText,
                imageAvailable = imageAvailable,
                imageUrl = imageUrl,
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 0.dp,
                    vertical = dimensionResource(
                        id = R.dimen.component_default_margin,
                    ),
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // The name is capped at half the screen width and one line, so a long name stays
            // inside that width and does not push the tag or the row layout aside.
            vconsolTextview(
                text = username,
                fontSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
                textAlignment = TextAlign.Left,
                modifier = Modifier
                    .width(halfSizeOfScreenWidth())
                    .padding(
                        start = 0.dp,
                        top = 0.dp,
                        end = 0.dp,
                        bottom = dimensionResource(id = R.dimen.margin_5_dp),
                    ),
                maxLines = 1,
            )

            // This is an exact, case-sensitive string match, so a type of "Passive" or any other
            // value shows no tag.
            if (participant.type == "passive") {
                ParticipantTag(
                    tagName = stringResource(id = R.string.passive),
                    bgColor = AppTheme.colors.bgQuinary,
                )
            }
        }
    }
}

@Composable
private fun ExpandedParticipantOptions(
    acceptButtonClick: () -> Unit,
    rejectButtonClick: () -> Unit,
) {
    // SpaceAround gives the two actions equal space on both sides across the full width. The
    // bgSecondary background matches the divider color, so the panel reads as part of the entry.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = AppTheme.colors.bgSecondary,
            )
            .padding(
                dimensionResource(id = R.dimen.component_default_margin),
            ),

        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Top,
    ) {
        // indication = null removes the press ripple, so a tap gives no visual feedback here. Each
        // tap calls accept on the helper again.
        vconsolTextview(
            text = stringResource(id = R.string.accept),
            fontSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
            textAlignment = TextAlign.Center,
            modifier = Modifier
                .clickable(
                    interactionSource = MutableInteractionSource(),
                    indication = null,
                    onClick = { acceptButtonClick() },
                ),
            textColor = colorResource(id = R.color.bg_brand_primary),
        )

        // This is the same click setup as accept, with the warning color marking rejection. A tap
        // calls reject on the helper.
        vconsolTextview(
            text = stringResource(id = R.string.reject),
            fontSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
            textAlignment = TextAlign.Center,
            modifier = Modifier
                .clickable(
                    interactionSource = MutableInteractionSource(),
                    indication = null,
                    onClick = { rejectButtonClick() },
                ),
            textColor = colorResource(id = R.color.bg_warning),
        )
    }
}
