/*
 * Shows a permission prompt for a PermissionCustomDialog host, which is a Fragment since
 * findNavController is called on it. The prompt has a bold, centered message over a right-aligned
 * pair of text buttons. The message comes from the host's permissionText. Each button calls back
 * into the host: one runs goToSettings and the other pops the host's navigation back stack.
 */
package com.jalronex.jetpackui.screens.join

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.navigation.fragment.findNavController

import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.auth.join.PermissionCustomDialog
import com.jalronex.vconsol.ui.theming.AppTheme

@Composable
fun PermissionCustomDialog(permissionCustomDialog: PermissionCustomDialog){
    Column(
        Modifier.fillMaxWidth().background(AppTheme.colors.bgPrimary).padding(dimensionResource(R.dimen.component_default_margin)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_5_dp)),
        horizontalAlignment = Alignment.Start) {

        Row(Modifier
            .fillMaxWidth().padding( vertical = dimensionResource(R.dimen.margin_5_dp)),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top) {
            // permissionText must be non-null by the time this composes, because the !! operator
            // throws NullPointerException on null. The size takes the dimen's numeric dp value and
            // reuses it as sp, so a 16dp dimen becomes 16.sp.
            vconsolTextview(
                text = permissionCustomDialog.permissionText!!,
                fontSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
                alignment = TextAlign.Center,
               fontWeight = FontWeight.Bold
            )
        }

        // Both lambdas capture the host. Cancel pops the top entry of the host's NavController
        // back stack, which returns to the previous destination.
        customPermissionsButtons(
            proceedOnClick = { permissionCustomDialog.goToSettings() },
            cancelOnClick = {permissionCustomDialog.findNavController().popBackStack() })
    }

}
/**
 * The caller supplies both actions, so this row handles only layout and click wiring.
 */
@Composable
private fun customPermissionsButtons(proceedOnClick:() -> Unit, cancelOnClick:() -> Unit,){
    Row(Modifier
        .fillMaxWidth(),
        horizontalArrangement = Arrangement.End ,
        verticalAlignment = Alignment.Top) {
        // Plain text buttons: clickable without a ripple indication
        vconsolTextview(
            text = "Cancel",
            fontSize = dimensionResource(id = R.dimen.eighteen_sp).value.sp,
            modifier = Modifier.padding(end = dimensionResource(id = R.dimen.component_default_margin)).clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = cancelOnClick)
        )
        // This button sits rightmost because the row uses Arrangement.End. The end padding on
        // Cancel keeps the two labels apart.
        vconsolTextview(
            text = "Go To Settings",
            fontSize = dimensionResource(id = R.dimen.eighteen_sp).value.sp,
            modifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick =proceedOnClick )
        )
    }
}
