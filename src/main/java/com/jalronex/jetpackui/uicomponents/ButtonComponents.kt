/*
 * Renders a flat, circular 48 dp Material button holding a 45 dp icon tinted with the theme's
 * quaternary background color, and forwards clicks to onClick.
 */
package com.jalronex.jetpackui.uicomponents

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

import com.jalronex.vconsol.ui.theming.AppTheme

@Composable
fun vconsolImageButton(painter: Painter, onClick: () -> Unit){
    val modifer = Modifier.size(48.dp)
    // Zero elevation removes the shadow, and the single color passed to buttonColors sets only the
    // background, so other button colors keep their defaults.
    Button(
        onClick = onClick,
        modifier = modifer,
        elevation = ButtonDefaults.elevation(0.dp),
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(AppTheme.colors.bgSecondary),
        content = { Icon(painter, "content description", Modifier.size(45.dp),tint = AppTheme.colors.bgQuaternary) }
    )
}
