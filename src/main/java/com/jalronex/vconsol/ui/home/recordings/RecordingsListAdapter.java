/*
 * Shows a list of Recording items in a RecyclerView. Each row is inflated from
 * SingleRecordingItemBinding. On bind, the holder receives the recording and the click listener,
 * and the row shows the title and a time text built from the creation time by
 * Utilities.parseTimeForConferenceDetails. setRecordings swaps in a whole new list and redraws
 * every row.
 */
package com.jalronex.vconsol.ui.home.recordings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalronex.vconsol.databinding.SingleRecordingItemBinding;
import com.jalronex.vconsol.ui.home.recordings.core.OnRecordingItemClickEvents;
import com.jalronex.vconsol.ui.home.recordings.entity.Recording;
import com.jalronex.vconsol.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class RecordingsListAdapter extends RecyclerView.Adapter<RecordingsListViewHolder> {
    Context context;
    /**
     * The constructor replaces this empty default with the caller's list, storing that reference
     * rather than a copy.
     */
    List<Recording> recordingsList = new ArrayList<>();
    private OnRecordingItemClickEvents onRecordingItemClickEvents;

    public RecordingsListAdapter(Context context, List<Recording> recordingsList,
                                 OnRecordingItemClickEvents onRecordingItemClickEvents) {
        this.context = context;
        this.recordingsList = recordingsList;
        this.onRecordingItemClickEvents = onRecordingItemClickEvents;
    }

    @NonNull
    @Override
    public RecordingsListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the row gets its layout params, but it is not attached here
        // because the RecyclerView adds the view itself.
        SingleRecordingItemBinding binding = SingleRecordingItemBinding.inflate(LayoutInflater.from(context),parent,false);
        return new RecordingsListViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecordingsListViewHolder holder, int position) {
        SingleRecordingItemBinding binding = holder.getBinding();
        Recording recording = recordingsList.get(position);
        // The recording and listener are set again on every bind because a holder is reused for
        // other positions.
        holder.setRecording(recording);
        holder.setItemClickEvents(onRecordingItemClickEvents);
        binding.conferenceTitle.setText(recording.getTitle());

        // The context is passed along with the creation time, presumably so the formatter can use
        // locale or resources. The output is used exactly as returned.
        String timeForRecording = Utilities.parseTimeForConferenceDetails(recording.getCreatedAt(),context);
        binding.meetingTime.setText(timeForRecording);
    }

    @Override
    public int getItemCount() {
        // Reads the size of the current list, so a null list passed to the constructor or to
        // setRecordings would throw here.
        return recordingsList.size();
    }

    public void setRecordings(List<Recording> recordings) {
        recordingsList = recordings;
        // Rebinds all rows without per-item animations, since no diff between the old and new
        // lists is computed.
        notifyDataSetChanged();
    }
}
