/*
 * Renders the call screen header by passing viewModel to CallsHeader.
 */
package com.jalronex.jetpackui.screens.call

import androidx.compose.runtime.Composable

@Composable
fun CallScreenHeaderContent() {
        CallsHeader(
            viewModel
        )
    }
