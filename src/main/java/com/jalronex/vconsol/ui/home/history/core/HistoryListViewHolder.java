/*
 * Holds the bindings of one row of the meeting history list and turns a tap on the row into a
 * callback with that row's meeting.
 */
package com.jalronex.vconsol.ui.home.history.core;

import androidx.recyclerview.widget.RecyclerView;

import com.jalronex.vconsol.databinding.SingleHistoryItemBinding;
import com.jalronex.vconsol.ui.home.history.entity.History;

/** Holds one history row; a tap on it reports its meeting to the click events. */
public class HistoryListViewHolder extends RecyclerView.ViewHolder {
    private final SingleHistoryItemBinding binding;
    private History history;
    private OnHistoryItemClickEvents itemClickEvents;

    public HistoryListViewHolder(SingleHistoryItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        // The one listener reads the fields when the tap happens, so a rebound holder reports its
        // latest meeting; a tap before both setters have run does nothing.
        binding.getRoot().setOnClickListener(v -> {
            if (itemClickEvents != null && history != null) {
                itemClickEvents.onHistoryItemClicked(history);
            }
        });
    }

    public SingleHistoryItemBinding getBinding() {
        return binding;
    }

    public void setHistory(History history) {
        this.history = history;
    }

    public void setItemClickEvents(OnHistoryItemClickEvents itemClickEvents) {
        this.itemClickEvents = itemClickEvents;
    }
}
