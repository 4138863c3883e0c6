/*
 * Holds the single argument-free navigation action from the active participant's control sheet to
 * the chat screen, offered as a static factory on a class that cannot be instantiated.
 */
package com.jalronex.vconsol.ui.meetingv2.participantsv2;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;

public class ActiveParticipantControlBottomSheetV2FragmentDirections {
  private ActiveParticipantControlBottomSheetV2FragmentDirections() {
  }

  @NonNull
  public static NavDirections actionActiveParticipantControlBottomSheetV2FragmentToChatsV2Fragment() {
    return new ActionOnlyNavDirections(R.id.action_activeParticipantControlBottomSheetV2Fragment_to_chatsV2Fragment);
  }
}
