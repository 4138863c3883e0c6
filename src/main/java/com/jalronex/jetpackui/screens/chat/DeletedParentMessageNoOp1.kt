package com.jalronex.jetpackui.screens.chat

/**
 * Stateless singleton callback for deleted parent messages; invoking does nothing.
 */
private object DeletedParentMessageNoOp1 : Function0<Unit> { override fun invoke() {

} }
