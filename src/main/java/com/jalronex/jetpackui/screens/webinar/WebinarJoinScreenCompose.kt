package com.jalronex.jetpackui.screens.webinar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsolButton
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.jetpackui.uicomponents.vconsoleOutlinedTextField
import com.jalronex.jetpackui.utils.varyingWidthBasedOnDeviceConfig
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.webinar.webinarjoin.WebinarJoinViewModel

/**
 * This composable is the screen for webinar joining
 * It contains Header and WebinarJoinBody composables
 */
@Composable
fun WebinarJoinScreenCompose(viewModel: WebinarJoinViewModel) {

    // The theme colors are read once so the Scaffold modifier background and its backgroundColor
    // both use the same bgPrimary value.
    val colors = AppTheme.colors
    // The 16dp padding is on the Scaffold itself, so it surrounds both the header in the topBar
    // slot and the body.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colors.bgPrimary)
            .padding(all = dimensionResource(id = R.dimen.dimen_16dp)),
        topBar = { WebinarJoinHeader(viewModel) },
        backgroundColor = colors.bgPrimary
    ) {
        // The content padding the Scaffold passes in is not used; the body places itself below the
        // header with its own 72dp top padding.
        WebinarJoinBody(viewModel)
    }
}

/**
 * This Composable is the header for the join webinar screen
 * Contains back button and screen heading text
 */

@Composable
fun WebinarJoinHeader(viewModel: WebinarJoinViewModel) {
    // SpaceBetween spreads the three children across the row: the back button, the heading, and an
    // empty box.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(height = dimensionResource(id = R.dimen.dimen_56dp)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The button does not navigate by itself; it only calls the view model's onBackPressed.
        BackButton(onClick = { viewModel.onBackPressed() })
        vconsolTextview(
            text = stringResource(id = R.string.join_webinar_heading),
            fontSize = dimensionResource(id = R.dimen.text_heading_size).value.sp,
            fontWeight = FontWeight.Bold
        )
        // This empty box is the row's third child, so SpaceBetween puts the heading between the
        // back button and this box instead of against the right edge.
        Box(modifier = Modifier.width(dimensionResource(id = R.dimen.dimen_24dp)))
    }
}

@Composable
private fun WebinarJoinBody(model: WebinarJoinViewModel) {
    // observeAsState is called without an initial value, so each of these three values is null
    // until its LiveData has been set.
    val meetingId by model.meetingId.observeAsState()
    val name by model.name.observeAsState()
    val webinarIdAvailableInIntentData by model.webinarIdAvailableInIntentData.observeAsState()
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(id = R.dimen.dimen_72dp)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The width comes from varyingWidthBasedOnDeviceConfig, and only this inner column
        // scrolls; the outer column just centres it horizontally.
        Column(
            modifier = Modifier
                .width(width = varyingWidthBasedOnDeviceConfig())
                .verticalScroll(scrollState),
            horizontalAlignment = Alignment.Start
        ) {
            // The comparisons with true here and with false below mean that while the flag is
            // still null, neither the deep-link block nor the ID field is shown.
            if (webinarIdAvailableInIntentData == true) {
                // The id shown here is the current value of the meetingId LiveData as text.
                UiWithDeepLink(id = meetingId.toString())
            }
            // The description and the spacer after it are shown in both cases, deep link or not.
            vconsolTextview(
                modifier = Modifier
                    .padding(vertical = dimensionResource(id = R.dimen.component_default_margin))
                    .fillMaxWidth(),
                text = stringResource(R.string.join_page_description),
                fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(height = dimensionResource(id = R.dimen.component_default_margin)))

            // The ID field is shown only when the intent carried no webinar id; otherwise the id
            // is shown read-only by UiWithDeepLink above.
            if (webinarIdAvailableInIntentData == false) {
                meetingIdInputField(model)
            }
            // The name field is always shown, whether or not the id came from the intent.
            nameInputField(model)

            // Pressing Join passes the name and meeting id observed in this composition to
            // validate. Both values come from the same LiveData, whichever branch above was shown.
            Spacer(Modifier.height(height = dimensionResource(id = R.dimen.component_default_margin)))
            //Join Button
            vconsolButton(
                text = stringResource(R.string.join),
                contentColor = AppTheme.colors.staticTxtPrimary,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = dimensionResource(id = R.dimen.component_default_margin)),
                onClick = {
                    model.validate(name.toString(), meetingId.toString())
                }
            )
        }
    }
}

@Composable
fun meetingIdInputField(viewModel: WebinarJoinViewModel) {
    // The typed text is kept locally and starts empty rather than from the view model. The view
    // model gets a trimmed copy, so spaces stay visible in the field but are never posted.
    var meetingId by remember { mutableStateOf("") }
    // errorText is forced non-null, so the error LiveData must hold a value before this composes;
    // an empty string means no error. Each keystroke posts an empty string, which clears the
    // error.
    val error by viewModel.listenWebinarIDError().observeAsState()
    vconsoleOutlinedTextField(
        label = stringResource(id = R.string.hint_webinar_id),
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = dimensionResource(id = R.dimen.dimen_8dp)),

        textValue = meetingId, isMasking = false,
        onValueChange = {
            meetingId = it
            viewModel.meetingId.postValue(it.trim())
            viewModel.webinarIDErrorMutableLiveData.postValue("")
        },
        trailingIcon = painterResource(id = R.drawable.ic_email_leading_icon),
        isError = !error.isNullOrEmpty(),
        errorText = error!!,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Next
        )
    )
}

@Composable
fun nameInputField(viewModel: WebinarJoinViewModel) {

    // The starting text is taken from getName() once and then kept by remember. Later changes on
    // the view model side do not replace what is in the field.
    var userName by remember { mutableStateOf(viewModel.getName()) }
    // The same rule applies as for the ID field: the name error must be non-null when composed. An
    // empty value means no error, and each edit posts an empty value to clear it.
    val userNameError by viewModel.nameErrorMutableLiveData.observeAsState()
    vconsoleOutlinedTextField(
        label = stringResource(id = R.string.hint_meeting_name),
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = dimensionResource(id = R.dimen.dimen_8dp)),
        textValue = userName ?: "",
        isMasking = false,
        onValueChange = {
            userName = it
            viewModel.name.postValue(it.trim())
            viewModel.nameErrorMutableLiveData.postValue("")
        },
        trailingIcon = painterResource(id = R.drawable.ic_email_leading_icon),
        isError = !userNameError.isNullOrEmpty(),
        errorText = userNameError!!,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Next
        )
    )
}

/**
 * This composable is used when there is webinar id available in the intent data
 */
@Composable
private fun UiWithDeepLink(id: String) {
    // The sub-heading and the id are centred, with an 8dp gap between them.
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_8dp))
    ) {
        vconsolTextview(
            text = stringResource(R.string.webinar_sub_heading_deeplink),
            fontSize = dimensionResource(R.dimen.normal_text_size).value.sp,
        )
        // chunked(3) splits the id into groups of three characters joined by spaces, so
        // "123456789" becomes "123 456 789". A shorter last group is kept: "12345" becomes "123
        // 45".
        vconsolTextview(
            text = id.chunked(3).joinToString(" "),
            fontSize = dimensionResource(R.dimen.join_meeting_id_font_size).value.sp,
        )
    }

}
