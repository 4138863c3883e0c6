/*
 * Does nothing when invoked; it fits wherever a no-argument Unit callback is expected.
 */
package com.jalronex.jetpackui.screens.chat.forward

class ForwardParticipantSelectionContentNoOp : Function0<Unit> {
    override fun invoke() {}
}
