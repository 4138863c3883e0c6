/*
 * Lays out a full-width header row of fixed height with a back button at its start and a heading
 * centered across the row. Back presses go to the caller's onClick, and the defaults give an empty
 * heading and a no-op callback.
 */
package com.jalronex.jetpackui.uicomponents

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.sp
import com.jalronex.vconsol.R

@Composable
fun VconsolCommonHeader(headingText: String ="",
                              onClick: ()-> Unit = {}
){
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.dimen_56dp)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The heading is unweighted, so it is measured first, and this box and the empty one at
        // the end split the leftover width equally.
        Box(
            Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            BackButton(onClick = {
                onClick()
            })
        }
        // The dimension's dp number is reused as sp, so a 20dp resource becomes 20.sp.
        vconsolTextview(
            text = headingText,
            textSize = dimensionResource(R.dimen.text_heading_size).value.sp,
        )
        // This empty twin balances the back button box, which keeps the heading centered; without
        // it the heading would be pushed to the row's end.
        Box(Modifier.weight(1f))
    }
}
