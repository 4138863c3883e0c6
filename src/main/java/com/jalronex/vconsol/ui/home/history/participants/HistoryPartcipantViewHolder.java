/*
 * Keeps the bindings of one participant row so its views can be filled when the row is bound; the
 * row has no click handling of its own.
 */
package com.jalronex.vconsol.ui.home.history.participants;

import androidx.recyclerview.widget.RecyclerView;

import com.jalronex.vconsol.databinding.HistorySingleParticipantBinding;

/** Holds one row of the list. */
public class HistoryPartcipantViewHolder extends RecyclerView.ViewHolder {
    private final HistorySingleParticipantBinding binding;

    public HistoryPartcipantViewHolder(HistorySingleParticipantBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public HistorySingleParticipantBinding getBinding() {
        return binding;
    }
}
