package com.jalronex.jetpackui.screens.chat.chatinto.viewmedia

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jalronex.vconsol.ui.theming.AppTheme

/** A spinner centred in a full-width row, shown while more media load. */
@Composable
fun AppProgressBar(modifier: Modifier = Modifier) {
    Box(modifier = modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = AppTheme.colors.bgBrandPrimary)
    }
}

/** A plain placeholder row standing for an item that is still loading. */
@Composable
fun ShowDefaultShimmerEffect() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .height(56.dp)
            .background(AppTheme.colors.bgSecondary, RoundedCornerShape(8.dp))
    )
}
