/*
 * Holds sample composables: a greeting with its themed preview, a conference card preview, a
 * three-checkbox group that keeps at most one box checked, and a two-screen switch. App keeps the
 * current Screen in remembered state and hands each screen a callback that writes the other value,
 * which makes the when block compose the other screen. Each screen only calls the lambda it is
 * given and does not know where it leads.
 */
package com.jalronex.jetpackui.uicomponents

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.jalronex.jetpackui.uicomponents.ui.theme.Androidvconsol20Theme
import com.jalronex.vconsol.R

class SampleCompose : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {

        }
    }
}

/**
 * Interpolates name into the text, so "Android" shows "Hello Android!".
 */
@Composable
fun Greeting(name: String) {
    Text(text = "Hello $name!")
}

/**
 * Wraps Greeting in Androidvconsol20Theme so the preview is rendered inside that theme.
 */
@Preview(showBackground = true)
@Composable
fun DefaultPreview() {
    Androidvconsol20Theme {
        Greeting("Android")
    }
}

/**
 * Places SingleConference in a full-size column padded by the dimen_16dp resource, so the card
 * spans the width inside that margin.
 */
@Preview
@Composable
fun PreviewSingleConference() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(dimensionResource(id = R.dimen.dimen_16dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SingleConference()
    }
}

@Composable
fun SingleConference() {
    vconsolCardView(
        modifier = Modifier.fillMaxWidth()
    ) {
    }
}

/**
 * Three separately remembered flags act as one group: each checkbox's handler stores its new value
 * and clears the other two, so at most one is true. With option 2 checked, tapping option 3 leaves
 * only option 3 true; tapping a checked box unchecks it and leaves none selected.
 */
@Composable
fun SingleOptionSelector() {
    val option1Selected = remember { mutableStateOf(false) }
    val option2Selected = remember { mutableStateOf(false) }
    val option3Selected = remember { mutableStateOf(false) }
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Checkbox(
            checked = option1Selected.value,
            onCheckedChange = {
                option1Selected.value = it
                option2Selected.value = false
                option3Selected.value = false
            }
        )
        // Each label is its own Column child, so it sits below its checkbox, indented 8dp, rather
        // than beside it.
        Text("Option 1", modifier = Modifier.padding(start = 8.dp))

        Checkbox(
            checked = option2Selected.value,
            onCheckedChange = {
                option2Selected.value = it
                option1Selected.value = false
                option3Selected.value = false
            }
        )
        Text("Option 2", modifier = Modifier.padding(start = 8.dp))

        Checkbox(
            checked = option3Selected.value,
            onCheckedChange = {
                option3Selected.value = it
                option1Selected.value = false
                option2Selected.value = false
            }
        )
        Text("Option 3", modifier = Modifier.padding(start = 8.dp))
    }
}

/**
 * remember keeps the screen only while App stays in the composition, so a recreated activity
 * starts again at Screen.Home.
 */
@Composable
fun App() {
    // Define the current screen
    val currentScreen = remember { mutableStateOf(Screen.Home) }

    // Use a when statement to display the current screen
    when (currentScreen.value) {
        Screen.Home -> {
            HomeScreen(onNavigate = { currentScreen.value = Screen.Other })
        }

        Screen.Other -> {
            OtherScreen(onNavigate = { currentScreen.value = Screen.Home })
        }
    }
}

@Composable
fun HomeScreen(onNavigate: () -> Unit) {
    Button(onClick = onNavigate) {
        Text("Go to Other Screen")
    }
}

@Composable
fun OtherScreen(onNavigate: () -> Unit) {
    Button(onClick = onNavigate) {
        Text("Go to Home Screen")
    }
}
