/*
 * Wraps a single-contact row binding so an adapter can reach its views.
 */
package com.jalronex.vconsol.ui.home.contact.createGroups;

import androidx.recyclerview.widget.RecyclerView;

import com.jalronex.vconsol.databinding.SingleContactBinding;

/** Holds one contact row. */
public class CreateGroupListViewHolder extends RecyclerView.ViewHolder {
    /**
     * This holder keeps no contact and attaches no click listener, so any tap handling must come
     * from the code that binds it.
     */
    private final SingleContactBinding binding;

    public CreateGroupListViewHolder(SingleContactBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public SingleContactBinding getBinding() {
        return binding;
    }
}
