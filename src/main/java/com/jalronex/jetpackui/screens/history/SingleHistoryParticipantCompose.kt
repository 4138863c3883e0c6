/*
 * Renders one participant row of a history entry as an avatar with an online-status marker beside
 * a column with the display name, an optional moderator tag and a duration-and-time line. Display
 * data is merged from the optional UserEntity and the HistoryParticipant, with the user record
 * preferred. Online status is read from the presence map held by the optional
 * ApplicationActivityViewModel. Nothing is stored between recompositions except the image painter
 * that rememberAsyncImagePainter keeps.
 */
package com.jalronex.jetpackui.screens.history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.jalronex.jetpackui.uicomponents.ParticipantTag
import com.jalronex.jetpackui.uicomponents.RoundedImageView
import com.jalronex.jetpackui.uicomponents.userOnlineStatusCompose
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import com.jalronex.vconsol.ui.home.history.entity.HistoryParticipant
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities

@Composable
fun SingleHistoryParticipantCompose(
    participant: HistoryParticipant,
    userEntity: UserEntity?,
    applicationActivityViewModel: ApplicationActivityViewModel?
) {

    // Null when userEntity is null; the painter is still created, and whether it is shown depends
    // on isProfileImageAvailable.
    val profileUrl = userEntity?.profilePicSmall
    val imagePainter = rememberAsyncImagePainter(
        model = profileUrl,
    )

    // Falls back to false when the view model, its presence map or the map entry is null; with no
    // userEntity, the lookup key becomes an empty string.
    val isOnline =  applicationActivityViewModel?.presenceOnlineStatusHashMap?.get(userEntity?.id ?: "") ?: false

    val isProfileImageAvailable = KotlinUtlis.isNotNullOrEmpty(profileUrl)

    // Name precedence is the user's nickName, then the user's name, then participant.name, then an
    // empty string; for example, an empty nickName and a name of "Ana" yields "Ana".
    val nickName = if (KotlinUtlis.isNotNullOrEmpty(userEntity?.nickName)) {
        userEntity?.nickName ?: ""
    } else if (KotlinUtlis.isNotNullOrEmpty(userEntity?.name))
        userEntity?.name ?: ""
    else participant.name ?: ""

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Box(contentAlignment = Alignment.BottomEnd) {
            // The avatar text is the first character of the name, so an empty name gives empty
            // text.
            RoundedImageView(
                text = nickName.take(1).capitalize(),
                imageAvailable = isProfileImageAvailable,
                imageUrl = imagePainter,
                imageViewSize = dimensionResource(id = R.dimen.dimen_16dp)
            )
            // Declared after the avatar inside a BottomEnd-aligned Box, so the status marker is
            // drawn over the avatar's bottom-right corner.
            userOnlineStatusCompose(isOnline)
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimensionResource(id = R.dimen.component_default_margin)),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            // An exact, case-sensitive match, so a role of "Moderator" would not show the tag.
            val isModerator = participant.role == "moderator"

            vconsolTextview(
                value = nickName,
                fontSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
                textAlign = TextAlign.Left,
                modifier = Modifier.padding(
                    top = dimensionResource(id = R.dimen.component_default_margin)
                )
            )
            if (isModerator)
                ParticipantTag(
                    tagName = stringResource(id = R.string.moderator_tag),
                    bgColor = AppTheme.colors.bgBrandPrimary
                )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Duration and the start/end text both come from the same participant start and
                // end times.
                val duration = Utilities.getTimeDifference(
                    participant.startTime, participant.endTime
                )
                val time = Utilities.getStartAndEndTime(
                    participant.startTime, participant.endTime
                )
                // Both values share one line separated by a comma, with bottom padding to space it
                // from the next row.
                vconsolTextview(
                    value = "$duration, $time",
                    fontSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
                    textAlign = TextAlign.Left,
                    modifier = Modifier.padding(
                        bottom = dimensionResource(id = R.dimen.component_default_margin)
                    )
                )
            }
        }
    }
}
