/*
 * Shows an account profile screen that switches between a read-only view and
 * ProfileEditScreenCompose, driven by one saveable boolean. The entry composable stores both view
 * models in file-level lateinit properties, and profileInfoContent reads them from there, so
 * ProfileInfoScreenCompose must compose before profileInfoContent does. The read-only view is a
 * Scaffold whose top bar holds back, title and edit actions, and whose body is a card listing
 * name, email, an optional phone and any tags. Each line of that card is built by
 * profileInfoSingleRowWithTwoTextView.
 */
package com.jalronex.jetpackui.screens.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsolCardView
import com.jalronex.jetpackui.uicomponents.vconsolDivider
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.home.profile.accountInfo.AccountInfoViewModel
import com.jalronex.vconsol.ui.theming.AppTheme

/**
 * Shared by every composable in the file and overwritten on each composition of
 * ProfileInfoScreenCompose; reading it before the first assignment throws
 * UninitializedPropertyAccessException.
 */
internal lateinit var accountInfoViewModel: AccountInfoViewModel
/**
 * Read only by profileInfoContent, which takes the observed profile name from it.
 */
private lateinit var applicationActivityViewModel: ApplicationActivityViewModel

@Composable
fun ProfileInfoScreenCompose(
    viewModel: AccountInfoViewModel,
    viewModel2: ApplicationActivityViewModel
) {
    // Reassigned on every recomposition, so both properties always point to the view models most
    // recently passed in.
    accountInfoViewModel = viewModel
    applicationActivityViewModel = viewModel2
    // rememberSaveable keeps the flag across configuration changes; it starts true, so the
    // read-only view appears first.
    var editable by rememberSaveable {
        mutableStateOf(true)
    }
    if (editable) {
        // The edit action sets the flag to false, and the next recomposition shows the edit
        // screen.
        profileInfo({ accountInfoViewModel.backButtonAction() }) {
            editable = false
        }
    } else {
        // The first callback returns to the read-only view at once, while the trailing callback
        // returns only when updateProfile invokes the lambda it is given.
        ProfileEditScreenCompose(accountInfoViewModel, {
            editable = true
        }) {
            accountInfoViewModel.updateProfile { editable = true }
        }
    }
}

@Composable
private fun profileInfo(backOnClick: () -> Unit, editBtnClick: () -> Unit) {
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(color = AppTheme.colors.bgPrimary)
            .padding(dimensionResource(id = R.dimen.dimen_16dp)),
        backgroundColor = AppTheme.colors.bgPrimary,
        topBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(id = R.dimen.dimen_56dp))
                    .padding(bottom = dimensionResource(id = R.dimen.component_default_margin)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            )
            {

                // On tablets an empty Box stands in for the back button, so the row still has
                // three children for SpaceBetween to spread out.
                if (booleanResource(id = R.bool.isTablet)) {
                    Box(contentAlignment = Alignment.TopStart) {
                    }
                } else {
                    BackButton(onClick = { backOnClick() })

                }
                vconsolTextview(text = stringResource(id = R.string.acc_info),
                    textSize = dimensionResource(id = R.dimen.text_heading_size).value.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier)

                // The clickable modifier turns this text into the edit button that calls
                // editBtnClick.
                vconsolTextview(
                    text = stringResource(id = R.string.edit_btn_text),
                    modifier = Modifier.clickable {
                        editBtnClick()
                    },
                    textSize = dimensionResource(id = R.dimen.text_heading_size).value.sp,
                    textAlign = TextAlign.End,
                    textColor = AppTheme.colors.txtBrandPrimary
                )
            }


        }
    ) {
        profileInfoContent()
    }


}

@Composable
internal fun profileInfoContent() {
    // observeAsState recomposes this content when the LiveData changes; its value is null until
    // the LiveData holds one.
    val profileName = applicationActivityViewModel.profileName.observeAsState().value
    // Each safe-call chain yields null if profileConfiguration or its profile is null.
    val profileEmail =
        accountInfoViewModel.profileConfiguration?.profile?.email
    val tagList =
        accountInfoViewModel.profileConfiguration?.profile?.tags
    val phoneInfo =
        accountInfoViewModel.profileConfiguration?.profile?.phone

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        vconsolCardView(modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = dimensionResource(
                    id = R.dimen.dimen_16dp
                )
            )) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppTheme.colors.bgSecondary)
                    .padding(
                        dimensionResource(id = R.dimen.component_default_margin)
                    ),
                verticalArrangement = Arrangement.Top,

                horizontalAlignment = Alignment.Start

            ) {
                // The name and email rows need non-null values here, because the !! operator
                // throws NullPointerException on null.
                profileInfoSingleRowWithTwoTextView(
                    stringResource(id = R.string.name),
                    profileName!!
                )
                vconsolDivider()

                profileInfoSingleRowWithTwoTextView(
                    stringResource(id = R.string.email),
                    profileEmail!!
                )

                // The phone row and its leading divider appear only when a phone value exists.
                if (phoneInfo != null) {
                    vconsolDivider()
                    profileInfoSingleRowWithTwoTextView(
                        stringResource(id = R.string.number),
                        phoneInfo
                    )
                }

                // Tags are shown in reverse list order, and each one gets a divider before it; a
                // null tag list adds no rows.
                tagList?.reversed()?.forEach {
                    vconsolDivider()
                    var nameText = it.tag
                    // Uppercases only the first character, so "department" becomes "Department";
                    // the isNotEmpty check stops nameText[0] from throwing on an empty tag.
                    if (nameText.isNotEmpty()) nameText =
                        nameText[0].toString().uppercase() + nameText.substring(1)
                    profileInfoSingleRowWithTwoTextView(
                        nameText,
                        it.value
                    )
                }
            }
        }

    }


}

@Composable
fun profileInfoSingleRowWithTwoTextView(
    label: String,
    value: String,
    rightIconVisibility: Boolean = false
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // The label has weight 1 and the value container has weight 3, so the width left after the
        // fixed 40dp spacer is split 1:3; for example, a 360dp row leaves 320dp, giving the label
        // 80dp and the value 240dp.
        vconsolTextview(
            text = label,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            textSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
            textAlign = TextAlign.Start,

            )
        Spacer(modifier = Modifier.width(40.dp))


        // Arrangement.End pushes the value, along with the optional arrow, to the right edge of
        // its weighted area.
        Row(
            modifier = Modifier.weight(3f),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            vconsolTextview(
                text = value,
                textSize = dimensionResource(id = R.dimen.normal_text_size).value.sp,
                textAlign = TextAlign.End,
                modifier = Modifier

            )
            // rightIconVisibility defaults to false, and no call in this file passes true, so
            // these rows show no arrow.
            if (rightIconVisibility) {
                Image(
                    painter = painterResource(R.drawable.ic_arrow_right),
                    contentDescription = "",
                    modifier = Modifier.padding(
                        start = dimensionResource(id = R.dimen.component_default_margin)
                    )

                )
            }
        }


    }
}
