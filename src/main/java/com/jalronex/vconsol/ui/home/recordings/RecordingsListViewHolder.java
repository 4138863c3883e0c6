/*
 * Holds the bindings of one recording row and turns a tap on it into a callback carrying that
 * row's recording.
 */
package com.jalronex.vconsol.ui.home.recordings;

import androidx.recyclerview.widget.RecyclerView;

import com.jalronex.vconsol.databinding.SingleRecordingItemBinding;
import com.jalronex.vconsol.ui.home.recordings.core.OnRecordingItemClickEvents;
import com.jalronex.vconsol.ui.home.recordings.entity.Recording;

/** Holds one recording row; a tap on it reports its recording to the click events. */
public class RecordingsListViewHolder extends RecyclerView.ViewHolder {
    private final SingleRecordingItemBinding binding;
    private Recording recording;
    private OnRecordingItemClickEvents itemClickEvents;

    public RecordingsListViewHolder(SingleRecordingItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        // Set once here; it reads the fields at tap time, so after setRecording on a reused holder
        // the tap reports the new recording. Until both the recording and the click events are
        // set, a tap does nothing.
        binding.getRoot().setOnClickListener(v -> {
            if (itemClickEvents != null && recording != null) {
                itemClickEvents.onRecordClicked(recording);
            }
        });
    }

    public SingleRecordingItemBinding getBinding() {
        return binding;
    }

    public void setRecording(Recording recording) {
        this.recording = recording;
    }

    public void setItemClickEvents(OnRecordingItemClickEvents itemClickEvents) {
        this.itemClickEvents = itemClickEvents;
    }
}
