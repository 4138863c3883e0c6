/*
 * Holds five prebuilt composable lambdas for a recording list item: one draws an options icon and
 * four render action labels for download, delete, transcribe-download and transcribe. Each is
 * built once as an object-level value, so callers reuse one instance instead of allocating a new
 * lambda on every recomposition. The label lambdas take a RowScope receiver so they fit
 * row-content slots, but they ignore it. All of them resolve resources and theme colors only when
 * invoked, so they must run inside a composition.
 */
package com.jalronex.jetpackui.screens.recordings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.jalronex.jetpackui.uicomponents.vconsolIcon
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme

// Shared composable lambdas for the recording list item, registered under fixed keys
object `ComposableSingletons$RecordingListItemComposeKt` {
  /**
   * The icon gets a start margin and a fixed square size from dimension resources, is scaled to
   * fit that box and is tinted with the theme's primary text color.
   */
  internal val `lambda-1`: @Composable () -> Unit = composableLambdaInstance(1201309733, false) @Composable {
      vconsolIcon(painter = painterResource(id = R.drawable.ic_options),
          modifier = Modifier
              .padding(start = dimensionResource(id = R.dimen.component_default_margin))
              .size(dimensionResource(id = R.dimen.more_button_icon_size)) , contentScale =
          ContentScale.Fit, colorFilter = ColorFilter.tint(AppTheme.colors.txtPrimary))

  } as @Composable () -> Unit

  /**
   * The label is read from string resources at composition time, so it follows the current locale.
   */
  internal val `lambda-2`: @Composable RowScope.() -> Unit = composableLambdaInstance(319691961, false)
      @Composable { _: RowScope ->
      Text(text = stringResource(id = R.string.download_recording),
          color = AppTheme.colors.txtPrimary)

  } as @Composable RowScope.() -> Unit

  /**
   * Same shape as the download label, showing the delete text.
   */
  internal val `lambda-3`: @Composable RowScope.() -> Unit = composableLambdaInstance(1086941232, false) @Composable { _: RowScope ->
    Text(text = stringResource(id = R.string.delete_recording),
        color =
        AppTheme.colors.txtPrimary)
    
  } as @Composable RowScope.() -> Unit

  /**
   * Shows the transcribe-download label in the primary text color.
   */
  internal val `lambda-4`: @Composable RowScope.() -> Unit = composableLambdaInstance(-1888563153, false) @Composable { _: RowScope ->
    Text(text = stringResource(id = R.string.transcribe_download),
        color =
        AppTheme.colors.txtPrimary)
    
  } as @Composable RowScope.() -> Unit

  /**
   * Shows the transcribe label, styled the same way as the other action labels.
   */
  internal val `lambda-5`: @Composable RowScope.() -> Unit = composableLambdaInstance(619334136, false) @Composable { _: RowScope ->
    Text(text = stringResource(id = R.string.transcribe_recording),
        color =
        AppTheme.colors.txtPrimary)
    
  } as @Composable RowScope.() -> Unit
}
