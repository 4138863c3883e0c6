package com.jalronex.vconsol.ui.theming

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** The palette AppTheme provides; screens composed outside AppTheme read the light one. */
val LocalColors = staticCompositionLocalOf { lightColors() }

/** The built-in day palette, used until the branding server's theme is loaded. */
fun lightColors(
    bgPrimary: Color = Color(0xFFFFFFFF),
    bgSecondary: Color = Color(0xFFF2F4F7),
    bgTertiary: Color = Color(0xFFEFF1F5),
    bgBrandPrimary: Color = Color(0xFF1E5EFF),
    bgBrandSecondary: Color = Color(0xFFDCE6FF),
    bgQuaternary: Color = Color(0xFFC9CED8),
    bgQuinary: Color = Color(0xFF8A8A94),
    bgSuccess: Color = Color(0xFF2EAD5B),
    bgWarning: Color = Color(0xFFF5A524),
    bgError: Color = Color(0xFFB3261E),
    staticBgPrimary: Color = Color(0xFF1E5EFF),
    txtPrimary: Color = Color(0xFF1B1B1F),
    txtSecondary: Color = Color(0xFF5C6370),
    txtTertiary: Color = Color(0xFF8A8A94),
    txtBrandPrimary: Color = Color(0xFF1E5EFF),
    txtError: Color = Color(0xFFB3261E),
    staticTxtPrimary: Color = Color(0xFFFFFFFF),
): AppColors = AppColors(
    bgPrimary, bgSecondary, bgTertiary, bgBrandPrimary, bgBrandSecondary, bgQuaternary, bgQuinary,
    bgSuccess, bgWarning, staticBgPrimary, bgError,
    txtPrimary, txtSecondary, txtTertiary, txtBrandPrimary, txtError, staticTxtPrimary,
    isLight = true
)

/** The built-in night palette, used until the branding server's theme is loaded. */
fun darkColors(
    bgPrimary: Color = Color(0xFF15181E),
    bgSecondary: Color = Color(0xFF1F232B),
    bgTertiary: Color = Color(0xFF2A2F38),
    bgBrandPrimary: Color = Color(0xFF1E5EFF),
    bgBrandSecondary: Color = Color(0xFF22345E),
    bgQuaternary: Color = Color(0xFF3C4350),
    bgQuinary: Color = Color(0xFF9AA3B2),
    bgSuccess: Color = Color(0xFF2EAD5B),
    bgWarning: Color = Color(0xFFF5A524),
    bgError: Color = Color(0xFFE5484D),
    staticBgPrimary: Color = Color(0xFF1E5EFF),
    txtPrimary: Color = Color(0xFFF2F4F7),
    txtSecondary: Color = Color(0xFFB0B6C1),
    txtTertiary: Color = Color(0xFF8A8A94),
    txtBrandPrimary: Color = Color(0xFF6E98FF),
    txtError: Color = Color(0xFFFF6B61),
    staticTxtPrimary: Color = Color(0xFFFFFFFF),
): AppColors = AppColors(
    bgPrimary, bgSecondary, bgTertiary, bgBrandPrimary, bgBrandSecondary, bgQuaternary, bgQuinary,
    bgSuccess, bgWarning, staticBgPrimary, bgError,
    txtPrimary, txtSecondary, txtTertiary, txtBrandPrimary, txtError, staticTxtPrimary,
    isLight = false
)
