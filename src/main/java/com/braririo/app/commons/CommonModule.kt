/*
 * Supplies app-wide values to the dependency graph: locale, build flavor fields, version data, a
 * resource string and the Room database. Most bindings are plain Strings told apart by @Named, so
 * any new String binding needs its own qualifier. Only the database is a singleton; the other
 * providers run again at each injection.
 */
package com.braririo.app.commons

import android.content.Context
import androidx.room.Room
import com.braririo.app.BuildConfig
import com.braririo.app.R
import com.braririo.app.data.db.GuideDatabase
import com.braririo.app.data.db.LegacyMigrations
import com.braririo.kosmo.string
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.Locale
import javax.inject.Named
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object CommonModule {

    @Provides
    @Named("locale")
    fun providesLocale(): String {
        // Unscoped, so each injection reads the current default locale, for example "en_US" for
        // English in the United States.
        return Locale.getDefault().toString()
    }

    @Provides
    @Named("sentryKey")
    fun providesSentryKey(
        @ApplicationContext context: Context): String {

        return context.string(R.string.key_sentry)
    }

    @Provides
    @Named("environment")
    fun providesEnvironment(): String {
        return BuildConfig.FLAVOR_environment
    }

    @Provides
    @Named("mobileServices")
    fun providesMobileServices(): String {
        return BuildConfig.FLAVOR_mobileServices
    }

    @Provides
    fun providesPackageName(): String {
        return BuildConfig.APPLICATION_ID
    }

    @Provides
    @Named("versionCode")
    fun providesVersionCode(): Int {
        return BuildConfig.VERSION_CODE
    }

    @Provides
    @Named("versionName")
    fun providesVersionName(): String {
        return BuildConfig.VERSION_NAME
    }

    @Provides
    @Singleton
    fun providesGuideDatabase(@ApplicationContext context: Context): GuideDatabase {
        // Migrations are built up to GuideDatabase.VERSION; if an upgrade path has no migration,
        // Room fails when it opens the database.
        return Room.databaseBuilder(context, GuideDatabase::class.java, GuideDatabase.NAME)
            .addMigrations(*LegacyMigrations().buildMigrations(GuideDatabase.VERSION))
            .build()
    }
}
