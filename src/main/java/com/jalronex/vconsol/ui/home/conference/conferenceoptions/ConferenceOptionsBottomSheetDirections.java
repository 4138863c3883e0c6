/*
 * Supplies the navigation action that leads from the conference options bottom sheet to the
 * direct-join screen, with no arguments attached.
 */
package com.jalronex.vconsol.ui.home.conference.conferenceoptions;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;

public class ConferenceOptionsBottomSheetDirections {
  private ConferenceOptionsBottomSheetDirections() {
  }

  public static NavDirections actionConferenceOptionsBottomSheetToJoinDirectFragment() {
    return new ActionOnlyNavDirections(R.id.action_conferenceOptionsBottomSheet_to_joinDirectFragment);
  }
}
