/*
 * Shows a list of participants in a RecyclerView. It inflates one row binding per view holder and
 * fills each row's name and role from the Participant at that position. The list starts empty, and
 * setParticipants replaces it wholesale and redraws every row.
 */
package com.jalronex.vconsol.ui.home.history.participants;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalronex.vconsol.databinding.HistorySingleParticipantBinding;

import java.util.ArrayList;
import java.util.List;

import vc.lib.entity.Participant;

public class HistoryParticipantAdapter extends RecyclerView.Adapter<HistoryPartcipantViewHolder> {
    /**
     * Starts empty, so getItemCount is 0 before any data arrives. setParticipants swaps in the
     * caller's own list object, not a copy, and that list must not be null or getItemCount throws.
     */
    List<Participant> participants = new ArrayList<>();
    Context context;

    public HistoryParticipantAdapter(Context context) {
        this.context = context;

    }
    @NonNull
    @Override
    public HistoryPartcipantViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        HistorySingleParticipantBinding itemBinding = HistorySingleParticipantBinding.inflate(LayoutInflater.from(context), parent, false);
        return new HistoryPartcipantViewHolder(itemBinding);

    }

    @Override
    public void onBindViewHolder(@NonNull HistoryPartcipantViewHolder holder, int position) {
        HistorySingleParticipantBinding binding = holder.getBinding();
        Participant participant = participants.get(position);
        binding.participantName.setText(participant.getName());
        binding.participantRole.setText(participant.getRole());
    }

    @Override
    public int getItemCount() {
        return participants.size();
    }

    public void setParticipants(List<Participant> participants) {
        this.participants = participants;
        notifyDataSetChanged();
    }
}
