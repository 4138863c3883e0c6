/*
 * Renders the agenda screen from an AgendaFiles value, grouping its files under headings that each
 * expand into a list of openable files. AgendaScreenCompose stores the passed files in a
 * file-level variable, and the body composables read it from there rather than taking it as a
 * parameter. AgendaViewModel supplies the view-only flag and conference title, and receives every
 * click: back, proceed, group file taps and file opens. Each heading keeps its own saveable
 * expanded flag, which rotates its arrow and shows or hides its animated file list.
 */
package com.jalronex.jetpackui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.NoDataFoundCompose
import com.jalronex.jetpackui.uicomponents.vconsolButton
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.agenda.AgendaFragment
import com.jalronex.vconsol.ui.agenda.AgendaViewModel
import com.jalronex.vconsol.ui.agenda.entity.AgendaFile
import com.jalronex.vconsol.ui.agenda.entity.AgendaFiles
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.utils.Utilities

/**
 * Shared by AgendaBody and AgendaFilesList; it must be assigned by AgendaScreenCompose before
 * either reads it, otherwise Kotlin throws UninitializedPropertyAccessException.
 */
private lateinit var agendaFiles: AgendaFiles
@Composable
fun AgendaScreenCompose(
    agendaFragment: AgendaFragment,
    viewModel: AgendaViewModel,
    agendaFilesData: AgendaFiles
) {
    // Reassigned on every recomposition, so the body always reads the latest AgendaFiles passed
    // in.
    agendaFiles = agendaFilesData
    Scaffold(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(id = R.dimen.dimen_16dp)),
        topBar = { AgendaHeader(viewModel) },
        bottomBar = {agendaBottom(viewModel) },
        backgroundColor = AppTheme.colors.bgPrimary,

        ) { AgendaBody(viewModel) }
}

/**
 * Emits nothing in view-only mode, leaving the Scaffold bottom bar empty.
 */
@Composable
fun agendaBottom(viewModel: AgendaViewModel) {
    if(!viewModel.agendaViewOnly) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // The proceed action is delegated entirely to the view model; this composable holds no
            // state.
            vconsolButton(
                stringResource(R.string.agenda_button_text),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        vertical = dimensionResource(R.dimen.component_default_margin)
                    ),
                clickActionHandler = { viewModel.handleProceedbuttonClick() })
        }
    }
}

@Composable
fun AgendaHeader(viewModel: AgendaViewModel) {
    // The back button box and the trailing box both take weight 1 around the weight-4 title, so
    // the title is centred across the full row width.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.dimen_56dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically


    ) {
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart,

            ) {

            BackButton(onClick = { viewModel.onBackPressed() })

        }

        // The title switches between the view-only string and the editable-page string using the
        // same flag that hides the bottom button.
        vconsolTextview(
            text = if(viewModel.agendaViewOnly) stringResource(R.string.agenda_view_title) else stringResource(
                R.string.agenda_page_title
            ),
            fontSize = dimensionResource(id = R.dimen.text_heading_size).value.sp,
            align = TextAlign.Center,
            modifier = Modifier
                .weight(4f),
        )
        // This empty box only balances the back button's space; its weight, not its fixed width,
        // sets its share of the row.
        Box(
            modifier = Modifier
                .width(dimensionResource(id = R.dimen.dimen_24dp))
                .weight(1f)

        )


    }
}

@Composable
fun AgendaBody(viewModel: AgendaViewModel) {
    Column(
        modifier = Modifier
            .background(AppTheme.colors.bgPrimary)
            .padding(vertical = dimensionResource(R.dimen.component_default_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A title that is empty or only whitespace is skipped entirely rather than drawn as a
        // blank line.
        if (viewModel.conferenceTitle.trim().isNotEmpty()) {
            vconsolTextview(
                text = viewModel.conferenceTitle,
                fontSize = dimensionResource(
                    id = R.dimen.text_heading_size
                ).value.sp,
                align = TextAlign.Center,
                modifier = Modifier.padding(vertical = dimensionResource(R.dimen.component_default_margin)),
                color = AppTheme.colors.bgBrandPrimary

            )
        }
        // The instruction text appears only when there are files and the screen is not view-only.
        if (!agendaFiles.agendaFiles.isNullOrEmpty()&&!viewModel.agendaViewOnly) {
            vconsolTextview(
                text = stringResource(R.string.agenda_page_description),
                fontSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
                align = TextAlign.Start,
                modifier = Modifier.padding(vertical = dimensionResource(R.dimen.component_default_margin))
            )
        }
        AgendaFilesList(viewModel)
    }

}

@Composable
fun AgendaFilesList(viewModel: AgendaViewModel) {
    // A null list and an empty list are treated the same and both show the no-data message.
    if (agendaFiles.agendaFiles.isNullOrEmpty()) {
        NoDataFoundCompose(messege = stringResource(R.string.no_agenda_files))
    } else {
        // files is non-null here because this branch runs only when the list is neither null nor
        // empty.
        val files = agendaFiles.agendaFiles
        // The whole group list scrolls as one column, so expanding a group can push later headings
        // below the fold.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .background(AppTheme.colors.bgPrimary)
                .padding(vertical = dimensionResource(R.dimen.dimen_32dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // With the outer check already excluding empty lists, this branch always runs and the
            // inner no-data message is not reached.
            if (files!!.isNotEmpty()) {
                val agendaFilesHeadings =
                    Utilities.getAgendaFilesHeadings(files)
                // One expandable section is emitted per heading, and the full file list is passed
                // to each section for it to filter.
                for (heading in agendaFilesHeadings)
                    SingleAgendaCompose(heading, viewModel, files)
            } else NoDataFoundCompose(messege = stringResource(R.string.no_agenda_files))

        }
    }

}

@Composable
fun SingleAgendaCompose(
    agendaTitle: String,
    viewModel: AgendaViewModel,
    agendaFiles: ArrayList<AgendaFile>
) {
    // Each section remembers its own expanded flag by its position in composition, and
    // rememberSaveable keeps it across configuration changes.
    var isExpanded by rememberSaveable {
        mutableStateOf(false)
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The click callback flips the flag, which recomposes this section so both the arrow angle
        // and the AnimatedVisibility follow it.
        SingleAgenda(
            onClick = { isExpanded = !isExpanded },
            agendaTitle,
            viewModel,
            agendaFiles,
            isExpanded
        )
        AnimatedVisibility(visible = isExpanded) {
            ExpandedAgendaOptions(viewModel, agendaFiles, agendaTitle)
        }
    }
}

/**
 * Splits on single spaces and upper-cases the first letter of each piece, so "board meeting"
 * becomes "Board Meeting". Consecutive spaces yield empty pieces that are rejoined unchanged,
 * preserving the spacing.
 */
fun String.capitalizeWords(): String =
    split(" ").map { it.capitalize() }.joinToString(" ")

@Composable
fun SingleAgenda(
    onClick: () -> Unit,
    agendaTitle: String,
    viewModel: AgendaViewModel,
    agendaFiles: ArrayList<AgendaFile>,
    isExpanded: Boolean
) {
    // Counts the files belonging to this heading, for example 3 for a group holding three files.
    val number = Utilities.getNumberOfAgendaFiles(agendaFiles, agendaTitle)
    // The count is appended with no space, so "board meeting" with 3 files reads "Board
    // Meeting(3)".
    val titleString = agendaTitle.capitalizeWords() + "($number)"
    // Both the outer row and the inner icon-and-title row call the same onClick, so tapping the
    // title area or the arrow side toggles the group.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = dimensionResource(R.dimen.component_default_margin))
            .clickable(onClick = { onClick() }),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The right-pointing arrow turns 90 degrees to point down while the group is open.
        val angle: Float = if (isExpanded) 90f else 0f
        Row(
            modifier = Modifier
                .padding(vertical = dimensionResource(R.dimen.component_default_margin))
                .clickable(onClick = { onClick() }),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        )
        {
            // The empty contentDescription gives this decorative icon no spoken label.
            Icon(
                painter = painterResource(R.drawable.ic_file),
                contentDescription = "",
                modifier = Modifier.size(dimensionResource(id = R.dimen.participant_option_icon_size)),
                tint = AppTheme.colors.txtPrimary

            )
            vconsolTextview(
                titleString,
                fontSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
                align = TextAlign.Left,
                modifier = Modifier.padding(
                    start = dimensionResource(id = R.dimen.margin_5_dp)
                )
            )
        }

        Icon(
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = "",
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.participant_option_icon_size))
                .rotate(angle),
            tint = AppTheme.colors.txtPrimary
        )
    }

}

@Composable
fun ExpandedAgendaOptions(
    viewModel: AgendaViewModel,
    agendaFiles: ArrayList<AgendaFile>,
    agendaTitle: String
) {
    // Only files matching this heading are listed, using the same title that produced the count.
    val filesOfSelectedGroup =
        Utilities.getAgendaFilesOfSelectedGroup(agendaFiles, agendaTitle)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = dimensionResource(R.dimen.dimen_32dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Each file sits in its own full-width column under the 32dp indent applied above.
        for (file in filesOfSelectedGroup)
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                SingleAgendaFile(viewModel, file)
            }
    }
}

@Composable
fun SingleAgendaFile(viewModel: AgendaViewModel, agendaFile: AgendaFile) {
    // Tapping the row's icon or padding calls handleAgendaFileClick.
    Row(
        modifier = Modifier
            .padding(vertical = dimensionResource(R.dimen.component_default_margin))
            .clickable(onClick = { viewModel.handleAgendaFileClick(agendaFile) }),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_file),
            contentDescription = "",
            modifier = Modifier.size(
                dimensionResource(
                    id = R.dimen.participant_option_icon_size
                )
            ),
            tint = AppTheme.colors.txtPrimary

        )
        // The name has its own clickable, so a tap on the text is taken by openAgendaFile instead
        // of the row handler.
        vconsolTextview(
            agendaFile.name,
            fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
            align = TextAlign.Left,
            modifier = Modifier
                .padding(
                    start = dimensionResource(
                        id = R.dimen.margin_5_dp
                    )
                )
                .clickable(onClick = { viewModel.openAgendaFile(agendaFile) })
        )
    }
}
