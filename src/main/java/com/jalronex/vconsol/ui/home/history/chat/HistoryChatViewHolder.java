/*
 * Wraps the combined chat-history row binding so an adapter can reach its views.
 */
package com.jalronex.vconsol.ui.home.history.chat;

import androidx.recyclerview.widget.RecyclerView;

import com.jalronex.vconsol.databinding.HistoryChatCombinedHolderBinding;

/** Holds one row of the list. */
public class HistoryChatViewHolder extends RecyclerView.ViewHolder {
    /**
     * Only the binding is held. This holder stores no message and sets no listener, so all row
     * content comes from the code that binds it.
     */
    private final HistoryChatCombinedHolderBinding binding;

    public HistoryChatViewHolder(HistoryChatCombinedHolderBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public HistoryChatCombinedHolderBinding getBinding() {
        return binding;
    }
}
