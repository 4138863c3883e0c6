/*
 * Holds fixed composable blocks for the active conference info screen: a page header, a themed
 * options icon, three row-scoped menu labels, and the title and subtitle of a delete dialog. Each
 * value is created once, on first access to the object, and then reused. Passing one into a slot
 * therefore does not build a new lambda on each recomposition. Colours and sizes are still
 * resolved from the theme and resources whenever each block is composed.
 */
package com.jalronex.jetpackui.screens.conference

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.compose.ui.unit.sp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme

@Suppress("unused")
@ExperimentalComposeUiApi
@ExperimentalAnimationApi
@ExperimentalUnitApi
@ExperimentalComposeApi
@ExperimentalMaterialApi
@ExperimentalFoundationApi
@ExperimentalPagerApi
internal object ActiveConferenceInfoComposeSingletons {
  val lambda_1: @Composable() () -> Unit = { ConferenceInfoDetailsPageHeader() }

  val lambda_2: @Composable() () -> Unit = { 
    Icon(
      painter = painterResource(id = R.drawable.ic_options),
          contentDescription = "",
          tint = AppTheme.colors.txtPrimary
        )
  }

  /**
   * The RowScope receiver lets this label, and the two below, fill any content slot typed
   * RowScope.() -> Unit.
   */
  val lambda_3: @Composable() RowScope.() -> Unit = { 
    Text(text = stringResource(R.string.title_share_conference_info), color =
        com.jalronex.vconsol.ui.theming.AppTheme.colors.txtPrimary)
  }

  val lambda_4: @Composable() RowScope.() -> Unit = { 
    Text(text = stringResource(R.string.title_reschedule_conference), color =
        com.jalronex.vconsol.ui.theming.AppTheme.colors.txtPrimary)
  }

  val lambda_5: @Composable() RowScope.() -> Unit = { 
    Text(text = stringResource(R.string.title_delete_conference), color =
        com.jalronex.vconsol.ui.theming.AppTheme.colors.txtPrimary)
  }

  /**
   * dimensionResource yields Dp, and reusing its raw value as sp turns a 20dp heading dimension
   * into 20.sp, so the text scales with the user's font size.
   */
  val lambda_6: @Composable() () -> Unit = { 
    vconsolTextview(stringResource(R.string.delete_conf_dialog_title),
        dimensionResource(R.dimen.text_heading_size).value.sp)
  }

  val lambda_7: @Composable() () -> Unit = { 
    vconsolTextview(stringResource(R.string.delete_conf_dialog_sub_title),
        dimensionResource(R.dimen.normal_text_size).value.sp)
  }
}
