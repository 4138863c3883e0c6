/*
 * Holds fixed composable blocks for the upcoming conference info screen. It has the same set as
 * ActiveConferenceInfoComposeSingletons plus one more row-scoped label for adding invitees. Each
 * value is created once, on first access to the object, and reused. Slots that receive it
 * therefore get the same lambda instance on every recomposition. The icon tint and label colours
 * are read from AppTheme.colors at composition time, so they follow the current theme.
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
internal object UpcomingConferenceInfoComposeSingletons {
  val lambda_1: @Composable() () -> Unit = { ConferenceInfoDetailsPageHeader() }

  /**
   * The tint is the primary text colour, so the options icon matches the menu labels below.
   */
  val lambda_2: @Composable() () -> Unit = { 
    Icon(
      painter = painterResource(id = R.drawable.ic_options),
          contentDescription = "",
          tint = AppTheme.colors.txtPrimary
        )
  }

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
   * Only this label has no counterpart in the active screen's set. Like the other three RowScope
   * labels, it renders plain Text in the primary text colour.
   */
  val lambda_6: @Composable() RowScope.() -> Unit = { 
    Text(text = stringResource(R.string.add_more_invitees), color =
        com.jalronex.vconsol.ui.theming.AppTheme.colors.txtPrimary)
  }

  /**
   * Both dialog texts take their size from a dimension resource used as a raw number, so a 16dp
   * normal text dimension gives the subtitle 16.sp.
   */
  val lambda_7: @Composable() () -> Unit = { 
    vconsolTextview(stringResource(R.string.delete_conf_dialog_title),
        dimensionResource(R.dimen.text_heading_size).value.sp)
  }

  val lambda_8: @Composable() () -> Unit = { 
    vconsolTextview(stringResource(R.string.delete_conf_dialog_sub_title),
        dimensionResource(R.dimen.normal_text_size).value.sp)
  }
}
