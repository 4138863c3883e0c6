package com.jalronex.vconsol.ui.home.chat.chatmanager

import com.jalronex.vconsol.ui.home.chat.roomdb.entity.CallEntity

internal class CallEntityIdComparatorOnTimeout : Comparator<CallEntity> {
    /**
     * Sorts ascending by id; compareValues places null ids before non-null ids. The same order as
     * the sortedBy { it.id } in ChatStoreRepo.handleCallMessageData's CALL_TIMEDOUT branch.
     */
    override fun compare(callEntity1: CallEntity, callEntity2: CallEntity): Int {
        return compareValues(callEntity1.id, callEntity2.id)
    }
}
