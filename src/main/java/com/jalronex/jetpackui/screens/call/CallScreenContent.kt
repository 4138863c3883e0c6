/*
 * Fills the call screen body by handing off to CallsContent.
 */
package com.jalronex.jetpackui.screens.call

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

@Composable
fun CallScreenContent(paddingValues: PaddingValues) {

        CallsContent()

}
