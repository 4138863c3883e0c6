/*
 * Shows a list of active conferences in a RecyclerView, one inflated item layout per row with
 * title, date and time. The whole list is replaced through updateConferenceList. Each bound holder
 * receives its conference and the shared click listener so that taps can be reported back.
 */
package com.jalronex.vconsol.ui.home.conference.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalronex.vconsol.databinding.SingleConferenceItemBinding;
import com.jalronex.vconsol.ui.home.conference.entity.ActiveConference;
import com.jalronex.vconsol.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class ActiveConferenceAdapter extends RecyclerView.Adapter<ActiveConferenceViewHolder> {
    /**
     * Overwritten by every onCreateViewHolder call, so it only refers to the most recently
     * inflated row; binding reads each holder's own binding instead.
     */
    private SingleConferenceItemBinding binding;
    private List<ActiveConference> conferences = new ArrayList<>();
    private Context context;
    private ConferencesClickEvents conferencesClickEvents;

    public ActiveConferenceAdapter(Context context, ConferencesClickEvents conferencesClickEvents) {
        this.context = context;
        this.conferencesClickEvents = conferencesClickEvents;
    }

    @Override
    public ActiveConferenceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        binding = SingleConferenceItemBinding.inflate(LayoutInflater.from(context), parent, false);
        return new ActiveConferenceViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ActiveConferenceViewHolder holder, int position) {

        SingleConferenceItemBinding binding = holder.getBinding();
        ActiveConference conference = conferences.get(position);
        holder.setConference(conference);
        holder.setConferencesClickEvents(conferencesClickEvents);
        binding.conferenceTitle.setText(conference.getTitle());
        // The date and time labels both come from the same start time, each through its own
        // Utilities formatter.
        String date = Utilities.parseDateForConferenceDetails(conference.getStartTime(), context);
        binding.dateLabel.setText(date);
        String time = Utilities.parseTimeForConferenceDetails(conference.getStartTime(), context);
        binding.timeLabel.setText(time);

    }

    @Override
    public int getItemCount() {
        return conferences.size();
    }

    /**
     * Keeps a reference to the given list rather than a copy, and redraws every row because no
     * per-item change is computed.
     */
    public void updateConferenceList(List<ActiveConference> conferences) {
        this.conferences = conferences;
        notifyDataSetChanged();
    }
}
