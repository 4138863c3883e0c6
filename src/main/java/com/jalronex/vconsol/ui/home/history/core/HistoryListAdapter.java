/*
 * Binds History entries to RecyclerView rows. Each row shows a title, a breakout marker that is
 * shown or hidden, and date and time strings built from the start time. Row clicks go through the
 * view holder to the listener passed at construction, and the holder also receives the History it
 * shows. getItemCount follows the current list, and updateHistoryList swaps in a new list and
 * redraws every row.
 */
package com.jalronex.vconsol.ui.home.history.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalronex.vconsol.databinding.SingleHistoryItemBinding;
import com.jalronex.vconsol.ui.home.history.entity.History;
import com.jalronex.vconsol.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class HistoryListAdapter extends RecyclerView.Adapter<HistoryListViewHolder> {
    private static final String TAG = "HistoryListAdapter";
    SingleHistoryItemBinding binding;
    private Context context;
    /**
     * Read by getItemCount and onBindViewHolder; it must not be null, since size() and get() are
     * called on it directly.
     */
    private List<History> historyList;

    private OnHistoryItemClickEvents onHistoryItemClickEvents;

    public HistoryListAdapter(
            Context context,
            List<History> historyList,
            OnHistoryItemClickEvents onHistoryItemClickEvents) {
        this.context = context;
        this.historyList=new ArrayList<>();
        this.historyList=historyList;
        this.onHistoryItemClickEvents = onHistoryItemClickEvents;
    }

    @NonNull
    @Override
    public HistoryListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        binding = SingleHistoryItemBinding.inflate(LayoutInflater.from(context), parent, false);

        return new HistoryListViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryListViewHolder holder, int position) {
        SingleHistoryItemBinding binding = holder.getBinding();
        // RecyclerView passes a position in 0..getItemCount()-1 for the list in place at the last
        // notify.
        History history = historyList.get(position);

        // Holders are reused for other positions, so the listener and History are set again on
        // every bind.
        holder.setItemClickEvents(onHistoryItemClickEvents);
        holder.setHistory(history);

        binding.conferenceTitle.setText(history.getMeetingID());
        binding.conferenceTitle.setText(history.getTitle());

        // Both branches set visibility, so a recycled row that showed the marker hides it again.
        if (history.getBreakout()) {
            binding.breakoutroom.setVisibility(View.VISIBLE);
        } else {
            binding.breakoutroom.setVisibility(View.GONE);
        }

        // Date and time come from the same start time, each formatted with the adapter's context.
        String date = Utilities.parseDateForConferenceDetails(history.getStartTime(), context);
        String time = Utilities.parseTimeForConferenceDetails(history.getStartTime(), context);
        binding.dateLabel.setText(date);
        binding.timeLabel.setText(time);

    }

    @Override
    public int getItemCount() {
        return historyList.size();
    }

    /**
     * Replaces the list reference instead of copying the contents; notifyDataSetChanged then
     * rebinds every visible row against the new list.
     */
    public void updateHistoryList(List<History> historyList) {
        this.historyList = historyList;
        notifyDataSetChanged();
    }
}
