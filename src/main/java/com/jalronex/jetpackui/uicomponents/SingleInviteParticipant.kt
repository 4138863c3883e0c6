/*
 * Two composable rows for conference participant lists. Each row shows a rounded avatar with an
 * online-status indicator layered in its bottom-end corner, then a column with the display name,
 * an optional moderator tag and a secondary line. SingleInviteParticipant takes its avatar, name
 * and online flag straight from the caller and reads only the moderator flag and contact from the
 * invited participant. SingleActiveConferenceParticipant works out the name, avatar and presence
 * from an optional user entity and view model, falls back to the history participant's name, and
 * shows call timing underneath. In both rows, tapping anywhere on the full-width row calls
 * onClick.
 */
package com.jalronex.jetpackui.uicomponents

import android.annotation.SuppressLint
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import com.jalronex.vconsol.ui.home.conference.entity.InvitedParticipant
import com.jalronex.vconsol.ui.home.history.entity.HistoryParticipant
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities

/**
 * iconText, imageAvailable, imageUrl, username and online are not derived from participant, so the
 * caller must keep them consistent with it.
 */
@Composable
fun SingleInviteParticipant(
    participant: InvitedParticipant,
    iconText:String = "S",
    username:String= "sample text",
    imageAvailable:Boolean = false,
    imageUrl: Painter? = null,
    onClick: () -> Unit,
    online: Boolean = false
) {

    Row(
        modifier = Modifier.fillMaxWidth().clickable (onClick = onClick ),
        verticalAlignment = Alignment.CenterVertically
    ) {

       // The Box aligns its children to BottomEnd, so the status indicator, drawn after the
       // avatar, sits over the avatar's lower-right corner.
       Box(contentAlignment=Alignment.BottomEnd) {
           RoundedImageView(text = iconText, imageAvailable = imageAvailable,
               imageUrl = imageUrl, textFontSize = dimensionResource(R.dimen.dimen_16dp))

           userOnlineStatusCompose(online)



       }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimensionResource(R.dimen.component_default_margin)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start) {
            vconsolTextview(username, fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                align = TextAlign.Left, modifier = Modifier
                    .padding(bottom = dimensionResource(R.dimen.dimen_8dp)))
            // The moderator tag goes between the name and the contact line, so the contact line
            // appears last when both are present.
            if(participant.moderator)
            {

                ParticipantTag(stringResource(R.string.moderator_tag), colorResource(R.color.bg_brand_primary))


            }

            // The contact line is left out when contact is null or empty, and the `?: ""` only
            // satisfies the nullable type.
            if (KotlinUtlis.isNotNullOrEmpty(participant.contact)) {
                vconsolTextview(participant.contact ?: "", fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                    align = TextAlign.Left, modifier = Modifier.padding(
                        bottom = dimensionResource(R.dimen.dimen_8dp)),color = AppTheme.colors.txtSecondary)
            }

        }
    }
}
@SuppressLint("StateFlowValueCalledInComposition")
@Composable
fun SingleActiveConferenceParticipant(
    participant: HistoryParticipant,
    iconText: String = "S",
    username: String = "sample text",
    imageAvailable: Boolean = false,
    imageUrl: Painter? = null,
    onClick: () -> Unit,
    entity: UserEntity?,
    model: ApplicationActivityViewModel?,
) {
    // entity and model may both be null. Every value below then falls back, so the row still
    // renders using the participant's name alone.
    val user = entity
    // Coil loads the small profile picture asynchronously. The painter is created even when the
    // URL is null, and isImageAvailable is passed alongside it as the flag.
    val painter = rememberAsyncImagePainter(model = user?.profilePicSmall)
    // A null model, a null map or a missing entry for the user all give false.
    val status = model?.presenceOnlineStatusHashMap?.get(user?.id ?: "") ?: false
    val isImageAvailable = KotlinUtlis.isNotNullOrEmpty(user?.profilePicSmall)
    // Prefer the user's nickname, then the user's name, then the participant's name
    val name = if (KotlinUtlis.isNotNullOrEmpty(user?.nickName))
        // The `?: ""` never applies here because the check has already passed. For example, an
        // empty nickName with name "abc" resolves to "abc".
        user?.nickName ?: ""
    else if (KotlinUtlis.isNotNullOrEmpty(user?.name))
        user?.name ?: ""
    else
        participant.name ?: ""

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Box(contentAlignment = Alignment.BottomEnd) {
            // The avatar letter is the capitalised first character of the resolved name, so "abc"
            // gives "A". An empty name gives an empty string.
            RoundedImageView(
                text = name.firstOrNull()?.toString()?.capitalize() ?: "",
                imageAvailable = isImageAvailable,
                imageUrl = painter,
                textFontSize = dimensionResource(R.dimen.dimen_16dp)
            )

            userOnlineStatusCompose(status)


        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimensionResource(R.dimen.component_default_margin)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            vconsolTextview(
                name,
                fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                align = TextAlign.Left, modifier = Modifier
                    .padding(
                        bottom = dimensionResource(R.dimen.dimen_8dp)
                    )
            )
            // Unlike the invited row's boolean flag, moderator status here is an exact,
            // case-sensitive match on the role string.
            if (participant.role == "moderator") {

                ParticipantTag(stringResource(R.string.moderator_tag), colorResource(R.color.bg_brand_primary))

            }

            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                // The secondary line joins the duration and the start/end range with ", ".
                // Utilities computes both from the same start and end times.
                vconsolTextview(
                    Utilities.getTimeDifference(
                        participant.startTime,
                        participant.endTime
                    ) + ", "
                            + Utilities.getStartAndEndTime(
                        participant.startTime,
                        participant.endTime
                    ),
                    fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                    align = TextAlign.Left, modifier = Modifier, color = AppTheme.colors.txtSecondary
                )
            }
        }
    }
}
