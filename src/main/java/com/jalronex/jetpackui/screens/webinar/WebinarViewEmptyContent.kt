package com.jalronex.jetpackui.screens.webinar

import androidx.compose.runtime.Composable

// Slot content for the webinar view that intentionally renders nothing.
@Composable
fun WebinarViewEmptyContent() {
}
