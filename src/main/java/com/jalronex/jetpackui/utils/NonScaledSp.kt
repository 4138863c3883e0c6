package com.jalronex.jetpackui.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** [value] sp that ignores the user's font size setting, like Int.nonScaledSp. */
@Composable
fun getNonScaledSp(value: Int): TextUnit = (value / LocalDensity.current.fontScale).sp
