/*
 * Two overloads of a page header row, the second also making the title clickable. Each lays out
 * three slots with SpaceBetween: a start slot that holds a back button on phones or an empty box
 * on tablets, chosen by the isTablet boolean resource, then the title text, then a fixed-width
 * empty box. Because padding follows height, the bottom margin is taken out of the fixed 56dp
 * height rather than added to it.
 */
package com.jalronex.jetpackui.uicomponents

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalronex.vconsol.R

@Composable
fun PageHeader(backButtonOnClick:()->Unit,title:String,moreButtonClick:()->Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.dimen_56dp))
            .padding(
                start = 0.dp,
                top = 0.dp,
                end = 0.dp,
                bottom = dimensionResource(id = R.dimen.component_default_margin)
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Tablets show no back button, only an empty placeholder box
        if (booleanResource(id = R.bool.isTablet)) {
            // An empty box still counts as a row child, so the title stays the middle of three
            // slots.
            Box(modifier = Modifier) {
            }
        } else {
            BackButton(backButtonOnClick)
        }
       // The heading dimension's numeric value is reused as sp, so a resource of 20dp gives 20sp
       // text.
       vconsolTextview(title, dimensionResource(id = R.dimen.text_heading_size).value.sp, TextAlign.Center,Modifier)
        // This 24dp spacer is the third child, so SpaceBetween keeps the title between the two end
        // slots instead of pushing it to the right edge.
        Box(
            modifier = Modifier.width(dimensionResource(id = R.dimen.dimen_24dp))
        ) {
        }

    }
}
/**
 * Same layout as the first overload, except that headingOnClick is attached to the title.
 */
@Composable
fun PageHeader(backButtonOnClick: () -> Unit,title: String,headingOnClick:() ->Unit, moreButtonClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.dimen_56dp))
            .padding(
                start = 0.dp,
                top = 0.dp,
                end = 0.dp,
                bottom = dimensionResource(id = R.dimen.component_default_margin)
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Tablets show no back button, only an empty placeholder box
        if (booleanResource(id = R.bool.isTablet)) {
            Box(modifier = Modifier) {
            }
        } else {
            BackButton(backButtonOnClick)
        }
        // Only taps on the title text reach headingOnClick, since clickable wraps the text and not
        // the row.
        vconsolTextview(
            title,
            dimensionResource(id = R.dimen.text_heading_size).value.sp,
            TextAlign.Center,
            Modifier.clickable(onClick = headingOnClick)
        )
        Box(
            modifier = Modifier.width(dimensionResource(id = R.dimen.dimen_24dp))

        ) {
        }

    }
}
