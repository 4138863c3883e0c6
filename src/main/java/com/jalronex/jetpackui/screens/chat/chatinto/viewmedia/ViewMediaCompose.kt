/*
 * Builds a media screen in Compose: a top bar with a back button and a centred heading, above a
 * four-tab pager for photos, videos, docs and audios. ViewMediaCompose stores the view model it is
 * given in a file-level lateinit property before composing. MediaContent reads that property to
 * hand it to each page, so MediaContent must only be composed after ViewMediaCompose has set it.
 * The TabRow and HorizontalPager share one pager state: tapping a tab animates the pager, and
 * swiping the pager moves the tab selection and indicator.
 */
package com.jalronex.jetpackui.screens.chat.chatinto.viewmedia

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Scaffold
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Tab as VconsolTab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.fragment.findNavController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.google.accompanist.pager.rememberPagerState
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.utils.nonScaledSp
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.chat.chatinfo.viewmedia.ViewMediaFragment
import com.jalronex.vconsol.ui.home.chat.chatinfo.viewmedia.ViewMediaViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import kotlinx.coroutines.launch

/**
 * File-level holder of the view model that the pages read. Reading it before the first
 * ViewMediaCompose call throws UninitializedPropertyAccessException. Every recomposition of
 * ViewMediaCompose reassigns it, so the most recently passed instance is the one the pages get.
 */
internal lateinit var viewMediaViewModel: ViewMediaViewModel


@Composable
fun ViewMediaCompose(viewMediaFragment: ViewMediaFragment, viewModel: ViewMediaViewModel) {
    // Assigned before Scaffold so the property is already initialized when MediaContent runs
    // inside the content slot.
    viewMediaViewModel = viewModel
    Scaffold(
            backgroundColor = AppTheme.colors.bgPrimary,
            topBar = {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(R.dimen.dimen_72dp))
                        .padding(
                            start = dimensionResource(
                                R.dimen.component_default_margin
                            ),
                            top = dimensionResource(R.dimen.component_default_margin),
                            end = dimensionResource(R.dimen.component_default_margin)
                        ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Pops the fragment's navigation back stack, which returns to the previous
                    // destination.
                    BackButton(onClick = {viewMediaFragment.findNavController().popBackStack()})
                    vconsolTextview(
                        text = stringResource(R.string.txt_chat_view_media_heading),
                        fontSize = dimensionResource(R.dimen.text_heading_size).value.sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                    )
                    // Empty box that gives the row a third child. Without it, SpaceBetween with
                    // only two children would push the heading to the end edge instead of placing
                    // it between the back button and this box.
                    Box(modifier = Modifier.size(dimensionResource(R.dimen.dimen_24dp)))
                }
            },
            content = {
                MediaContent()
            }
    )
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun MediaContent() {
    // This spacer is emitted outside the Column below, so it is not part of the Column's vertical
    // stacking of tabs and pager.
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.dimen_32dp)))
    Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(dimensionResource(id = R.dimen.dimen_16dp))
    ) {
        // Holds the current page, starting at page 0. Both the tab row and the pager read and
        // drive it.
        val pagerState = rememberPagerState()
        val coroutineScope = rememberCoroutineScope()
        // The order of these titles fixes the page indexes: photos 0, videos 1, docs 2, audios 3.
        // Its size, four, becomes the pager's page count.
        val pages = listOf(
                stringResource(R.string.txt_media_tab_heading_photos),
                stringResource(
                        R.string.txt_media_tab_heading_videos
                ),
                stringResource(R.string.txt_media_tab_heading_docs),
                stringResource(R.string.txt_media_tab_heading_audios)
        )


        // selectedTabIndex follows pagerState.currentPage, so a swipe updates the selected tab.
        // The indicator uses pagerTabIndicatorOffset to slide with the pager's scroll position
        // rather than jumping between tabs.
        TabRow(
                selectedTabIndex = pagerState.currentPage,
                modifier = Modifier
                    .height(dimensionResource(R.dimen.dimen_56dp)),
                backgroundColor = AppTheme.colors.bgPrimary,
                contentColor = AppTheme.colors.txtPrimary,
                indicator = { tabPositions ->
                    TabRowDefaults.Indicator(
                            modifier = Modifier.pagerTabIndicatorOffset(
                                    pagerState, tabPositions
                            ),
                            height = 2.dp,
                            color = AppTheme.colors.bgBrandPrimary
                    )
                }
        ) {
            // Emits one tab per title; a tab is selected when its index equals the pager's current
            // page.
            pages.forEachIndexed { index, title ->
                VconsolTab(
                        selected = pagerState.currentPage == index,
                        onClick = {
                            coroutineScope.launch {
                                // animateScrollToPage is a suspend function, so it runs in the
                                // composition-bound scope. That scope cancels it if the screen
                                // leaves composition mid-animation.
                                pagerState.animateScrollToPage(
                                        index
                                )
                            }
                        },
                        content = {
                            // Tab titles ignore the system font scale
                            CompositionLocalProvider(
                                    LocalDensity provides Density(
                                            density = LocalDensity.current.density,
                                            fontScale = 1f
                                    )
                            ) {
                                // maxLines = 1 keeps each title on a single line inside the 56dp
                                // row, even when a translated title is long.
                                vconsolTextview(
                                        text = pages[index],
                                        fontSize = 16.nonScaledSp,
                                        maxLines = 1,
                                        color = AppTheme.colors.txtPrimary
                                )
                            }
                        },
                )
            }
        }
        // Adds a 16dp gap between the tab row and the pager content.
        androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.dimen_16dp)))
        // Maps each page index to its screen. Page 3 falls through to else, so any index above 2
        // shows the audio page.
        HorizontalPager(count = pages.size, state = pagerState) { page ->
            when (page) {
                0 -> PhotosCompose(viewMediaViewModel)
                1 -> VideosCompose(viewMediaViewModel)
                2 -> DocsCompose(viewMediaViewModel)
                else -> AudiosCompose(viewMediaViewModel)
            }
        }
    }
}
