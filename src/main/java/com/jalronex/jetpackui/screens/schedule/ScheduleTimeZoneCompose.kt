/*
 * Shows a time zone picker screen: a header row with a back button and title, a search field, and
 * a list of zone names filtered by the search text. The list comes from LiveData on
 * ScheduleTimeZoneViewModel, observed as Compose state. The search text state is held here and
 * passed to both the search view and the list, so the list reads the same text the search view is
 * given. Tapping a zone stores it in ScheduleSharedViewModel and then closes the window through
 * ScheduleTimeZoneViewModel. The back button only closes the window, leaving the selection
 * unchanged.
 */
package com.jalronex.jetpackui.screens.schedule

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.uicomponents.vconsoleSearchView
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.schedule.ScheduleSharedViewModel
import com.jalronex.vconsol.ui.home.schedule.ScheduleTimeZoneViewModel
import com.jalronex.vconsol.ui.theming.AppTheme

import java.util.Locale

@Composable
fun ScheduleTimeZoneCompose(
    sharedViewModels: ScheduleSharedViewModel,
    scheduleTimeZoneViewModels: ScheduleTimeZoneViewModel
) {
    // This is null until the LiveData holds a value, and it updates on every later emission, which
    // triggers recomposition.
    val timeZoneList: List<String>? by
    scheduleTimeZoneViewModels.timeZoneListMutableLiveData.observeAsState()
    // This is remembered across recompositions, so the typed text survives list updates. The same
    // state object goes to both the search view and timeZoneListView.
    val searchText = remember { mutableStateOf(TextFieldValue("")) }

    val ContentColor = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(id = R.dimen.component_default_margin))

    Column(
        modifier = ContentColor,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
                modifier = Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(id = R.dimen.dimen_56dp)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically

        ) {
            // The weights 1, 4 and 1 split the row width. The empty Box at the end takes the same
            // share as the back button so the title stays centred.
            Box(
                modifier = Modifier
                        .weight(1f)
            ) {
                BackButton {
                    scheduleTimeZoneViewModels.closeWindow()
                }
            }

            vconsolTextview(
                    stringResource(R.string.time_zone_text),
                dimensionResource(id = R.dimen.text_heading_size).value.sp,
                    TextAlign.Center,
                    modifier = Modifier
                            .weight(weight = 4f)
            )

            Box(
                    Modifier
                            .width(dimensionResource(id = R.dimen.dimen_24dp))
                            .weight(1f)
            )
        }

        vconsoleSearchView(searchText)

        // While the list is still null, only the header and search field are drawn.
        timeZoneList?.let {
            timeZoneListView(
                    timeZoneLists = it,
                    state = searchText,
                    sharedViewModels = sharedViewModels,
                    scheduleTimeZoneViewModels = scheduleTimeZoneViewModels
            )
        }

    }
}

@Composable
fun timeZoneListView(
    timeZoneLists: List<String>,
    state: MutableState<TextFieldValue>,
    sharedViewModels: ScheduleSharedViewModel,
    scheduleTimeZoneViewModels: ScheduleTimeZoneViewModel
) {
    var filterdlist: List<String>? = null
    LazyColumn (
            modifier = Modifier.fillMaxWidth()
    ) {

        // Reading state.value inside the LazyColumn content means a change to the search text
        // recomputes the filter.
        val searchedText = state.value.text
        // Case-insensitive match of the search text against each time zone
        filterdlist = if (searchedText.isEmpty()) {
            timeZoneLists
        } else {
            // The filtered list keeps the order of timeZoneLists and may be empty when nothing
            // matches.
            val resultList = mutableListOf<String>()
            for (list in timeZoneLists) {
                // Both sides are lowercased with Locale.ROOT, so results do not depend on the
                // device locale. For example, the search "lon" matches "Europe/London" because
                // "europe/london" contains "lon".
                if (list.toString().lowercase(Locale.ROOT)
                                .contains(searchedText.lowercase(Locale.ROOT))
                ) {
                    resultList.add(list)
                }
            }
            resultList
        }

        itemsIndexed(
                filterdlist ?: emptyList(),
        ) {
            index, timeZone ->
            vconsolTextview(
                    timeZone,
                dimensionResource(id = R.dimen.normal_text_size).value.sp,
                    TextAlign.Left,
                    modifier = Modifier
                            .padding(
                                    horizontal = 0.dp,
                                    vertical = dimensionResource(id = R.dimen.component_default_margin)
                            )
                            .clickable (
                                    onClick = {
                                        sharedViewModels.setSelectedTimeZone(timeZone)
                                        scheduleTimeZoneViewModels.closeWindow()
                                    }

                            )
            )
        }

    }
}
