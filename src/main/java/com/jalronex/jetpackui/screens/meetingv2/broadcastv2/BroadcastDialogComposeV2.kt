/*
 * Renders a broadcast panel in Compose that lists running multi-broadcasts and collects a title,
 * RTMP URL and key to start a new one. Each text field keeps its own remembered text and also
 * posts every edit to BroadcastDialogViewModelV2's LiveData, resetting that field's validation
 * message to empty. Validation strings observed from the view model set each field's error flag
 * and supporting text. The connection data's multiBroadcast flag decides whether the title field
 * appears and which start call Go live makes. Tapping a listed broadcast records its callID in
 * SfuMeetingViewModel before the fragment navigates to the stop screen.
 */
package com.jalronex.jetpackui.screens.meetingv2.broadcastv2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.LiveData
import com.jalronex.jetpackui.uicomponents.textWithIcon
import com.jalronex.jetpackui.uicomponents.vconsolButton
import com.jalronex.jetpackui.uicomponents.vconsoleOutlinedTextField
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.broadcastv2.BroadcastDialogFragmentV2
import com.jalronex.vconsol.ui.meetingv2.broadcastv2.BroadcastDialogViewModelV2
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * Set at the start of every composition of BroadcastDialogComposeV2; reading it before the first
 * composition throws UninitializedPropertyAccessException. It is file-wide, so it always holds the
 * view model from the latest composition.
 */
private lateinit var broadcastDialogViewModel: BroadcastDialogViewModelV2
/**
 * Same lifetime as broadcastDialogViewModel: assigned on each composition, and the click lambdas
 * below read whichever meeting view model was passed most recently.
 */
private lateinit var meetingViewModel: SfuMeetingViewModel

@Composable
fun BroadcastDialogComposeV2(

    viewModel: BroadcastDialogViewModelV2,
    viewModel2: SfuMeetingViewModel,
    broadcastDialogFragmentV2: BroadcastDialogFragmentV2
) {
    // These assignments must run before the observeAsState calls below, which read through the
    // file-level vars.
    broadcastDialogViewModel = viewModel
    meetingViewModel = viewModel2
    // Held with remember, so the text survives recomposition but not a configuration change; the
    // view model keeps its own copy through postValue.
    var title by remember { mutableStateOf("") }
    var rtmpUrl by remember { mutableStateOf("") }
    var rtmpKey by remember { mutableStateOf("") }
    // A null or empty message means no error, and any non-empty string marks the field as an
    // error; every edit posts "" so the error clears until the view model sets a new message.
    val title_validator = broadcastDialogViewModel.titleValidation.observeAsState()
    val rtmpurl_validator = broadcastDialogViewModel.rtmpUrlValidation.observeAsState()
    val rtmpkey_validator = broadcastDialogViewModel.rtmpKeyValidation.observeAsState()
    // Null until the LiveData emits; while null, the title field stays hidden and Go live takes
    // the single-broadcast path.
    val getConnectionData = meetingViewModel.connectionDataMutableLiveData.observeAsState()
    val getMultiBroadcastList = meetingViewModel.multiBroadcastListLiveData.observeAsState()
    // Observed as state so that a change in the value restarts the LaunchedEffect below.
    val broadcastListData : LiveData<Boolean> = broadcastDialogViewModel.broadcastSuccess
    val broadcastSuccess  = broadcastListData.observeAsState()
    val focusManager = LocalFocusManager.current
    // Clear the input fields once a broadcast has started successfully
    LaunchedEffect(broadcastSuccess.value){
            // The effect is keyed on the observed value, so it runs again only when that value
            // changes; a second true while it is already true does not clear the fields again.
            if (broadcastSuccess.value == true){
                title = ""
                rtmpUrl = ""
                rtmpKey = ""
            }
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The nested-scroll interop connection lets this Compose content share scroll events with
        // an enclosing View-system scrolling parent.
        Column(
            Modifier
                .nestedScroll(rememberNestedScrollInteropConnection())
                .fillMaxWidth()
                .background(color = AppTheme.colors.bgPrimary)
                .padding(dimensionResource(id = R.dimen.component_default_margin)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = dimensionResource(id = R.dimen.dimen_8dp)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {

                // The header is display-only; its onClick does nothing.
                textWithIcon(painterResource(id = R.drawable.ic_broadcast) , text = stringResource(R.string.meeting_multibroadcast_option_txt) , color = Color.Transparent, onClick = {})
            }
            // The list and the input fields sit in one scrollable column, so a long broadcast list
            // pushes the fields down instead of clipping them.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier= Modifier.verticalScroll(state = rememberScrollState())
            ){
                // A null list draws no rows. On a click, the callID is stored first, with null
                // becoming "", and navigation follows, so the stop screen sees the chosen call.
                getMultiBroadcastList.value?.forEach {
                    MultiBroadCastListSingleView(
                        it,
                        onClick = {
                            meetingViewModel.multiBroadcastEndCallID = it.callID ?: ""
                            broadcastDialogFragmentV2.navigateToBroadcastStop()
                        }
                    )
                }

                // The title field is shown only when the flag is exactly true; a null connection,
                // a null feature or false hides it.
                if (getConnectionData.value?.feature?.multiBroadcast == true){
            // Unlike the URL and key fields, the title is posted untrimmed.
            vconsoleOutlinedTextField(
                source = null,
                label = stringResource(id = R.string.hint_rtmp_title),
                modifier =  Modifier
                    .fillMaxWidth()
                    .padding(
                        top = dimensionResource(id = R.dimen.component_default_margin),
                        bottom = dimensionResource(id = R.dimen.dimen_8dp)
                    ),
                     mValue = title,
                     trailingIcon = null,
                     error = !title_validator.value.isNullOrEmpty(),
                     supportingText = broadcastDialogViewModel.listenTitleValidation().observeAsState().value.toString(),
                     keyboardOptions = KeyboardOptions(
                         keyboardType = KeyboardType.Text,
                         imeAction = ImeAction.Next
                     ),
                     onValueChange = {
                         title = it
                         broadcastDialogViewModel.title.postValue(it)
                         broadcastDialogViewModel.titleValidation.postValue("")
                     }
                )
                }

            // Always shown. The view model gets the trimmed text while the field shows what was
            // typed, e.g. typing "  abc " displays "  abc " but posts "abc".
            vconsoleOutlinedTextField(
                source = null,
                label = stringResource(id = R.string.hint_rtmp_url),
                modifier =  Modifier
                    .fillMaxWidth()
                    .padding(
                        bottom = dimensionResource(id = R.dimen.dimen_8dp)
                    ),
                mValue = rtmpUrl,
                trailingIcon = null,
                error = !rtmpurl_validator.value.isNullOrEmpty(),
                supportingText = broadcastDialogViewModel.listenRtmpUrlValidation().observeAsState().value.toString(),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next
                ),
                onValueChange = {
                    rtmpUrl = it
                    broadcastDialogViewModel.rtmpUrl.postValue(it.trim())
                    broadcastDialogViewModel.rtmpUrlValidation.postValue("")
                }
                )
                // Last field, so its IME action is Done rather than Next; it trims the key before
                // posting, the same way the URL field does.
                vconsoleOutlinedTextField(
                    source = null,
                    label = stringResource(id =  R.string.hint_rtmp_key),
                    modifier =  Modifier
                        .fillMaxWidth()
                        .padding(
                            bottom = dimensionResource(id = R.dimen.dimen_8dp)
                        ),
                    mValue = rtmpKey,
                    trailingIcon = null,
                    error = !rtmpkey_validator.value.isNullOrEmpty(),
                    supportingText = broadcastDialogViewModel.listenRtmpKeyValidation().observeAsState().value.toString(),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    ),
                    onValueChange = {
                        rtmpKey = it
                        broadcastDialogViewModel.rtmpKey.postValue(it.trim())
                        broadcastDialogViewModel.rtmpKeyValidation.postValue("")
                    }
                )
                Row(
                    Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.End
                ) {
                    // Any flag value other than true, including missing connection data, calls
                    // startBroadCast, and only true calls startMultiBroadcast. Focus is cleared
                    // afterwards, so the text fields lose focus after Go live.
                    vconsolButton(
                        label = stringResource(R.string.go_live),
                        onClick = {
                            if (getConnectionData.value?.feature?.multiBroadcast != true){
                                broadcastDialogViewModel.startBroadCast()
                            }else{
                                broadcastDialogViewModel.startMultiBroadcast()
                            }
                            focusManager.clearFocus()

                        },
                        modifier = Modifier.padding(top = dimensionResource(R.dimen.component_default_margin))
                    )
                }
            }

        }
    }


}
