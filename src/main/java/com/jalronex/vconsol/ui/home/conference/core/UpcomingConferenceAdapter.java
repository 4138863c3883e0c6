/*
 * Shows upcoming conferences in a RecyclerView with the same item layout as the active list,
 * filling in title, description, date and time for each row. Rows are redrawn in full when
 * updateConferenceList swaps in a new list. Every holder is given its conference plus the shared
 * click listener.
 */
package com.jalronex.vconsol.ui.home.conference.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalronex.vconsol.databinding.SingleConferenceItemBinding;
import com.jalronex.vconsol.ui.home.conference.entity.Conference;
import com.jalronex.vconsol.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class UpcomingConferenceAdapter extends RecyclerView.Adapter<UpcomingConferenceViewHolder> {
    /**
     * Reassigned on each inflation, so it holds only the latest row's binding; binding always goes
     * through the holder instead.
     */
    private SingleConferenceItemBinding binding;
    private List<Conference> conferences = new ArrayList<>();
    private Context context;
    private ConferencesClickEvents conferencesClickEvents;

    public UpcomingConferenceAdapter(Context context, ConferencesClickEvents conferencesClickEvents) {
        this.context = context;
        this.conferencesClickEvents = conferencesClickEvents;
    }

    @Override
    public UpcomingConferenceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        binding = SingleConferenceItemBinding.inflate(LayoutInflater.from(context), parent, false);
        return new UpcomingConferenceViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(UpcomingConferenceViewHolder holder, int position) {
        SingleConferenceItemBinding binding = holder.getBinding();
        Conference conference = conferences.get(position);
        holder.setConference(conference);
        holder.setConferencesClickEvents(conferencesClickEvents);
        binding.conferenceTitle.setText(conference.getTitle());
        binding.conferenceDescription.setText(conference.getDescription());
        // Conference exposes its start as getStartAt, which feeds both the date label and the time
        // label.
        String date = Utilities.parseDateForConferenceDetails(conference.getStartAt(), context);
        binding.dateLabel.setText(date);
        String time = Utilities.parseTimeForConferenceDetails(conference.getStartAt(), context);
        binding.timeLabel.setText(time);
    }

    @Override
    public int getItemCount() {
        return conferences.size();
    }

    /**
     * Stores the caller's list itself, so later edits to that list reach the adapter only after
     * another notify call.
     */
    public void updateConferenceList(List<Conference> conferences) {
        this.conferences = conferences;
        notifyDataSetChanged();
    }
}
