/*
 * Keeps a single row-scoped composable showing the localized cancel button text for the conference
 * share info screen. It is created once and reused across recompositions.
 */
package com.jalronex.jetpackui.screens.conference

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.ExperimentalUnitApi
import com.google.accompanist.pager.ExperimentalPagerApi
import com.jalronex.vconsol.R

@Suppress("unused")
@ExperimentalComposeUiApi
@ExperimentalAnimationApi
@ExperimentalUnitApi
@ExperimentalComposeApi
@ExperimentalMaterialApi
@ExperimentalFoundationApi
@ExperimentalPagerApi
internal object ConferenceShareInfoComposeSingletons {
  /**
   * No colour is set here, unlike the themed menu labels elsewhere in this package, so Text falls
   * back to the surrounding content colour.
   */
  val lambda_1: @Composable() RowScope.() -> Unit = { 
    Text(text = stringResource(R.string.cancel_button_text))
  }
}
