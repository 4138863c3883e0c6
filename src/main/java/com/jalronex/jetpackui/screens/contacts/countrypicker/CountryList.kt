package com.jalronex.jetpackui.screens.contacts.countrypicker

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.jalronex.jetpackui.screens.contacts.countrypicker.model.Country
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme
import java.util.Locale

/**
 * Every region libphonenumber knows, with its dial code and its name in the device language,
 * sorted by name.
 */
fun countryList(context: Context): List<Country> {
    val locale = context.resources.configuration.locales[0]
    val util = PhoneNumberUtil.getInstance()
    return util.supportedRegions
        .map { Country(it, Locale("", it).getDisplayCountry(locale), "+" + util.getCountryCodeForRegion(it)) }
        .sortedBy { it.name }
}

/** The flag emoji of a two-letter region code: its letters as regional indicator symbols. */
fun localeToEmoji(countryCode: String): String {
    if (countryCode.length != 2) return ""
    return countryCode.uppercase(Locale.ROOT)
        .map { String(Character.toChars(0x1F1E6 + (it - 'A'))) }
        .joinToString("")
}

/** Countries whose name, region code or dial code contains the search text, ignoring case. */
fun searchCountryList(countries: List<Country>, searchValue: String): List<Country> {
    val query = searchValue.trim().lowercase(Locale.ROOT)
    return countries.filter {
        it.name.lowercase(Locale.ROOT).contains(query) ||
            it.code.lowercase(Locale.ROOT).contains(query) || it.dial_code.contains(query)
    }
}

@Composable
fun CountrySearchView(currentValue: String, onValueChange: (String) -> Unit) {
    OutlinedTextField(
        value = currentValue,
        onValueChange = onValueChange,
        singleLine = true,
        placeholder = { Text(stringResource(R.string.search_txt)) },
        colors = TextFieldDefaults.outlinedTextFieldColors(
            textColor = AppTheme.colors.txtPrimary,
            focusedBorderColor = AppTheme.colors.bgBrandPrimary
        ),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(R.dimen.dimen_16dp))
    )
}
