/*
 * Keeps a composable lambda in an object field, built once through composableLambdaInstance, so
 * compositions can share that one instance instead of creating a new lambda on each pass.
 */
package com.jalronex.jetpackui.screens.join

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R

object `ComposableSingletons$AuthenticationScreenComposeKt` {
   // Cached composable that renders the "select country" heading.
   @Suppress("UNCHECKED_CAST")
   internal var lambda_1: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-48006762, false, @Composable {
         // dimensionResource yields a Dp, and taking its raw value as sp keeps the number but lets
         // the text scale with the user's font size.
         vconsolTextview(
            stringResource(R.string.select_country_text),
            dimensionResource(R.dimen.text_heading_size).value.sp
         )
      }) as Function2<Composer, Int, Unit>
}
