/*
 * Defines the Room database for chat data over nine entity tables, exposes one DAO accessor per
 * table, and builds a single process-wide instance on first use. getInstance uses double-checked
 * locking on a volatile field so concurrent callers share one database file named "chat_database".
 * Schema changes from version 1 to 13 are applied by chained Migration objects that add columns
 * with ALTER TABLE. Room runs them in sequence when it opens an older file; for example, a
 * version-10 file runs 10→11, then 11→12, then 12→13. Because fallbackToDestructiveMigration is
 * also set, a start version with no migration path drops and recreates the tables, losing their
 * data, instead of failing.
 */
package com.jalronex.vconsol.ui.home.chat.roomdb

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.CallDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.CallStatusDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.ConversationDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.FilesDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.MessageDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.ParticipantDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.StatusDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.ThreadDao
import com.jalronex.vconsol.ui.home.chat.roomdb.dao.UserDao
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.CallEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.CallStatusEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ConversationEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.FilesEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.MessageEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ParticipantEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.StatusEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.ThreadEntity
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity

/**
 * Every class listed here becomes a table that Room creates on a fresh install and validates
 * against after migrating. The version must equal the end version of the last Migration registered
 * below, or upgrades fall through to the destructive fallback.
 */
@Database(
    entities = [MessageEntity::class, FilesEntity::class, ThreadEntity::class, ConversationEntity::class, UserEntity::class, ParticipantEntity::class, CallEntity::class, CallStatusEntity::class, StatusEntity::class],
    version = 13, // Increment this version when you change the database schema
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun messageDao(): MessageDao
    abstract fun filesDao(): FilesDao
    abstract fun threadDao(): ThreadDao
    abstract fun conversationDao(): ConversationDao
    abstract fun userDao(): UserDao
    abstract fun participantDao(): ParticipantDao
    abstract fun callDao(): CallDao
    abstract fun callStatusDao(): CallStatusDao
    abstract fun statusDao(): StatusDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * The unsynchronized check skips locking once the database is built. The ?: inside the
         * lock stops a second thread that was waiting on the lock from building another instance.
         */
        fun getInstance(context: Context): AppDatabase? {
            if (INSTANCE == null) {
                synchronized(AppDatabase::class) {
                    // applicationContext is used so the long-lived singleton keeps no reference to
                    // a shorter-lived Activity or Service context.
                    INSTANCE = INSTANCE ?: Room.databaseBuilder(
                        context.applicationContext,
                        AppDatabase::class.java,
                        "chat_database"
                    )
                        .fallbackToDestructiveMigration()
                        .addMigrations(
                            MIGRATION_1_2,
                            MIGRATION_2_3,
                            MIGRATION_3_4,
                            MIGRATION_4_5,
                            MIGRATION_5_6,
                            MIGRATION_6_7,
                            MIGRATION_7_8,
                            MIGRATION_8_9,
                            MIGRATION_9_10,
                            MIGRATION_10_11,
                            MIGRATION_11_12,
                            MIGRATION_12_13
                        )
                        .build()
                }
            }
            return INSTANCE
        }

        /**
         * Each migration adds nullable TEXT columns defaulting to NULL, so existing rows stay
         * valid without backfilling. After migrating, Room checks every column against the entity;
         * a type or nullability mismatch throws when the database opens.
         */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE message ADD COLUMN editedAt TEXT DEFAULT NULL")
            }
        }

        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE conversation ADD COLUMN pinnedAt TEXT DEFAULT NULL")
            }
        }

        val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE user ADD COLUMN nickName TEXT DEFAULT NULL")
            }
        }

        val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE user ADD COLUMN favouritedAt TEXT DEFAULT NULL")
            }
        }

        val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE user ADD COLUMN logo TEXT DEFAULT NULL")
            }
        }

        val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE user ADD COLUMN blockedAt TEXT DEFAULT NULL")
            }
        }

        val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // This step adds three columns in one migration, so a file at version 7 gets all
                // of them before it is marked version 8.
                database.execSQL("ALTER TABLE user ADD COLUMN callNotificationMutedTill TEXT DEFAULT NULL")
                database.execSQL("ALTER TABLE user ADD COLUMN messageNotificationMutedTill TEXT DEFAULT NULL")
                database.execSQL("ALTER TABLE user ADD COLUMN notificationModifiedAt TEXT DEFAULT NULL")
            }
        }

        val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite requires a DEFAULT when ADD COLUMN is NOT NULL. Existing conversations
                // therefore get memberCanSend = 1, and existing participants get admin = 1 on the
                // next line.
                database.execSQL("ALTER TABLE conversation ADD COLUMN memberCanSend INTEGER NOT NULL DEFAULT 1")
                database.execSQL("ALTER TABLE participant ADD COLUMN admin INTEGER NOT NULL DEFAULT 1")
                database.execSQL("ALTER TABLE participant ADD COLUMN adminPrivilegeModifiedById TEXT DEFAULT NULL")
                database.execSQL("ALTER TABLE participant ADD COLUMN adminPrivilegeModifiedAtDate TEXT DEFAULT NULL")
            }
        }

        val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing messages get blocked = 0 (false), matching a non-null Boolean field.
                database.execSQL("ALTER TABLE message ADD COLUMN blocked INTEGER NOT NULL DEFAULT 0")
            }
        }

        val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE message ADD COLUMN name TEXT DEFAULT NULL")
                database.execSQL("ALTER TABLE message ADD COLUMN description TEXT DEFAULT NULL")
            }
        }

        val MIGRATION_11_12 = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE conversation ADD COLUMN createdById TEXT DEFAULT NULL")
            }
        }

        val MIGRATION_12_13 = object : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Participants that existed before the upgrade get owner = 0, so none of them
                // count as owner until a later write sets it.
                database.execSQL("ALTER TABLE participant ADD COLUMN owner INTEGER NOT NULL DEFAULT 0")
            }
        }

    }
}
