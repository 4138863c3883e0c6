/*
 * Renders one row of a multi-broadcast list, with the item's notes on the left and an "End Live"
 * button on the right. The caller passes in the item and a no-argument callback. Tapping the
 * button runs that callback, so the caller decides what ending the broadcast does.
 */
package com.jalronex.jetpackui.screens.meetingv2.broadcastv2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme
import vc.lib.entity.MultiBroadcastListItem

/**
 * Only the End Live text calls onClick, because the row itself has no click handler.
 */
@Composable
fun MultiBroadCastListSingleView(item:MultiBroadcastListItem,onClick:()->Unit){
    Row(modifier = Modifier
        .background(color = AppTheme.colors.bgPrimary)
        .fillMaxWidth()
        .padding(dimensionResource(id = R.dimen.dimen_16dp)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically){
        // The weights 8 and 3 give the notes about 8/11 of the row width and the button about
        // 3/11; maxLines = 1 keeps long notes to one line.
        vconsolTextview(
            text = item.getNotes(),
            fontSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
            modifier = Modifier
                .weight(8f)
                .padding(vertical = dimensionResource(id = R.dimen.dimen_16dp)),
            maxLines = 1,
        )
        // Alignment.End pushes the button to the right edge of its share of the row.
        Column(modifier = Modifier.weight(3f), verticalArrangement = Arrangement.Top,horizontalAlignment = Alignment.End){
            // ClickableText hands the tapped character offset to onClick, and this lambda ignores
            // it.
            ClickableText(text = AnnotatedString("End Live"), modifier = Modifier
                .background(AppTheme.colors.bgError, shape = RoundedCornerShape(5.dp,))
                .padding(vertical = 4.dp, horizontal = 8.dp),
                style = TextStyle(color = Color.White),
                onClick ={onClick() })

        }
    }
}
