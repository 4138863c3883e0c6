/*
 * Supplies one private SharedPreferences file, named by a string resource, to everything Hilt
 * injects, so every consumer reads and writes the same stored values.
 */
package com.jalronex.di.modules

import android.content.Context
import android.content.SharedPreferences
import com.jalronex.vconsol.R
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
object SharedPreferenceModule {
    @Provides
    @Singleton
    fun provideSharedPreference(@ApplicationContext context: Context): SharedPreferences {
        return context.getSharedPreferences(context.getString(R.string.app_preference), Context.MODE_PRIVATE)
    }
}
