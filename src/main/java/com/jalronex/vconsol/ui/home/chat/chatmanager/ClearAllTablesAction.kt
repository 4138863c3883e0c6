/*
 * Empties every table of the repo's Room database, if one is set.
 */
package com.jalronex.vconsol.ui.home.chat.chatmanager

class ClearAllTablesAction(private val repo: ChatStoreRepo) {
    suspend fun run() {
        repo.appDatabase?.clearAllTables()
    }
}
