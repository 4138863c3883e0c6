package com.jalronex.vconsol.ui.home.history.core;

import com.jalronex.vconsol.ui.home.history.entity.History;

/** A tap on a row of the history list. */
public interface OnHistoryItemClickEvents {
    void onHistoryItemClicked(History history);
}
