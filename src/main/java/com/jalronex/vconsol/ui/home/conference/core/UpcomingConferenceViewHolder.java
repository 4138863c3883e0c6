/*
 * Wraps one row's binding together with the Conference and ConferencesClickEvents last assigned to
 * it. One listener, attached in the constructor, looks up both fields when the row is tapped. When
 * the row is recycled for another conference, calling setConference is enough.
 */
package com.jalronex.vconsol.ui.home.conference.core;

import androidx.recyclerview.widget.RecyclerView;

import com.jalronex.vconsol.databinding.SingleConferenceItemBinding;
import com.jalronex.vconsol.ui.home.conference.entity.Conference;

/**
 * One row of the upcoming conference list; a tap on the row reports its conference.
 */
public class UpcomingConferenceViewHolder extends RecyclerView.ViewHolder {
    private final SingleConferenceItemBinding binding;
    private Conference conference;
    private ConferencesClickEvents conferencesClickEvents;

    public UpcomingConferenceViewHolder(SingleConferenceItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        binding.getRoot().setOnClickListener(v -> {
            // Taps that arrive before the conference or the receiver is set do nothing.
            if (conferencesClickEvents != null && conference != null) {
                conferencesClickEvents.upcomingConferenceItemCLicked(conference);
            }
        });
    }

    public SingleConferenceItemBinding getBinding() {
        return binding;
    }

    public void setConference(Conference conference) {
        this.conference = conference;
    }

    public void setConferencesClickEvents(ConferencesClickEvents conferencesClickEvents) {
        this.conferencesClickEvents = conferencesClickEvents;
    }
}
