/*
 * Holds Room table names and primary-key column names as compile-time constants that entity
 * annotations can reference.
 */
package com.jalronex.vconsol.ui.home.chat.roomdb.utils

/**
 * Constant class for the database table details.
 * <p>
 */
class DbConstants {
    companion object {
        const val CONVERSATION_TABLE = "conversation"
        const val CONVERSATION_TABLE_PRIMARY_KEY = "id"
        const val PARTICIPANT_TABLE = "participant"
        /**
         * The participant and message key columns share their table's name.
         */
        const val PARTICIPANT_TABLE_PRIMARY_KEY = "participant"
        const val MESSAGE_TABLE = "message"
        const val MESSAGE_TABLE_PRIMARY_KEY = "message"
        const val USER_TABLE = "users"
        const val USER_TABLE_PRIMARY_KEY = "id"
    }
}
