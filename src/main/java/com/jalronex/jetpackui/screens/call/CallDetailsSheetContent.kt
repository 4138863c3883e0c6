package com.jalronex.jetpackui.screens.call

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

// Empty sheet content for the call details bottom sheet scaffold
@Composable
fun ColumnScope.CallDetailsSheetContent() {
}
