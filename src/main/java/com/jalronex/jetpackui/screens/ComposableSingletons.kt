/*
 * Holds composable lambdas for the conference and contacts screens, each stored once as a val in a
 * nested object per screen file so every caller passes the same instance. The contacts group is
 * partly built from itself, with the floating button drawing its content from the add-icon lambda
 * and the pager lambda choosing a screen by page index.
 */
package com.jalronex.jetpackui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.google.accompanist.pager.PagerScope
import com.jalronex.jetpackui.screens.contacts.ContactsScreen
import com.jalronex.jetpackui.screens.contacts.GroupScreen
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * Shared, capture-free composable lambdas of the conference and contacts screens.
 */
internal object ComposableSingletons {

  // Lambdas used by ConferneceCompose.kt
  internal object ConferneceComposeKt {
    internal val lambda_1: @Composable () -> Unit = @Composable {
      // Shows the loading indicator used where the conference screen passes a plain content slot.
      progressBar()
    }

    internal val lambda_2: @Composable () -> Unit = @Composable {
      // The add icon is tinted with the theme's static primary text color so it contrasts with the
      // brand-colored button background.
      Icon(
        Icons.Filled.Add,"",tint =AppTheme.colors.staticTxtPrimary
      )

    }

    // Heading for the active conferences section
    internal val lambda_3: @Composable AnimatedVisibilityScope.() -> Unit = @Composable {
      // The heading size dimension is read in dp and its raw number reused as sp, so a 20dp
      // dimension becomes 20.sp here.
      vconsolTextview(
        text = stringResource(R.string.title_active_conferences),
        modifier = Modifier.fillMaxWidth().background(AppTheme.colors.bgPrimary),
        paddding = dimensionResource(R.dimen.text_heading_size).value.sp,
        alignment = TextAlign.Left
      )
    }

    // Heading for the upcoming conferences section
    internal val lambda_4: @Composable AnimatedVisibilityScope.() -> Unit = @Composable {
      vconsolTextview(
        text = stringResource(R.string.title_upcoming_conferences),
        modifier = Modifier.fillMaxWidth().background(AppTheme.colors.bgPrimary),
        paddding = dimensionResource(R.dimen.text_heading_size).value.sp,
        alignment = TextAlign.Left
      )
    }

    /**
     * The AnimatedVisibilityScope receiver means this full-width brand-colored bar is meant as the
     * content of an AnimatedVisibility block.
     */
    internal val lambda_5: @Composable AnimatedVisibilityScope.() -> Unit = @Composable {
      LinearProgressIndicator(modifier = Modifier.fillMaxWidth(), color = AppTheme.colors.bgBrandPrimary)
    }
  }

  // Lambdas used by ContactsBaseCompose.kt
  internal object ContactsBaseComposeKt {
    /**
     * An empty slot for a parameter that must be given some composable.
     */
    internal val lambda_1: @Composable () -> Unit = @Composable {}

    internal val lambda_2: @Composable () -> Unit = @Composable {
      Icon(
        Icons.Filled.Add,"",tint =AppTheme.colors.staticTxtPrimary
      )

    }

    internal val lambda_3: @Composable () -> Unit = @Composable {
      // The click handler does nothing, and the button's content is the add icon from lambda_2, so
      // both screens' icons share one definition.
      FloatingActionButton(
        onClick = {},
        backgroundColor = AppTheme.colors.bgBrandPrimary,
        content = lambda_2
      )
    }

    // Page 0 shows the contacts, page 1 the groups
    internal val lambda_4: @Composable PagerScope.(page: Int) -> Unit = @Composable { page ->
      when {
        // Any page index other than 0 or 1 matches no branch and renders nothing.
        page == 0 -> {
          ContactsScreen()
        }
        page == 1 -> {
          GroupScreen()
        }
      }
    }
  }
}
