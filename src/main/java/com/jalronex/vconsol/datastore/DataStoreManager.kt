/*
 * Stores a colour theme with a light and a dark palette, seventeen named colours in each, in a
 * Preferences DataStore and reads it back as a Flow. Saving parses each colour string with
 * Color.parseColor into a packed ARGB Int and stores that Int's decimal text under its own string
 * key. Reading turns every emission of the store back into a Theming through fromDataStoreMap. The
 * companion object's keys are the only link between the two directions, so a colour added on one
 * side needs the same key on the other. The initialized flag is written in the same edit as the
 * colours and reads as false until a save has run.
 */
package com.jalronex.vconsol.datastore

import android.content.Context
import android.graphics.Color
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.jalronex.vconsol.ui.theming.Dark
import com.jalronex.vconsol.ui.theming.Light
import com.jalronex.vconsol.ui.theming.Theming
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Holds nothing but the Context; every read and write goes through the context.dataStore extension
 * declared in the companion object.
 */
class DataStoreManager(val context: Context) {

    companion object {
        /**
         * The preferencesDataStore delegate creates one DataStore for the file name and returns
         * that same instance on later accesses, so several DataStoreManager objects share one
         * store. Being private, it can be reached only through this class.
         */
        private val Context.dataStore by preferencesDataStore(name = "THEME_DATASTORE")

        // App preferences
        val dataStoreInitialized = booleanPreferencesKey("dataStoreInitialized")

        // Light Colors
        val lightBgSecondary = stringPreferencesKey("lightBgSecondary")
        /**
         * Each key's name string is the identifier written to disk. Renaming one leaves earlier
         * saved values under the old name, and those colours then read back as "".
         */
        val lightBgQuaternary = stringPreferencesKey("lightBgQuaternary")
        val lightBgError = stringPreferencesKey("lightBgError")
        val lightTxtTertiary = stringPreferencesKey("lightTxtTertiary")
        val lightBgSuccess = stringPreferencesKey("lightBgSuccess")
        val lightTxtBrandPrimary = stringPreferencesKey("lightTxtBrandPrimary")
        val lightBgBrandPrimary = stringPreferencesKey("lightBgBrandPrimary")
        val lightTxtPrimary = stringPreferencesKey("lightTxtPrimary")
        val lightBgTertiary = stringPreferencesKey("lightBgTertiary")
        val lightTxtError = stringPreferencesKey("lightTxtError")
        val lightBgBrandSecondary = stringPreferencesKey("lightBgBrandSecondary")
        val lightTxtSecondary = stringPreferencesKey("lightTxtSecondary")
        val lightBgPrimary = stringPreferencesKey("lightBgPrimary")
        val lightBgQuinary = stringPreferencesKey("lightBgQuinary")
        val lightBgWarning = stringPreferencesKey("lightBgWarning")
        val lightStaticBgPrimary = stringPreferencesKey("lightStaticBgPrimary")
        val lightStaticTxtPrimary = stringPreferencesKey("lightStaticTxtPrimary")

        // Dark Colors
        val darkBgSecondary = stringPreferencesKey("darkBgSecondary")
        /**
         * The dark keys mirror the light ones with a dark prefix. Light and dark names must stay
         * distinct because all 35 entries share one Preferences map.
         */
        val darkBgQuaternary = stringPreferencesKey("darkBgQuaternary")
        val darkBgError = stringPreferencesKey("darkBgError")
        val darkTxtTertiary = stringPreferencesKey("darkTxtTertiary")
        val darkBgSuccess = stringPreferencesKey("darkBgSuccess")
        val darkTxtBrandPrimary = stringPreferencesKey("darkTxtBrandPrimary")
        val darkBgBrandPrimary = stringPreferencesKey("darkBgBrandPrimary")
        val darkTxtPrimary = stringPreferencesKey("darkTxtPrimary")
        val darkBgTertiary = stringPreferencesKey("darkBgTertiary")
        val darkTxtError = stringPreferencesKey("darkTxtError")
        val darkBgBrandSecondary = stringPreferencesKey("darkBgBrandSecondary")
        val darkTxtSecondary = stringPreferencesKey("darkTxtSecondary")
        val darkBgPrimary = stringPreferencesKey("darkBgPrimary")
        val darkBgQuinary = stringPreferencesKey("darkBgQuinary")
        val darkBgWarning = stringPreferencesKey("darkBgWarning")
        val darkStaticBgPrimary = stringPreferencesKey("darkStaticBgPrimary")
        val darkStaticTxtPrimary = stringPreferencesKey("darkStaticTxtPrimary")
    }

    /**
     * Save theme into DataStore.
     */
    suspend fun saveToDataStore(theme: Theming) {
        // edit applies the whole block as one transaction, so the 34 colours and the flag are
        // committed together. If any parseColor call throws, the exception leaves this suspend
        // function and nothing from this call is written.
        context.dataStore.edit { preferences ->
            // Light Theme
            preferences[lightBgSecondary] = convertHexToInt(theme.light.bgSecondary).toString()
            // Worked number: "#FF112233" parses to 0xFF112233, which as a signed Int is -15654349,
            // so the stored text is "-15654349". Any colour with an alpha of 0x80 or more is
            // stored as a negative number.
            preferences[lightBgQuaternary] = convertHexToInt(theme.light.bgQuaternary).toString()
            preferences[lightBgError] = convertHexToInt(theme.light.bgError).toString()
            preferences[lightTxtTertiary] = convertHexToInt(theme.light.txtTertiary).toString()
            preferences[lightBgSuccess] = convertHexToInt(theme.light.bgSuccess).toString()
            preferences[lightTxtBrandPrimary] = convertHexToInt(theme.light.txtBrandPrimary).toString()
            preferences[lightBgBrandPrimary] = convertHexToInt(theme.light.bgBrandPrimary).toString()
            preferences[lightTxtPrimary] = convertHexToInt(theme.light.txtPrimary).toString()
            preferences[lightBgTertiary] = convertHexToInt(theme.light.bgTertiary).toString()
            preferences[lightTxtError] = convertHexToInt(theme.light.txtError).toString()
            preferences[lightBgBrandSecondary] = convertHexToInt(theme.light.bgBrandSecondary).toString()
            preferences[lightTxtSecondary] = convertHexToInt(theme.light.txtSecondary).toString()
            preferences[lightBgPrimary] = convertHexToInt(theme.light.bgPrimary).toString()
            preferences[lightBgQuinary] = convertHexToInt(theme.light.bgQuinary).toString()
            preferences[lightBgWarning] = convertHexToInt(theme.light.bgWarning).toString()
            preferences[lightStaticBgPrimary] = convertHexToInt(theme.light.staticBgPrimary).toString()
            preferences[lightStaticTxtPrimary] = convertHexToInt(theme.light.staticTxtPrimary).toString()

            // Dark Theme
            preferences[darkBgSecondary] = convertHexToInt(theme.dark.bgSecondary).toString()
            preferences[darkBgQuaternary] = convertHexToInt(theme.dark.bgQuaternary).toString()
            preferences[darkBgError] = convertHexToInt(theme.dark.bgError).toString()
            preferences[darkTxtTertiary] = convertHexToInt(theme.dark.txtTertiary).toString()
            preferences[darkBgSuccess] = convertHexToInt(theme.dark.bgSuccess).toString()
            preferences[darkTxtBrandPrimary] = convertHexToInt(theme.dark.txtBrandPrimary).toString()
            preferences[darkBgBrandPrimary] = convertHexToInt(theme.dark.bgBrandPrimary).toString()
            preferences[darkTxtPrimary] = convertHexToInt(theme.dark.txtPrimary).toString()
            preferences[darkBgTertiary] = convertHexToInt(theme.dark.bgTertiary).toString()
            preferences[darkTxtError] = convertHexToInt(theme.dark.txtError).toString()
            preferences[darkBgBrandSecondary] = convertHexToInt(theme.dark.bgBrandSecondary).toString()
            preferences[darkTxtSecondary] = convertHexToInt(theme.dark.txtSecondary).toString()
            preferences[darkBgPrimary] = convertHexToInt(theme.dark.bgPrimary).toString()
            preferences[darkBgQuinary] = convertHexToInt(theme.dark.bgQuinary).toString()
            preferences[darkBgWarning] = convertHexToInt(theme.dark.bgWarning).toString()
            preferences[darkStaticBgPrimary] = convertHexToInt(theme.dark.staticBgPrimary).toString()
            preferences[darkStaticTxtPrimary] = convertHexToInt(theme.dark.staticTxtPrimary).toString()

            // The flag is set inside the same edit as the colours, so a reader can only see it as
            // true together with the colours from this save.
            preferences[dataStoreInitialized] = true
        }
    }

    /**
     * parseColor accepts #RRGGBB, #AARRGGBB and a small set of colour names, and throws
     * IllegalArgumentException for anything else. For six-digit input it adds an alpha of 0xFF, so
     * "#112233" becomes 0xFF112233.
     */
    private fun convertHexToInt(hexColorValue: String): Int = Color.parseColor(hexColorValue)

    /**
     * Read theme from DataStore.
     */
    fun getFromDataStore(): Flow<Theming> = context.dataStore.data.map { it.fromDataStoreMap() }

    /**
     * Rebuilds the stored theme. Each colour comes back as #AARRGGBB text, the form saving read it
     * from; a colour never stored comes back as "".
     */
    private fun Preferences.fromDataStoreMap(): Theming {
        // toIntOrNull accepts the negative text written for high-alpha colours, and "%08X" prints
        // an Int as its unsigned 32-bit pattern. So "-15654349" becomes "#FF112233". A colour
        // saved as "#112233" therefore comes back as "#FF112233", not as the original text. Stored
        // text that is not an integer is treated like a missing value.
        fun color(key: Preferences.Key<String>): String =
            this[key]?.toIntOrNull()?.let { String.format("#%08X", it) } ?: ""
        // Each palette is built with named arguments, so the argument order here need not follow
        // the key order in the companion object. Before the first save, every colour is "" and
        // initialized is false. Callers can use that flag to tell an empty store from a saved
        // theme.
        return Theming(
            dark = Dark(
                bgBrandPrimary = color(darkBgBrandPrimary),
                bgBrandSecondary = color(darkBgBrandSecondary),
                bgError = color(darkBgError),
                bgPrimary = color(darkBgPrimary),
                bgQuaternary = color(darkBgQuaternary),
                bgQuinary = color(darkBgQuinary),
                bgSecondary = color(darkBgSecondary),
                bgSuccess = color(darkBgSuccess),
                bgTertiary = color(darkBgTertiary),
                bgWarning = color(darkBgWarning),
                staticBgPrimary = color(darkStaticBgPrimary),
                txtBrandPrimary = color(darkTxtBrandPrimary),
                txtError = color(darkTxtError),
                txtPrimary = color(darkTxtPrimary),
                txtSecondary = color(darkTxtSecondary),
                txtTertiary = color(darkTxtTertiary),
                staticTxtPrimary = color(darkStaticTxtPrimary)
            ),
            light = Light(
                bgBrandPrimary = color(lightBgBrandPrimary),
                bgBrandSecondary = color(lightBgBrandSecondary),
                bgError = color(lightBgError),
                bgPrimary = color(lightBgPrimary),
                bgQuaternary = color(lightBgQuaternary),
                bgQuinary = color(lightBgQuinary),
                bgSecondary = color(lightBgSecondary),
                bgSuccess = color(lightBgSuccess),
                bgTertiary = color(lightBgTertiary),
                bgWarning = color(lightBgWarning),
                staticBgPrimary = color(lightStaticBgPrimary),
                txtBrandPrimary = color(lightTxtBrandPrimary),
                txtError = color(lightTxtError),
                txtPrimary = color(lightTxtPrimary),
                txtSecondary = color(lightTxtSecondary),
                txtTertiary = color(lightTxtTertiary),
                staticTxtPrimary = color(lightStaticTxtPrimary)
            ),
            initialized = this[dataStoreInitialized] ?: false
        )
    }
}
