/*
 * Renders the recordings screen: a themed header whose back action calls closeRecording on the
 * view model's fragment, then a lazy list of recording rows from the view model, or a text when
 * that list is null. The screen stores its view model in a file-level variable, which the chooser
 * dialog's dismiss handler reads, so the screen must compose before any dialog is dismissed. A
 * single showDialog flag, raised whenever permissionAccepted is true, is passed to every row; the
 * chooser dialog shows only for the selected recording.
 */
package com.jalronex.jetpackui.screens.recordings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.jalronex.jetpackui.uicomponents.VconsolCommonHeader
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.recordings.RecordingViewModel
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * Reassigned on every composition of RecordingListScreenCompose; reading it before the first one
 * throws UninitializedPropertyAccessException.
 */
private lateinit var recordingViewModel: RecordingViewModel

@Composable
fun RecordingListScreenCompose(
    viewModel: RecordingViewModel
) {
    recordingViewModel=viewModel
    val updateRecordingMutableStateList = recordingViewModel.updateRecordingMutableStateList

    val context = LocalContext.current

    // remember keeps one flag across recompositions, and this same instance goes to every row.
    val showDialog = remember { mutableStateOf(false) }
    // The dialog is only opened here; it is closed by its own dismiss handler
    if(recordingViewModel.permissionAccepted.observeAsState().value==true){
        showDialog.value=true
    }else{
        showDialog.value
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.bgPrimary)
            .padding(dimensionResource(id = R.dimen.component_default_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        VconsolCommonHeader(stringResource(R.string.recording_txt),{
            recordingViewModel.fragment?.closeRecording()
        })

        Column (modifier = Modifier
            .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){


            Box(contentAlignment = Alignment.TopStart){
                LazyColumn(

                ) {

                    // A null list emits no items, so the text below shows instead; an empty
                    // non-null list shows neither rows nor that text.
                    updateRecordingMutableStateList?.let {
                        itemsIndexed(it) { index,item ->
                            RecordingItemContent(it, context, showDialog, viewModel)(this, index)
                        }
                    }
                }

                if(updateRecordingMutableStateList==null){
                    Text( "No Recordings available")

                }
            }

        }

    }
}

@Composable
internal fun transcriptionFormatChooserDialog(showDialog: MutableState<Boolean>,title:String,recordingID:String,model: RecordingViewModel) {
    // Because all rows share one flag, the recordingID match limits the dialog to the selected
    // row; with no selected recording no dialog appears.
    if (showDialog.value && model.selectedRecording?.recordingID == recordingID) {
        // Resetting permissionAccepted to false stops the screen from setting the flag back to
        // true on its next observation; this reads the file-level view model, not model.
        Dialog(onDismissRequest = {
            showDialog.value = false
            recordingViewModel.permissionAccepted.postValue(false)
        }) {
            Surface(
                shape = RoundedCornerShape(16.dp),
                color = AppTheme.colors.bgPrimary
            ) {
                transcriptionFormatChooserContent(model,title,recordingID,showDialog)
            }
        }
    }
}
