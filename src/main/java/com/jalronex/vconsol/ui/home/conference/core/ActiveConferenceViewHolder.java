/*
 * Holds a row's binding plus the conference and click receiver last set on it. The click listener
 * is attached once and reads both fields when the row is tapped, so rebinding a recycled row needs
 * only the setters.
 */
package com.jalronex.vconsol.ui.home.conference.core;

import androidx.recyclerview.widget.RecyclerView;

import com.jalronex.vconsol.databinding.SingleConferenceItemBinding;
import com.jalronex.vconsol.ui.home.conference.entity.ActiveConference;

/**
 * One row of the active conference list; a tap on the row reports its conference.
 */
public class ActiveConferenceViewHolder extends RecyclerView.ViewHolder {
    private final SingleConferenceItemBinding binding;
    private ActiveConference conference;
    private ConferencesClickEvents conferencesClickEvents;

    public ActiveConferenceViewHolder(SingleConferenceItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        binding.getRoot().setOnClickListener(v -> {
            // A tap before both setters have run is ignored instead of reporting null.
            if (conferencesClickEvents != null && conference != null) {
                conferencesClickEvents.activeConferenceItemClicked(conference);
            }
        });
    }

    public SingleConferenceItemBinding getBinding() {
        return binding;
    }

    public void setConference(ActiveConference conference) {
        this.conference = conference;
    }

    public void setConferencesClickEvents(ConferencesClickEvents conferencesClickEvents) {
        this.conferencesClickEvents = conferencesClickEvents;
    }
}
