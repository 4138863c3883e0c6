package com.jalronex.di.modules

import android.content.Context
import com.jalronex.vconsol.R
import com.jalronex.vconsol.core.ProfileConfiguration
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Named
import javax.inject.Singleton

/** The signed-in user's profile holder, and whether the device is a tablet (R.bool.isTablet). */
@Module
object ProfileDataModule {
    @Provides
    @Singleton
    fun provideProfileConfiguration(): ProfileConfiguration = ProfileConfiguration()

    @Provides
    @Named("isTablet")
    fun provideIsTablet(@ApplicationContext context: Context): Boolean = context.resources.getBoolean(R.bool.isTablet)
}
