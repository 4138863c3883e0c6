package com.jalronex.jetpackui.screens.chat

/**
 * Stateless singleton callback; invoking it does nothing, for deleted messages.
 */
private object DeletedMessageNoOp1 : Function0<Unit> { override fun invoke() {

} }
