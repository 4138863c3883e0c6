/*
 * Shows a reconnecting screen titled with the co-host text and locks the orientation: landscape on
 * tablets, portrait otherwise. It then reads the conference data from its navigation arguments and
 * at once navigates to the meeting screen, passing that data on unchanged. The injected tablet
 * flag must be set before onViewCreated, because setScreenOrientation reads it.
 * getDataFromArguments must run before redirectedToMeetingPage, or the forwarded params would
 * still be null.
 */
package com.jalronex.vconsol.ui.meetingv2.cohostreconnectionv2;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import com.jalronex.vconsol.R;
import com.jalronex.vconsol.databinding.FragmentCohostReconnectionV2Binding;
import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;
import javax.inject.Named;

@AndroidEntryPoint(Fragment.class)
public class CohostReconnectionV2Fragment extends Hilt_CohostReconnectionV2Fragment {

    /**
     * Written by CohostReconnectionV2Fragment_MembersInjector under the "isTablet" name. It must
     * stay non-private for that class to assign it.
     */
    @Inject()
    @Named("isTablet")
    boolean isTablet;
    FragmentCohostReconnectionV2Binding binding;
    /**
     * Null until getDataFromArguments runs. It can also stay null if the arguments had no "params"
     * entry.
     */
    private ConferanceData conferanceData;


    public CohostReconnectionV2Fragment() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentCohostReconnectionV2Binding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.reconnectingMeetingTitle.setText(getString(R.string.cohost_text));
        setScreenOrientation();
        // Must come before the redirect below, since conferanceData is only filled in here.
        getDataFromArguments();

        // Runs as soon as the view exists, so the reconnecting title is shown only until the
        // navigation takes effect.
        redirectedToMeetingPage();
    }

    private void redirectedToMeetingPage() {
        // Only params is set, so the destination receives meetingRating as its default of 0 from
        // the action's getArguments.
        NavDirections navDirections = CohostReconnectionV2FragmentDirections.
                actionCohostReconnectionV2FragmentToSfuMeetingFragment().
                setParams(conferanceData);
        NavHostFragment.findNavController(this).navigate(navDirections);
    }

    private void getDataFromArguments() {
        // If the bundle has no "params" key, fromBundle stores null, and getParams returns null
        // instead of throwing.
        CohostReconnectionV2FragmentArgs args = CohostReconnectionV2FragmentArgs.fromBundle(getArguments());
        conferanceData = args.getParams();
    }

    private void setScreenOrientation() {
        Activity activity = getActivity();
        if (activity != null) {
            // For example, isTablet true gives SCREEN_ORIENTATION_LANDSCAPE, and false gives
            // SCREEN_ORIENTATION_PORTRAIT. With no attached activity the step is skipped.
            int orientation = isTablet ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            activity.setRequestedOrientation(orientation);
        }
    }
}
