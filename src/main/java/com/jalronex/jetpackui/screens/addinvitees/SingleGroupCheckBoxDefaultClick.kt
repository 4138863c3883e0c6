package com.jalronex.jetpackui.screens.addinvitees

// Default no-op click handler of SingleGroupCheckBox
internal object SingleGroupCheckBoxDefaultClick : () -> Unit {
    /**
     * Stateless singleton, so every default use shares one instance.
     */
    override fun invoke() {
    }
}
