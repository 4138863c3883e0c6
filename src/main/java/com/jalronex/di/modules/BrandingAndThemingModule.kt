package com.jalronex.di.modules

import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/** One branding and one theming holder for the whole app; ApplicationActivityViewModel fills them. */
@Module
object BrandingAndThemingModule {
    @Provides
    @Singleton
    fun provideThemingConfiguration(): ThemingConfiguration = ThemingConfiguration()

    @Provides
    @Singleton
    fun provideBrandingConfiguration(): BrandingConfiguration = BrandingConfiguration()
}
