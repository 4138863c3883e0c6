package com.jalronex.jetpackui.screens.contacts.countrypicker.model

/** A country for the phone field: ISO region code (e.g. "IN"), display name and dial code ("+91"). */
data class Country(val code: String, val name: String, val dial_code: String)
