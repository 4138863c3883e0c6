/*
 * Renders the body of a layout-picker dialog: a header row with a close icon, then either a
 * two-column grid of layout thumbnails or a no-data placeholder. The top composable stores the
 * view model, fragment and conference manager in file-level variables, and the grid items' click
 * handlers read them later. ChangeLayoutDialogComposeV2 must therefore compose before any item can
 * be tapped. The selected layout key comes from observed LiveData, so a tap that posts a new key
 * recomposes the dialog and moves the highlight. Each tap also serializes a Layout object to JSON
 * and sends it to the server under the tag "layout".
 */
package com.jalronex.jetpackui.screens.meetingv2.changelayoutv2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.SubcomposeAsyncImage
import com.jalronex.jetpackui.uicomponents.NoDataFoundCompose
import com.jalronex.jetpackui.uicomponents.vconsolImageView
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.changeLayoutv2.ChangeLayoutDialogFragmentV2
import com.jalronex.vconsol.ui.meetingv2.entity.ChangeLayout
import com.jalronex.vconsol.ui.meetingv2.entity.Layout
import com.jalronex.vconsol.ui.meetingv2.entity.LayoutEntity
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.Constants
import vc.lib.core.interfaces.IConferenceFunctions
import vc.v1.core.log.VConsolLogger

/**
 * Reassigned on every composition of the top composable; the close icon calls dismiss on whichever
 * fragment was stored last.
 */
internal lateinit var changeLayoutDialogFragment : ChangeLayoutDialogFragmentV2

private lateinit var meetingViewModel: SfuMeetingViewModel

private  var changeLayoutList: List<LayoutEntity>? = null

/**
 * Filled with a non-null assertion from the view model, so composing the dialog throws if the view
 * model's conferenceManager is null.
 */
private lateinit var conferenceManager : IConferenceFunctions

@Composable
fun ChangeLayoutDialogComposeV2(
    viewModel: SfuMeetingViewModel,
    list: ArrayList<ChangeLayout>,
    fragment: ChangeLayoutDialogFragmentV2
) {
    meetingViewModel = viewModel
    changeLayoutDialogFragment = fragment
    conferenceManager = meetingViewModel.conferenceManager!!
    // The observed value stays null until the LiveData holds a key, and while it is null no item
    // gets the highlight colour.
    val layoutName = meetingViewModel.layoutchangeMutableLiveData.observeAsState()
    changeLayoutList = emptyList()
    // Read once per composition from the LiveData's current value, not observed. A later change to
    // the list shows only when this function recomposes for another reason, such as the observed
    // key changing.
    changeLayoutList = meetingViewModel.changeLayoutSuccessMutableLiveData.value
    VConsolLogger.print("++++","++++"+ changeLayoutList)
    Column(
        Modifier
            .nestedScroll(rememberNestedScrollInteropConnection())
            .fillMaxWidth()
            .padding(dimensionResource(id = R.dimen.component_default_margin)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(
                    bottom = dimensionResource(R.dimen.component_default_margin),
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                vconsolTextview(
                    stringResource(id = R.string.change_layout_heading),
                    textSize = dimensionResource(id = R.dimen.text_heading_size).value.sp,
                    textColor = AppTheme.colors.bgBrandPrimary
                )
            }
            // Tapping the icon dismisses the fragment saved a few lines above, which closes the
            // dialog.
            vconsolImageView(painterResource(R.drawable.ic_close),
                modifier = Modifier
                    .size(dimensionResource(R.dimen.icon_dimension))
                    .clickable(onClick = { changeLayoutDialogFragment.dismiss() })
            )
        }

        // A null list and an empty list both lead to the placeholder; the non-null assertion on
        // the next line depends on this check.
        if(!changeLayoutList.isNullOrEmpty()){
            inflateLayoutList(changeLayoutList!!,layoutName.value)
        }else{
            NoDataFoundCompose(
                messege = stringResource(id = R.string.no_layouts_found),
                modifier = Modifier.size(250.dp)
            )
        }
    }
}


@Composable
private fun inflateLayoutList(mListcopy: List<LayoutEntity>,layoutchangename:String?) {
    Column(
        Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Fixed(2) lays items out in two columns, so five layouts give three rows and the last row
        // holds one item.
        LazyVerticalGrid(columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            content = {
                items(mListcopy) { layoutEntity ->
                    showLayoutFromList(layoutchangename, layoutEntity)
                }
            })
    }
}

@Composable
fun showLayoutFromList(layoutChangeName: String?, layoutEntity: LayoutEntity) {
    // Declared without a value and assigned only inside the click lambda, which captures it.
    lateinit var layout: Layout
    // Only an item whose key equals the observed key gets the brand colour. Every other item gets
    // the quaternary background.
    val layoutItemBg = if (layoutChangeName == layoutEntity.key) {
        AppTheme.colors.bgBrandPrimary
    } else {
        AppTheme.colors.bgQuaternary
    }
    Column(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight(), verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SubcomposeAsyncImage(
            model = layoutEntity.pngSrc,
            contentDescription = layoutEntity.label,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(5.dp)
                .defaultMinSize()
                .background(layoutItemBg)
                .clickable(
                    onClick = {
                        meetingViewModel.layoutchangeMutableLiveData.postValue(layoutEntity.key)
                       layout = Layout(Layout.layout_name)
                       layout.layout_name = layoutEntity.key
                       layout = Layout(Layout.layout_name)
                       val layoutJson: String = Constants.GSON.toJson(layout)
                        conferenceManager.sendDataToServer("layout",layoutJson)
                    }
                ),
            filterQuality = FilterQuality.Low,
        )
        // The label sits centred under its thumbnail, sized with the same heading dimension the
        // dialog title uses.
        vconsolTextview(modifier = Modifier.align(Alignment.CenterHorizontally),
            text = layoutEntity.label,
            textSize = dimensionResource(id = R.dimen.text_heading_size).value.sp)
    }
}
