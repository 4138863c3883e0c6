/*
 * Room access to the users table, keyed by id. List queries sort by nickName. The Flow variants
 * emit again whenever the users table changes, and the List variants read one snapshot.
 */
package com.jalronex.vconsol.ui.home.chat.roomdb.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jalronex.vconsol.ui.home.chat.roomdb.entity.UserEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface UserDao {
    @Query("SELECT name FROM users WHERE id = :userId")
     fun getUserName(userId: String): Flow<String>
    @Query("SELECT * FROM users ORDER BY nickName")
     fun getAllUsers(): Flow<List<UserEntity>>

    @Query("SELECT * FROM users ORDER BY nickName")
     fun getAllUsersList(): List<UserEntity>

    @Query("SELECT id FROM users ORDER BY nickName")
     fun getAllUserIDsList(): List<String>

    @Query("SELECT id FROM users ORDER BY nickName")
     fun getAllUserIDs(): Flow<List<String>>

    /**
     * A user counts as incomplete when any of the three fields is exactly empty text. In SQL, NULL
     * never equals '', so fields that are NULL do not match.
     */
    @Query("SELECT * FROM users WHERE nickName = '' OR name = '' OR profilePicture = '' ORDER BY nickName")
     fun getAllInCompleteUsers(): List<UserEntity>

    /**
     * The email argument is compared with the id column.
     */
    @Query("UPDATE users SET nickName = :nickname WHERE id = :email")
     fun updateNickname(nickname: String?, email: String?)

    @Query("SELECT * FROM users WHERE id = :userId")
     fun getUser(userId: String): UserEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
     fun insert(userEntity: UserEntity)

    /**
     * Writing :userId = id matches the same rows as id = :userId.
     */
    @Query("UPDATE users SET lastSeen = :lastSeen WHERE :userId = id")
     fun updateLastSeen(lastSeen: String, userId: String)

    @Query("SELECT * FROM users  WHERE id = :userId")
     fun getUserFlow(userId: String): Flow<UserEntity?>
}
