/*
 * Draws one clickable card for an upcoming conference. The card has a header with an avatar, the
 * host name, a one-line title and an optional lock icon. Below that are a description row with a
 * repeat marker, a divider, and a row with the date and time. When selected, the card switches to
 * the brand background and most of its text turns white. The lock colour comes from two flags
 * checked in order, so the later check wins.
 */
package com.jalronex.jetpackui.uicomponents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.conference.entity.Conference
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis
import java.util.Locale

@Composable
fun UpcomingConferenceListViewItem(
    hostname: String,
    title: String = "",
    description: String = "",
    date: String = "",
    time: String = "",
    conference: Conference,
    onClick: () -> Unit = {},
    isSelected: Boolean,
    secured: Boolean = false,
    authenticated: Boolean = false,
    imageUrl: String? = null
) {
    // The painter is built only when a URL is given; with a null URL, null goes to
    // RoundedImageView.
    var imagePainter: AsyncImagePainter? = null
    imageUrl?.let {
        imagePainter = rememberAsyncImagePainter(it)
    }
    // The order of these checks sets the colour. Authenticated alone gives warning, secured alone
    // gives success, and both true gives success, because the secured check runs last. With
    // neither flag set the default is never shown, because the icon is hidden.
    var securedIconColor = AppTheme.colors.bgSuccess

    if (authenticated) {
        securedIconColor = AppTheme.colors.bgWarning
    }

    if (secured) {
        securedIconColor = AppTheme.colors.bgSuccess
    }
    vconsolCardView(modifier = Modifier.fillMaxWidth(), onClicked = onClick) {
        // Selection only swaps the background here; each text element picks its own selected
        // colour below.
        val bgColor = if (isSelected) AppTheme.colors.bgBrandPrimary else AppTheme.colors.bgSecondary
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(bgColor)
                .padding(dimensionResource(R.dimen.dimen_16dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // When the lock column is present, both children are weighted, so the header text gets
            // 5/5.5 (about 91%) of the width. Without it, the text row takes the whole width.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                Row(modifier = Modifier.weight(5f), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    // first() throws on an empty string, so hostname must have at least one
                    // character. The initial is taken from the untrimmed name and uppercased with
                    // Locale.ROOT, so the result does not depend on the device language.
                    val char = hostname.first().toString().uppercase(Locale.ROOT)
                    RoundedImageView(
                        text = char,
                        imageAvailable = KotlinUtlis.isNotNullOrEmpty(imageUrl),
                        imageUrl = imagePainter
                    )
                    // The fixed 56dp height with SpaceBetween puts the host name at the top and
                    // the title at the bottom.
                    Column(
                        modifier = Modifier
                            .wrapContentWidth()
                            .height(dimensionResource(R.dimen.dimen_56dp))
                            .padding(horizontal = dimensionResource(R.dimen.dimen_16dp)),
                        verticalArrangement = Arrangement.SpaceBetween,
                        horizontalAlignment = Alignment.Start
                    ) {
                        vconsolTextview(
                            text = hostname.trim(),
                            textFont = dimensionResource(R.dimen.normal_text_size).value.sp,
                            textColor = if (isSelected) Color.White else AppTheme.colors.txtPrimary,
                        )
                        // Only the title is limited to one line; the host name may wrap within the
                        // 56dp column.
                        vconsolTextview(
                            text = title.trim(),
                            textFont = dimensionResource(R.dimen.text_heading_size).value.sp,
                            textColor = if (isSelected) Color.White else AppTheme.colors.txtPrimary,
                            maxLines = 1
                        )
                    }
                }
                // The lock appears when either flag is true; its tint was chosen above.
                if (authenticated || secured) {
                    Column(
                        modifier = Modifier.weight(0.5f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.End
                    ) {
                        vconsolIcon(
                            painterResource(id = R.drawable.ic_secure), modifier = Modifier,
                            colorFilter = ColorFilter.tint(securedIconColor)
                        )
                    }
                }
            }
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(R.dimen.dimen_8dp)), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // Either recurrence flag shows the repeat icon.
                if (conference.recurringWeekly || conference.recurringDaily) {
                    vconsolImageView(
                        painterResource(id = R.drawable.ic_repeat),
                        modifier = Modifier
                            .padding(horizontal = dimensionResource(R.dimen.dimen_16dp))
                            .size(dimensionResource(R.dimen.dimen_24dp))
                    )
                } else {
                    // An empty box with the same padding and size holds the space, so descriptions
                    // stay aligned whether or not the icon is shown.
                    Box(modifier = Modifier
                        .padding(horizontal = dimensionResource(R.dimen.dimen_16dp))
                        .size(dimensionResource(R.dimen.dimen_24dp)))
                }
                // Unselected descriptions use the secondary text colour, unlike the primary colour
                // used for the other text.
                vconsolTextview(
                    text = description.trim(),
                    modifier = Modifier.padding(start = dimensionResource(R.dimen.dimen_16dp)),
                    textFont = dimensionResource(R.dimen.normal_text_size).value.sp,
                    textColor = if (isSelected) Color.White else AppTheme.colors.txtSecondary,
                )
            }
            // The 72dp inset matches where the description text starts: 16 (icon padding) + 24
            // (icon) + 16 (icon padding) + 16 (text start) = 72. The divider and the row below
            // therefore line up with the description.
            vconsolDivider(
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.dimen_72dp),
                    top = dimensionResource(R.dimen.dimen_8dp),
                    bottom = dimensionResource(R.dimen.dimen_8dp)
                )
            )
            // SpaceBetween keeps the date at the left edge and the time at the right edge.
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(start = dimensionResource(R.dimen.dimen_72dp)), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top){
                // The date and time are shown as given, without trimming, and their click handlers
                // do nothing.
                textWithIcon(
                    icon = painterResource(id = R.drawable.ic_date),
                    null,
                    text = date,
                    Color.Unspecified,
                    textColor = if (isSelected) Color.White else AppTheme.colors.txtPrimary,
                    onClicked = {}
                )
                textWithIcon(
                    icon = painterResource(id = R.drawable.ic_time),
                    null,
                    text = time,
                    Color.Unspecified,
                    textColor = if (isSelected) Color.White else AppTheme.colors.txtPrimary,
                    onClicked = {}
                )
            }
        }
    }
}
