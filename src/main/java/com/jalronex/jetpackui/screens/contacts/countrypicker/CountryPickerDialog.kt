/*
 * Shows a full-screen country picker dialog with a search field above a scrollable country list.
 * The typed query lives in `CountryPickerDialog` and flows down to `Countries`, which filters the
 * list on each change. A tapped row flows back up through `onItemSelected`. The dialog then
 * reports the country to the caller and closes itself, in that order.
 */
package com.jalronex.jetpackui.screens.contacts.countrypicker

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.jalronex.jetpackui.screens.contacts.countrypicker.model.Country
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.utils.KotlinUtlis
import kotlinx.coroutines.launch

@Composable
fun CountryPickerDialog(
    bottomSheetTitle: @Composable () -> Unit,
    onItemSelected: (Country) -> Unit,
    onDismiss: () -> Unit,
    brandingConfiguration: BrandingConfiguration,
) {
    // rememberSaveable keeps the typed query across configuration changes, so the filtered list is
    // restored rather than reset to the full list.
    var searchValue by rememberSaveable { mutableStateOf("") }
    val coroutineScope = rememberCoroutineScope()

    // Turning off the platform default width lets the dialog stretch to the full screen, matching
    // the fillMaxSize column inside.
    Dialog(
        onDismissRequest = { onDismiss() }, properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        Column(modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.bgPrimary)) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(R.dimen.dimen_16dp)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                BackButton { onDismiss() }
                bottomSheetTitle()
                // With SpaceBetween, this fixed-width empty box balances the back button on the
                // other side, so the title sits between two items instead of at the row's end.
                Box(
                    Modifier.width(
                        20.dp
                    )
                )
            }
            CountrySearchView(currentValue = searchValue) { value ->
                searchValue = value
            }
            Countries(searchValue, brandingConfiguration) { country ->
                coroutineScope.launch {
                    onItemSelected(country)
                    onDismiss()
                }
            }
        }
    }
}

@Composable
fun Countries(
    searchValue: String,
    brandingConfiguration: BrandingConfiguration,
    onItemSelected: (Country) -> Unit
) {

    val context = LocalContext.current
    val defaultCountries = KotlinUtlis.getdefaultCountryList(brandingConfiguration, LocalContext.current)
    // The key-less remember keeps only the list from the first composition. Later recompositions
    // still call getdefaultCountryList, but that result is ignored here.
    val coutries = remember { defaultCountries }

    // Keyed on searchValue, the filtering reruns only when the query changes. An empty query skips
    // searchCountryList and returns the whole remembered list.
    val searchedCoutryList = remember(searchValue) {
        if (searchValue.isNotEmpty()) {
            searchCountryList(coutries, searchValue)
        } else {
            coutries
        }
    }

    // The message column and the LazyColumn below are both emitted. With no matches the list has
    // no rows, so only the centered "no result" text is visible.
    if (searchedCoutryList.isEmpty()) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            vconsolTextview(stringResource(R.string.txt_no_search_result))
        }
    }

    LazyColumn(contentPadding = PaddingValues(16.dp)) {
        items(searchedCoutryList) { country ->

            Row(modifier = Modifier
                .clickable { onItemSelected(country) }
                .padding(12.dp),) {
                Text(
                    localeToEmoji(country.code)
                )
                // The non-filling weight lets a long name shrink within the leftover width, which
                // keeps the dial code after it on screen.
                Text(country.name, modifier = Modifier.padding(start = 8.dp).weight(2f, false), color = AppTheme.colors.txtPrimary)
                Text(country.dial_code, modifier = Modifier.padding(start=8.dp), color = AppTheme.colors.txtPrimary)
            }

            // Each row gets its own divider, including the last one.
            Divider(color = Color.LightGray, thickness = .5.dp)
        }
    }
}
