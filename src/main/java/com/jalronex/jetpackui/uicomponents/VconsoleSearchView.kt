/*
 * Three search bars built on a Material TextField whose text lives in a caller-owned
 * MutableState<TextFieldValue>. Typing writes each new value back into that state, and the clear
 * buttons reset it to an empty TextFieldValue, so the caller sees every change by reading the same
 * state. Each bar records focus in a remembered boolean through onFocusChanged; only the first bar
 * reads it, to swap a plain search icon for a back button while focused. The chat bars always show
 * a back arrow that calls the caller's callback, clears focus and empties the text, and one of
 * them adds up and down buttons wired to previous and next callbacks. The keyboard's Search action
 * hides the keyboard, and in the chat bars it clears focus first.
 */
package com.jalronex.jetpackui.uicomponents

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme

//Implementation of Search view
@SuppressLint("SuspiciousIndentation")
@Composable
fun vconsoleSearchView(
    state: MutableState<TextFieldValue>,
    hintText: String = stringResource(id = R.string.search_txt)
) {

    // The controller can be null when no software keyboard is available, which is why it is only
    // ever used through a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current


    // Remembered so the same requester survives recomposition; it is attached to the TextField
    // through the focusRequester modifier below.
    var focusRequester = remember {
        FocusRequester()
    }

    // Clearing focus through this manager makes onFocusChanged report false, which is what turns
    // the back button back into a search icon.
    val focusManager = LocalFocusManager.current

    // Starts false so the search icon shows before the field has ever been focused; after that it
    // mirrors the field's focus.
    val showBackButton = remember { mutableStateOf(value = false) }

    // Reading state.value during composition subscribes this composable, so any write to the
    // state, whether from typing or a clear button, recomposes the field with the new text.
    val searchTextToolBar = state.value
    //TextField search Composable
    TextField(modifier = Modifier
        .fillMaxWidth()
        .height(dimensionResource(id = R.dimen.dimen_56dp))
        .onFocusChanged {
            // Gaining focus shows the back arrow and losing it restores the search icon; this runs
            // for every focus change, including the one the back button causes.
            showBackButton.value = it.isFocused
        }
        .focusRequester(focusRequester),
        value = searchTextToolBar,
        onValueChange = { state.value = it },
        readOnly = false,
        textStyle = TextStyle(color = AppTheme.colors.txtPrimary, fontSize = 18.sp),
        placeholder = {
            Text(
                text = hintText, color = AppTheme.colors.txtPrimary
            )
        },

        trailingIcon = {
            if (state.value != TextFieldValue("")) {
            // The whole value is compared with an empty TextFieldValue, so the clear button
            // appears as soon as any text is typed and disappears once the text is reset.
            IconButton(onClick = {
                state.value = TextFieldValue("")
            }) {
                Icon(Icons.Default.Close,
                    null,
                    modifier = Modifier.padding(start = 15.dp).size(24.dp),
                    tint = AppTheme.colors.txtPrimary)
            }
        }
    },
        leadingIcon = {
            //Implement search icon dynamically
            if (!showBackButton.value) {
                // Shown while unfocused as a decoration only: it has an empty content description
                // and no click handler.
                Icon(
                    imageVector = Icons.Default.Search,
                    contentDescription = "",
                    modifier = Modifier
                        .padding(15.dp)
                        .size(24.dp)
                )
            } else {
                // Focus is cleared before the text is emptied, so one tap both hides the back
                // arrow through onFocusChanged and resets the query.
                IconButton(onClick = {
                    focusManager.clearFocus()
                    state.value = TextFieldValue("")
                }) {
                    // Unlike the other icons, this tint comes from a color resource rather than
                    // from AppTheme.
                    Icon(Icons.Default.ArrowBack,
                        null,
                        modifier = Modifier.padding(start = 15.dp).size(24.dp),
                        tint = colorResource(id = R.color.iconTintClr))
                }

            }
        },
        singleLine = true,

        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = {
            keyboardController?.hide()
        }),
        shape = (RoundedCornerShape(10.dp)),

        colors = TextFieldDefaults.textFieldColors(
            textColor = AppTheme.colors.txtPrimary,
            backgroundColor = AppTheme.colors.bgSecondary,
            cursorColor = AppTheme.colors.txtPrimary,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            leadingIconColor = AppTheme.colors.txtPrimary,
            trailingIconColor = AppTheme.colors.txtPrimary
        ))
}

//Implementation of Search view for Chat

@Composable
fun vconsoleChatSearchView(
    state: MutableState<TextFieldValue>,
    hintText: String = stringResource(id = R.string.search_txt),
    searchBackButtonClick: () -> Unit,
    searchNextButtonClick: () -> Unit,
    searchPreviousButtonClick: () -> Unit
) {

    // Nullable like the controller above; it is only used through a safe call in the Search
    // keyboard action.
    var keyboardController = LocalSoftwareKeyboardController.current


    // The close button shown when the text is empty calls requestFocus on this requester, which
    // works only because the same instance is attached to the TextField below.
    var focusRequester = remember {
        FocusRequester()
    }

    val focusManager = LocalFocusManager.current

    val showBackButton = remember { mutableStateOf(value = false) }

    val searchTextToolBar = state.value
    //TextField search Composable
    TextField(modifier = Modifier
        .fillMaxWidth()
        .height(dimensionResource(id = R.dimen.dimen_56dp))
        .onFocusChanged {
            showBackButton.value = it.isFocused
        }
        .focusRequester(focusRequester),
        value = searchTextToolBar,
        onValueChange = { state.value = it },
        readOnly = false,
        textStyle = TextStyle(color = AppTheme.colors.txtPrimary, fontSize = 18.sp),
        placeholder = {
            Text(
                text = hintText, color = AppTheme.colors.txtPrimary
            )
        },

        trailingIcon = {

            Row(
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
            ) {
                // With text present the row shows clear, previous and next buttons; with empty
                // text it shows only a close icon, so the navigation buttons cannot be pressed
                // without a query.
                if (state.value != TextFieldValue("")) {


                    // Clearing only empties the text and leaves focus where it is, so the user can
                    // type a new query at once.
                    IconButton(onClick = {
                        state.value = TextFieldValue("")
                    }) {
                        Icon(
                            Icons.Default.Close,
                            null,
                            modifier = Modifier.padding(10.dp).size(24.dp),
                            tint = AppTheme.colors.txtPrimary)
                    }

                    // The callback takes no arguments; the current query is available to the
                    // caller only through the shared state.
                    IconButton(onClick = {

                        searchPreviousButtonClick()

                    }) {
                        Icon(
                            Icons.Default.KeyboardArrowUp,
                            null,
                            modifier = Modifier.padding(start = 10.dp).size(24.dp),
                            tint = AppTheme.colors.txtPrimary)
                    }

                    // Mirrors the previous button but calls the next callback; both are skipped
                    // entirely while the text is empty.
                    IconButton(
                        onClick = {
                            searchNextButtonClick()
                        }) {

                        Icon(
                            Icons.Default.KeyboardArrowDown,
                            null,
                            modifier = Modifier.padding(start = 10.dp).size(24.dp),
                            tint = AppTheme.colors.txtPrimary)

                    }
                } else {

                    // With empty text there is nothing to clear, so this close icon only requests
                    // focus for the field.
                    IconButton(onClick = {    focusRequester.requestFocus()}) {
                        Icon(
                            Icons.Default.Close,
                            null,
                            modifier = Modifier.padding(10.dp).size(24.dp),
                            tint = AppTheme.colors.txtPrimary)
                    }
                }
            }
        },
        leadingIcon = {
            IconButton(
                onClick = {
                    searchBackButtonClick()
                    focusManager.clearFocus()
                    state.value = TextFieldValue("")
                }) {
                // The enclosing button calls the caller's back callback before clearing focus and
                // the text, so the callback runs while state still holds the query the user typed.
                Icon(Icons.Default.ArrowBack,
                    null,
                    modifier = Modifier.padding(10.dp).size(24.dp),
                    tint = colorResource(id = R.color.iconTintClr))
            }

        },
        singleLine = true,

        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = {
            focusManager.clearFocus()
            keyboardController?.hide()
        }),
        shape = (RoundedCornerShape(10.dp)),

        colors = TextFieldDefaults.textFieldColors(
            textColor = AppTheme.colors.txtPrimary,
            backgroundColor = AppTheme.colors.bgSecondary,
            cursorColor = AppTheme.colors.txtPrimary,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            leadingIconColor = AppTheme.colors.txtPrimary,
            trailingIconColor = AppTheme.colors.txtPrimary
        )
    )


}

//Implementation of Search view for Chat

@Composable
fun vconsoleChatSearchView(
    state: MutableState<TextFieldValue>,
    hintText: String = stringResource(id = R.string.search_txt),
    searchBackButtonClick: () -> Unit,
) {

    // Used only by the Search keyboard action and the first-entry effect below, in both cases
    // through a safe call.
    var keyboardController = LocalSoftwareKeyboardController.current


    // Requested once on entry and again by the close icon when the text is empty; both rely on
    // this instance being attached to the TextField.
    val focusRequester = remember {
        FocusRequester()
    }

    val focusManager = LocalFocusManager.current

    val showBackButton = remember { mutableStateOf(value = false) }

    //Focus the field and show the keyboard once on first composition
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the effect runs only when the bar first enters composition and is not
        // repeated on recomposition; it launches after that composition is applied, when the
        // TextField holding this requester is already in the tree.
        focusRequester.requestFocus()
        // Opening the keyboard right after focusing lets the user type straight away; if no
        // controller is available this step is skipped and the field is still focused.
        keyboardController?.show()
    }

    // As in the other bars, reading the state here recomposes the field whenever the caller or a
    // button changes the text.
    val searchTextToolBar = state.value
    //TextField search Composable
    TextField(modifier = Modifier
        .fillMaxWidth()
        .height(dimensionResource(id = R.dimen.dimen_56dp))
        .onFocusChanged {
            // The flag is updated on every focus change, but the leading icon below is always the
            // back arrow.
            showBackButton.value = it.isFocused
        }
        .focusRequester(focusRequester),
        value = searchTextToolBar,
        onValueChange = { state.value = it },
        readOnly = false,
        textStyle = TextStyle(color = AppTheme.colors.txtPrimary, fontSize = 18.sp),
        placeholder = {
            Text(
                text = hintText, color = AppTheme.colors.txtPrimary
            )
        },

        trailingIcon = {

            Row(
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
            ) {
                // Only a clear button appears with text present; unlike the other chat bar there
                // are no previous or next buttons.
                if (state.value != TextFieldValue("")) {

                    IconButton(onClick = {
                        state.value = TextFieldValue("")
                    }) {
                        Icon(
                            Icons.Default.Close,
                            null,
                            modifier = Modifier.padding(start = 15.dp).size(24.dp),
                            tint = AppTheme.colors.txtPrimary)
                    }
                } else {

                    // Same empty-text behaviour as the other chat bar: the close icon only
                    // requests focus.
                    IconButton(onClick = {    focusRequester.requestFocus()}) {
                        Icon(
                            Icons.Default.Close,
                            null,
                            modifier = Modifier.padding(start = 15.dp).size(24.dp),
                            tint = AppTheme.colors.txtPrimary)
                    }
                }
            }
        },
        leadingIcon = {
                IconButton(onClick = {
                    searchBackButtonClick()
                    focusManager.clearFocus()
                    state.value = TextFieldValue("")
                }) {
                    // The back callback runs before focus and text are cleared, so the caller can
                    // still read the query from state at that moment.
                    Icon(Icons.Default.ArrowBack,
                        null,
                        modifier = Modifier.padding(10.dp).size(24.dp),
                        tint = colorResource(id = R.color.iconTintClr))
                }

        },
        singleLine = true,

        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = {
            focusManager.clearFocus()
            keyboardController?.hide()
        }),
        shape = (RoundedCornerShape(10.dp)),

        colors = TextFieldDefaults.textFieldColors(
            textColor = AppTheme.colors.txtPrimary,
            backgroundColor = AppTheme.colors.bgSecondary,
            cursorColor = AppTheme.colors.txtPrimary,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            leadingIconColor = AppTheme.colors.txtPrimary,
            trailingIconColor = AppTheme.colors.txtPrimary
        )
    )


}
