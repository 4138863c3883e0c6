package com.jalronex.jetpackui.screens.addinvitees

// Default no-op click handler of SingleContactCheckBox
internal object SingleContactCheckBoxDefaultClick : () -> Unit {
    /**
     * Stateless singleton, so every default use shares one instance.
     */
    override fun invoke() {
    }
}
