/*
 * Maps a pager page index to the invitee list it shows: page 0 renders ActiveInvites and page 1
 * renders PassiveInvites.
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
@OptIn(ExperimentalPagerApi::class)
@ExperimentalComposeUiApi
@ExperimentalAnimationApi
@ExperimentalUnitApi
@ExperimentalComposeApi
@ExperimentalMaterialApi
@ExperimentalFoundationApi
internal object InvitedParticipantsComposeSingletons {
  /**
   * Indices other than 0 and 1 match no when branch and leave the page empty.
   */
  val lambda_1: @Composable() PagerScope.(Int) -> Unit = { page -> 
    when(page){
      0 -> ActiveInvites()
      1 -> PassiveInvites()
    }
  }
}
