/*
 * Builds the contacts screen: a scaffold with a title bar, an add button at the bottom end and a
 * body with two tabs above a swipeable two-page pager. ContactsBaseCompose stores the view models
 * it is given in top-level variables, then passes tabPosition down through ContactListScreen to
 * TabScreen, which uses it to create a single PagerState. Tabs and TabsContent share that state,
 * so tapping a tab scrolls the pager and swiping the pager moves the selected tab and its
 * indicator. The add button reads contactsBaseViewModel, so ContactsBaseCompose must have run
 * before the button is clicked.
 */
package com.jalronex.jetpackui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.FabPosition
import androidx.compose.material.Scaffold
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.google.accompanist.pager.rememberPagerState
import com.jalronex.jetpackui.screens.contacts.ContactsScreen
import com.jalronex.jetpackui.screens.contacts.GroupScreen
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.contact.ContactsBaseViewModel
import com.jalronex.vconsol.ui.theming.AppTheme

import kotlinx.coroutines.launch

/**
 * Assigned on each composition of ContactsBaseCompose; reading it before the first assignment
 * throws UninitializedPropertyAccessException, as with any lateinit property.
 */
lateinit var contactsBaseViewModel: ContactsBaseViewModel

/**
 * Nullable holder that ContactsBaseCompose overwrites with whatever it receives, null included.
 */
var applicationActivityViewModel: ApplicationActivityViewModel? = null

@Composable
fun ContactsBaseCompose(
    viewModel: ContactsBaseViewModel,
    tabPosition: Int,
    applicationViewModel: ApplicationActivityViewModel?
) {

    // Runs on every recomposition, so both top-level variables hold the most recent arguments; if
    // this composable is shown in more than one place, the last one composed wins.
    contactsBaseViewModel = viewModel
    applicationActivityViewModel = applicationViewModel

    Scaffold(
        backgroundColor = AppTheme.colors.bgPrimary,
        topBar = {
            TopAppBar(
                backgroundColor = AppTheme.colors.bgPrimary,
                contentColor = Color.Transparent,
                modifier = Modifier
                    .padding(
                        PaddingValues(
                            horizontal = dimensionResource(id = R.dimen.dimen_12dp),
                            vertical = dimensionResource(id = R.dimen.dimen_12dp)
                        )
                    ),

                title = {
                    Text(
                        modifier = Modifier,
                        text = stringResource(id = R.string.contact_title),
                        style = AppTheme.typography.heading24dp700,
                        color = AppTheme.colors.txtPrimary,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        textAlign = TextAlign.Start
                    )
                },

                )
        },
        floatingActionButton = {
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.Bottom
            ) {
                // The click goes through the top-level variable rather than the viewModel
                // parameter; both refer to the same object because of the assignment above.
                AddFloatingActionButton {
                    contactsBaseViewModel.moveToContactOptions()
                }
            }

        },


        floatingActionButtonPosition = FabPosition.End,
        content = {
            ContactListScreen(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppTheme.colors.bgPrimary)
                    .padding(dimensionResource(id = R.dimen.component_default_margin)),
                tabPosition = tabPosition

            )


        }
    )
}

@Composable()
fun ContactListScreen(modifier: Modifier = Modifier, tabPosition: Int) {

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TabScreen(tabPosition)
    }

}


@OptIn(ExperimentalPagerApi::class)
@Composable
fun TabScreen(tabPosition: Int) {

    // initialPage only applies when the state is first remembered; a later recomposition with a
    // different tabPosition does not move the pager. With two pages, only 0 and 1 are meaningful.
    val state = rememberPagerState(initialPage = tabPosition)

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Tabs and TabsContent get the same state object, which keeps the tab row and the pager in
        // step.
        Tabs(state, modifier = Modifier.fillMaxWidth())
    }
    TabsContent(state = state)

}


@OptIn(ExperimentalPagerApi::class)
@Composable
private fun Tabs(state: PagerState, modifier: Modifier) {
    val focusManager = LocalFocusManager.current
    // Label order must match the pager pages: index 0 goes with ContactsScreen and index 1 with
    // GroupScreen.
    val getTabItemList = listOf(
        stringResource(id = R.string.contact_tab_item_1),
        stringResource(id = R.string.contacts_tab_item_2)
    )
    val coroutineScope = rememberCoroutineScope()
    // selectedTabIndex follows state.currentPage, so a swipe in the pager also changes which tab
    // is highlighted.
    TabRow(modifier = modifier.height(dimensionResource(id = R.dimen.dimen_56dp)),
        selectedTabIndex = state.currentPage,
        indicator = @androidx.compose.runtime.Composable { tabPositions ->
            TabRowDefaults.Indicator(
                Modifier.pagerTabIndicatorOffset(state, tabPositions),
                height = 2.dp,
                color = AppTheme.colors.bgBrandPrimary
            )
        },
        backgroundColor = AppTheme.colors.bgPrimary,
        contentColor = AppTheme.colors.txtPrimary
    ) {
        // Each label index becomes one Tab, and that same index is the page it scrolls to.
        getTabItemList.forEachIndexed { index, _ ->
            focusManager.clearFocus()
            Tab(text = { Text(getTabItemList[index], color = AppTheme.colors.txtPrimary) },
                selected = state.currentPage == index,
                onClick = {
                    coroutineScope.launch {
                        // animateScrollToPage is a suspend function, so it runs in a scope tied to
                        // this composable; the scroll is cancelled if Tabs leaves the composition.
                        state.animateScrollToPage(index)
                    }
                }
            )
        }
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
private fun TabsContent(state: PagerState) {
    // count = 2 must match the two tab labels; a tab index with no page behind it would have
    // nothing to scroll to.
    HorizontalPager(
        count = 2,
        state = state,
        content = { page ->
            if (page == 0) {
                ContactsScreen()
            } else {
                GroupScreen()
            }
        }
    )
}
