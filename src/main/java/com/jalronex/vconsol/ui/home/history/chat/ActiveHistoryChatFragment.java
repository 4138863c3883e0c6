/*
 * Shows a fixed list of chat entries in a vertical RecyclerView inside a Hilt-injected fragment.
 * The list is given at construction, or starts empty with the no-argument constructor.
 * onCreateView inflates the layout, sets up the list with spacing between rows and passes the list
 * to a HistoryChatAdapter. The adapter receives the same list object, not a copy.
 */
package com.jalronex.vconsol.ui.home.history.chat;

import androidx.fragment.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalronex.vconsol.R;
import com.jalronex.vconsol.databinding.FragmentActiveHistoryChatBinding;
import com.jalronex.vconsol.ui.home.history.chat.entity.ContentItem;
import com.jalronex.vconsol.utils.ItemDecoration;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint(Fragment.class)
public class ActiveHistoryChatFragment extends Hilt_ActiveHistoryChatFragment {
    FragmentActiveHistoryChatBinding binding;
    /**
     * Package-visible, and read only in initRecyclerView when the view is built.
     */
    List<ContentItem> activeChatList;

    private HistoryChatAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    public ActiveHistoryChatFragment(){
        this.activeChatList = new ArrayList<>();
    }

    /**
     * Keeps a reference to the caller's list, not a copy.
     */
    public ActiveHistoryChatFragment(List<ContentItem> activeChatList){
        this.activeChatList = new ArrayList<>();
        this.activeChatList = activeChatList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root view's layout attributes are not resolved against
        // the container.
        binding = FragmentActiveHistoryChatBinding.inflate( inflater);

        //init recyclerView
        initRecyclerView();

        return binding.getRoot();
    }

    private void initRecyclerView() {
        RecyclerView rv = binding.activeHistoryChatRv;
        // Tells RecyclerView that changes to the items never change its own size, which lets it
        // skip some layout passes.
        rv.setHasFixedSize(true);
        // getDimension returns pixels as a float and the cast truncates, for example 8.6 becomes
        // 8.
        final int spaceInPixels = (int) getResources().getDimension(R.dimen.item_decoration_height);
        rv.addItemDecoration(new ItemDecoration(spaceInPixels));
        layoutManager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(layoutManager);
        adapter = new HistoryChatAdapter(getContext());
        rv.setAdapter(adapter);
        // Called after setAdapter. setChats also calls notifyDataSetChanged, so the rows bind from
        // this list.
        adapter.setChats(activeChatList);
    }
}
