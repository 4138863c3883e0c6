/*
 * Draws an eye icon that shows the current value of a shared boolean visibility state, tinted with
 * the theme's bgSecondary color. It implements a composable `() -> Unit`, so it can be passed
 * wherever such a lambda is expected.
 */
package com.jalronex.jetpackui.uicomponents

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.jalronex.vconsol.ui.theming.AppTheme

class OutlinedTextFieldVisibilityIcon(private val passwordVisibility: MutableState<Boolean>) : @Composable () -> Unit {
    @Composable
    override fun invoke(){
        // This state read happens during composition, so the icon redraws whenever the state
        // flips. True shows the open eye and false shows the crossed-out eye.
        if(passwordVisibility.value){
            Icon(
                imageVector = Icons.Filled.Visibility,
                contentDescription = "visibility on",
                tint = AppTheme.colors.bgSecondary
            )
        }else{
            Icon(
                imageVector = Icons.Filled.VisibilityOff,
                contentDescription = "visibility off",
                tint = AppTheme.colors.bgSecondary
            )
        }
    }
}
