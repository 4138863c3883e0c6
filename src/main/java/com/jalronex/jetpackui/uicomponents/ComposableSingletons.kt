/*
 * Holds composable lambdas in nested objects so each is built once and reused. In SampleComposeKt,
 * lambda3 applies the app theme to lambda2, and lambda2 puts lambda1's greeting on a full-size
 * background surface.
 */
package com.jalronex.jetpackui.uicomponents

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.jalronex.jetpackui.uicomponents.ui.theme.Androidvconsol20Theme

object ComposableSingletons {

    internal object SampleComposeKt {

        internal var lambda1: @Composable () -> Unit = {
            Greeting("Android")
        }

        /**
         * Reads lambda1 each time it composes, so reassigning that var changes what this surface
         * shows.
         */
        internal var lambda2: @Composable () -> Unit = {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = MaterialTheme.colors.background,
                content = lambda1
            )
        }

        internal var lambda3: @Composable () -> Unit = {
            Androidvconsol20Theme(content = lambda2)
        }

        internal var lambda4: @Composable () -> Unit = {
            Greeting("Android")
        }
    }


    internal object DatePickerComponentsKt {

        /**
         * Adds only a label to the caller's row scope; the labeled return just ends the lambda
         * early.
         */
        internal var lambda1: @Composable RowScope.() -> Unit  = lambda@ {
            Text("Open Date Picker")
            return@lambda
        }
    }
}
