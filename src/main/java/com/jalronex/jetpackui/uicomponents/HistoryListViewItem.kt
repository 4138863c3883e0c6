/*
 * Draws one history entry as a clickable card whose text, background and icons follow the passed
 * flags. The card holds a header row with the hostname initial or image, the hostname and the
 * title, plus an optional lock icon. Below it sit a row with an optional repeat icon and the
 * description, a divider, and a row with the date and time. When isSelected is true, the card uses
 * the primary brand background and draws all text in white. The component keeps no state of its
 * own apart from the image painter.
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

import coil.compose.rememberAsyncImagePainter

import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.KotlinUtlis

@Composable
fun HistoryListViewItem(
    hostname: String,
    title: String = "",
    description: String = "",
    date: String = "",
    time: String = "",
    onClick: () -> Unit = {},
    repeate: Boolean,
    isSelected: Boolean,
    secured : Boolean = false,
    authenticated : Boolean = false,
    imageUrl: String? = null
) {

    // A painter is created only when imageUrl is non-null, so RoundedImageView receives null
    // otherwise.
    val imagePainter = imageUrl?.let { rememberAsyncImagePainter(it) }

    // The secure icon tint starts as success and becomes warning when authenticated. The secured
    // check runs last, so it wins when both flags are set. For example, authenticated=true with
    // secured=false gives bgWarning, and authenticated=true with secured=true gives bgSuccess.
    // With neither flag set, the colour goes unused because the icon is not drawn.
    var securedIconColor: Color = AppTheme.colors.bgSuccess
    if(authenticated) securedIconColor = AppTheme.colors.bgWarning
    if(secured) securedIconColor = AppTheme.colors.bgSuccess


    vconsolCardView(
        modifier = Modifier
            .fillMaxWidth(),
        onClick = onClick
    ) {
        // Padding comes after background in the chain, so the 16dp inset area is filled with the
        // selection colour too.
        Column(
            Modifier
                .fillMaxWidth()
                .background(
                    if (isSelected) {
                        AppTheme.colors.bgBrandPrimary
                    } else {
                        AppTheme.colors.bgSecondary
                    }
                )
                .padding(dimensionResource(id = R.dimen.dimen_16dp))
        ) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {

                // The weight of 5f against the icon column's 0.5f gives this block about 10/11 of
                // the free width when the lock icon is shown. Without the icon, it takes all of
                // the width.
                Row(Modifier.weight(5f)) {

                        // The initial uses the untrimmed hostname, so hostname must be non-empty
                        // for first() to succeed. imageAvailable is judged from the URL string,
                        // while the painter built from that string is what gets passed as the
                        // image.
                        RoundedImageView(
                            text = hostname.first().toString().uppercase(),
                            imageAvailable = KotlinUtlis.isNotNullOrEmpty(imageUrl),
                            imageUrl = imagePainter
                        )
                    // The fixed 56dp height with SpaceBetween pins the hostname to the top and the
                    // title to the bottom of the header, whatever the text sizes.
                    Column(
                        Modifier
                            .wrapContentWidth()
                            .height(dimensionResource(id = R.dimen.dimen_56dp))
                            .padding(
                                horizontal = dimensionResource(id = R.dimen.dimen_16dp)
                            ),
                        verticalArrangement = Arrangement.SpaceBetween
                    ) {
                        vconsolTextview(
                            text = hostname.trim(),
                            fontSize = dimensionResource(id = R.dimen.normal_text_size)
                                .value
                                .sp,
                            color = if (isSelected) {
                                Color.White
                            } else {
                                AppTheme.colors.txtPrimary
                            }
                        )

                        // The title is cut to a single line so the fixed-height header cannot
                        // overflow.
                        vconsolTextview(
                            text = title.trim(),
                            fontSize = dimensionResource(id = R.dimen.text_heading_size)
                                .value
                                .sp,
                            maxLines = 1,
                            color = if (isSelected) {
                                Color.White
                            } else {
                                AppTheme.colors.txtPrimary
                            }
                        )
                    }
                }



                // The lock icon column exists only when authenticated or secured is true, which
                // frees its width for the hostname block otherwise.
                if(authenticated || secured){

                    Column(
                        Modifier.weight(0.5f),
                        horizontalAlignment = Alignment.End
                    ) {

                        vconsolIcon(
                            icon = painterResource(id = R.drawable.ic_secure),
                            modifier = Modifier,
                            colorFilter = ColorFilter.tint(securedIconColor)
                        )

                    }

                }


            }

            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(id = R.dimen.dimen_8dp))
            ) {
                // Both branches take the same space: 16dp padding on each side around a 24dp box,
                // giving 56dp. With the description's own 16dp start padding, the text always
                // begins at 72dp, whether or not the repeat icon is shown.
                if (repeate) {
                    vconsolImageView(
                        painter = painterResource(id = R.drawable.ic_repeat),
                        modifier = Modifier
                            .padding(
                                horizontal = dimensionResource(id = R.dimen.dimen_16dp)
                            )
                            .size(dimensionResource(id = R.dimen.dimen_24dp))
                    )
                } else {
                    // This empty Box only reserves the repeat icon's slot so the description does
                    // not shift left for non-repeating entries.
                    Box(
                        Modifier
                            .padding(
                                horizontal = dimensionResource(id = R.dimen.dimen_16dp)
                            )
                            .size(dimensionResource(id = R.dimen.dimen_24dp))
                    )
                }
                // The description uses the secondary text colour when the card is not selected,
                // unlike the primary colour used for the other labels.
                vconsolTextview(
                    text = description.trim(),
                    fontSize = dimensionResource(id = R.dimen.normal_text_size)
                        .value
                        .sp,
                    modifier = Modifier.padding(
                        start = dimensionResource(id = R.dimen.dimen_16dp)
                    ),
                    color = if (isSelected) {
                        Color.White
                    } else {
                        AppTheme.colors.txtSecondary
                    }
                )
            }

            // The 72dp start inset matches the description's text offset worked out above, so the
            // divider lines up under the text rather than the icon column.
            vconsolDivider(
                modifier = Modifier.padding(
                    start = dimensionResource(id = R.dimen.dimen_72dp),
                    top = dimensionResource(id = R.dimen.dimen_8dp),
                    bottom = dimensionResource(id = R.dimen.dimen_8dp),
                )
            )
            // The 72dp start padding aligns the date and time with the description and divider,
            // and SpaceBetween pushes them to opposite ends.
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(start = dimensionResource(id = R.dimen.dimen_72dp)),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {

                // The second and fourth arguments, null and Color.Unspecified, are passed
                // positionally. The click handler is a no-op lambda.
                textWithIcon(
                    icon = painterResource(id = R.drawable.ic_date),
                    null,
                    text = date,
                    Color.Unspecified,
                    textColor = if (isSelected) {
                        Color.White
                    } else {
                        AppTheme.colors.txtPrimary
                    },
                    onItemClick = {}
                )

                // The time label mirrors the date label with a different icon. Like date, the time
                // string is shown without trimming.
                textWithIcon(
                    icon = painterResource(id = R.drawable.ic_time),
                    null,
                    text = time,
                    Color.Unspecified,
                    textColor = if (isSelected) {
                        Color.White
                    } else {
                        AppTheme.colors.txtPrimary
                    },
                    onItemClick = {}
                )
            }


        }
    }

}
