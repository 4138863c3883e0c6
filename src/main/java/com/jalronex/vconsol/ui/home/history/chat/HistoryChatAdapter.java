/*
 * Binds a list of chat entries to RecyclerView rows, each row using a combined layout with a left
 * and a right message bubble. onCreateViewHolder inflates that layout with the constructor's
 * context. onBindViewHolder fills the left bubble with the entry's text, its sender name and
 * formatted time, and an upper-case initial in place of a picture. setChats swaps in a new list
 * and redraws all rows, and each row's id and view type equal its position.
 */
package com.jalronex.vconsol.ui.home.history.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalronex.vconsol.databinding.HistoryChatCombinedHolderBinding;
import com.jalronex.vconsol.ui.home.history.chat.entity.ContentItem;
import com.jalronex.vconsol.utils.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HistoryChatAdapter extends RecyclerView.Adapter<HistoryChatViewHolder> {
    private static final String TAG = "HistoryChatAdapter";

    /**
     * Overwritten on each onCreateViewHolder call, so it holds only the latest row's binding.
     * Binding uses the holder's own binding instead.
     */
    HistoryChatCombinedHolderBinding binding;
    private List<ContentItem> activeChatList;
    private Context context;

    public HistoryChatAdapter(Context context){
        this.activeChatList = new ArrayList<>();
        this.context = context;
    }

    @NonNull
    @Override
    public HistoryChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToParent is false because RecyclerView adds the view itself, while parent still
        // supplies the layout params.
        binding = HistoryChatCombinedHolderBinding.inflate(layoutInflater, parent, false);
        return new HistoryChatViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryChatViewHolder holder, int position) {
        HistoryChatCombinedHolderBinding binding = holder.getBinding();
        // Position indexes the current list directly, so the list must not change size without a
        // notify call.
        ContentItem chat = activeChatList.get(position);

        // every message is shown as an incoming text message
        updateChatIn(binding, chat);
    }




    private void updateChatIn(HistoryChatCombinedHolderBinding binding, ContentItem chat) {
        // incoming messages use the left bubble only
        binding.chatIncludeRight.getRoot().setVisibility(View.INVISIBLE);
        binding.chatIncludeLeft.chatMessageTv.setVisibility(View.VISIBLE);
        binding.chatIncludeLeft.chatMessageTv.setText(chat.getText());
        //formatting the time
        String time = Utilities.convertToReadableFormatWithTime(chat.getTimestamp());
        // Rendered as the name, a middle dot, then the formatted time, for example "name · time".
        binding.chatIncludeLeft.chatUserTimeTv.setText(chat.getName() + " · "  + time);
        loadProfileImageLeft(binding, chat);
    }

    private void loadProfileImageLeft(HistoryChatCombinedHolderBinding binding, ContentItem chat) {
        // the first letter of the name stands in for the profile image
        String fl = String.valueOf(chat.getName().charAt(0)).toUpperCase(Locale.ROOT);
        final TextView userFirstLetterPicTv = binding.chatIncludeLeft.userFirstLetterPicTv;
        userFirstLetterPicTv.setText(fl);

    }

    private void loadProfileImageRight(HistoryChatCombinedHolderBinding binding, ContentItem chat) {
        // the first letter of the name stands in for the profile image
        String fl = String.valueOf(chat.getName().charAt(0)).toUpperCase(Locale.ROOT);
        final TextView userFirstLetterPicTv = binding.chatIncludeRight.userFirstLetterPicTv;
        userFirstLetterPicTv.setText(fl);
    }

    /**
     * Mirror of updateChatIn for the right bubble: it hides the left bubble and fills the right
     * one with the text, name, time and initial.
     */
    private void updateChatOut(HistoryChatCombinedHolderBinding binding, ContentItem chat) {
        binding.chatIncludeLeft.getRoot().setVisibility(View.INVISIBLE);
        binding.chatIncludeRight.chatMessageTv.setVisibility(View.VISIBLE);
        binding.chatIncludeRight.chatMessageTv.setText(chat.getText());
        //formatting the time
        String time =  Utilities.convertToReadableFormatWithTime(chat.getTimestamp());
        binding.chatIncludeRight.chatUserTimeTv.setText(chat.getName() + " · "  + time);
        loadProfileImageRight(binding, chat);

    }


    @Override
    public int getItemCount() {

        return activeChatList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an entry's id changes when entries before it are added or
        // removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        // Each position gets its own view type, so a holder is only reused for a row at the same
        // position.
        return position;
    }

    public void setChats(List<ContentItem> activeChatList) {
        // Stores the caller's list by reference. notifyDataSetChanged then rebinds every visible
        // row.
        this.activeChatList = activeChatList;
        notifyDataSetChanged();
    }
}
