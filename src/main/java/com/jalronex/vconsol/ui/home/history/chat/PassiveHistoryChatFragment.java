/*
 * Shows a list of chat items in a vertical RecyclerView. The list is given to the constructor and
 * kept in a field. onCreateView inflates the binding and then runs initRecyclerView, which needs
 * that binding to reach the RecyclerView and hands the stored list to a HistoryChatAdapter. The
 * view model is fetched later, in onActivityCreated, and the list setup does not use it.
 */
package com.jalronex.vconsol.ui.home.history.chat;

import androidx.fragment.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalronex.vconsol.R;
import com.jalronex.vconsol.databinding.PassiveHistoryChatFragmentBinding;
import com.jalronex.vconsol.ui.home.history.chat.entity.ContentItem;
import com.jalronex.vconsol.utils.ItemDecoration;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint(Fragment.class)
public class PassiveHistoryChatFragment extends Hilt_PassiveHistoryChatFragment {

    private PassiveHistoryChatViewModel mViewModel;
    PassiveHistoryChatFragmentBinding binding;
    private HistoryChatAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * The same list object given to the constructor is passed to setChats each time the view is
     * created.
     */
    List<ContentItem> passiveChatList;

    /**
     * Used by the system when it recreates the fragment; the list then starts empty.
     */
    public PassiveHistoryChatFragment() {
        this(new ArrayList<>());
    }

    /**
     * Keeps the reference as given, so the fragment and the adapter's setChats call work on the
     * caller's list.
     */
    public PassiveHistoryChatFragment(List<ContentItem> passiveChatList) {
        this.passiveChatList = passiveChatList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Must run before initRecyclerView, which reads passiveHistoryChatRv from this binding.
        binding = PassiveHistoryChatFragmentBinding.inflate(inflater);
        initRecyclerView();
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(PassiveHistoryChatViewModel.class);
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = binding.passiveHistoryChatRv;
        // Tells RecyclerView that adapter changes do not change its own size. The int cast
        // truncates the dimension in pixels, so 8.7px becomes 8.
        recyclerView.setHasFixedSize(true);
        ItemDecoration itemDecoration = new ItemDecoration((int) getResources().getDimension(R.dimen.item_decoration_height));
        recyclerView.addItemDecoration(itemDecoration);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HistoryChatAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // The adapter is created and attached before the chats are set, so setChats is always
        // called on a live adapter.
        adapter.setChats(passiveChatList);
    }

}
