/*
 * Boolean callback that asks the ChatManager for its configuration-updated message only when it is
 * passed true.
 */
package com.jalronex.vconsol.ui.home.chat.chatmanager

private class ConfigUpdatedHandler(
    private val manager: ChatManager
) : (Boolean) -> Unit{
    override fun invoke(configUpdated: Boolean) {
        if (configUpdated) {
            manager.messageForConfigurationUpdated()
        }
    }
}
