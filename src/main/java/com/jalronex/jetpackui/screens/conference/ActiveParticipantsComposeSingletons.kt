/*
 * Maps a pager page index to the participant list it shows: page 0 renders ActiveParticipants and
 * page 1 renders PassiveParticipants.
 */
package com.jalronex.jetpackui.screens.conference

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.unit.ExperimentalUnitApi
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerScope

@Suppress("unused")
@ExperimentalComposeUiApi
@ExperimentalAnimationApi
@ExperimentalUnitApi
@ExperimentalComposeApi
@ExperimentalMaterialApi
@ExperimentalFoundationApi
@ExperimentalPagerApi
internal object ActiveParticipantsComposeSingletons {
  /**
   * The when has no else branch, so any index other than 0 or 1 emits nothing and leaves that page
   * blank.
   */
  val lambda_1: @Composable() PagerScope.(Int) -> Unit = { page -> 
    when(page){
      0 -> ActiveParticipants()
      1 -> PassiveParticipants()
    }
  }
}
