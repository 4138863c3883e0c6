/*
 * Builds the NavDirections that the schedule screen hands to its NavController to open six
 * destinations: the time-zone, waiting-room, repeat-mode, invitees and advanced-options pickers,
 * and the conference screen. Each factory wraps one action ID from R.id in an
 * ActionOnlyNavDirections, so the navigation passes an empty argument Bundle.
 */
package com.jalronex.vconsol.ui.home.schedule;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.jalronex.vconsol.R;

/**
 * Factories for the navigation actions leaving the schedule screen; none of them carries arguments.
 */
public class ScheduleFragmentDirections {
  /**
   * Private so the class serves only as a holder of static factories.
   */
  private ScheduleFragmentDirections() {
  }

  /**
   * Returns a new object on each call. NavController.navigate rejects an action ID that the
   * current destination cannot reach in the graph.
   */
  public static NavDirections actionScheduleFragmentToScheduleTimeZoneFragment() {
    return new ActionOnlyNavDirections(R.id.action_scheduleFragment_to_scheduleTimeZoneFragment);
  }

  public static NavDirections actionScheduleFragmentToScheduleWaitingRoomStatusFragment() {
    return new ActionOnlyNavDirections(R.id.action_scheduleFragment_to_scheduleWaitingRoomStatusFragment);
  }

  public static NavDirections actionScheduleFragmentToScheduleRepeateModeFragment() {
    return new ActionOnlyNavDirections(R.id.action_scheduleFragment_to_scheduleRepeateModeFragment);
  }

  public static NavDirections actionScheduleFragmentToScheduleInviteesBaseFragment() {
    return new ActionOnlyNavDirections(R.id.action_scheduleFragment_to_scheduleInviteesBaseFragment);
  }

  public static NavDirections actionScheduleFragmentToScheduleAdvancedOptionsFragment() {
    return new ActionOnlyNavDirections(R.id.action_scheduleFragment_to_scheduleAdvancedOptionsFragment);
  }

  public static NavDirections actionScheduleFragmentToConferenceFragment() {
    return new ActionOnlyNavDirections(R.id.action_scheduleFragment_to_conferenceFragment);
  }
}
