/*
 * Supplies the app's shared dependencies through static factory functions. Most of them return
 * what each type's getInstance gives. The others build a new object on every call, such as the API
 * builder, the Geocoder, the cache and the Room database. provideDatabase registers the whole
 * chain of schema migrations, and provideDao reads the settings DAO from the database it is given.
 */
package app.di2

import android.content.Context
import android.content.res.Resources
import android.location.Geocoder
import androidx.room.Room
import app.relateduser.cache.GlamCache
import com.jallelor.cupist.GlamApp
import com.jallelor.cupist.data.DataManager
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.remote.GlamApiBuilder
import com.jallelor.cupist.data.source.login.LoginDataSource
import com.jallelor.cupist.data.source.login.LoginRepository
import com.jallelor.cupist.data.source.user.UserDataSource
import com.jallelor.cupist.data.source.user.UserRepository
import com.jallelor.cupist.database.GlamDatabase
import com.google.firebase.messaging.FirebaseMessaging
import setting.SettingDao
import java.util.Locale

/**
 * Never instantiated; callers use the companion functions directly.
 */
abstract class AppModule {
    companion object {
        /**
         * Returns the application context, not the GlamApp object itself.
         */
        fun provideApplicationContext(app: GlamApp): Context {
            return app.applicationContext
        }

        fun provideLoginDataSource(): LoginDataSource = LoginRepository.getInstance()

        fun provideUserDataSource(): UserDataSource = UserRepository.getInstance()

        fun provideDataManager(): DataManager = DataManager.getInstance()

        fun provideFirebaseMessaging(): FirebaseMessaging = FirebaseMessaging.getInstance()

        /**
         * Creates a new builder on each call, unlike the getInstance providers above.
         */
        fun provideGlamApiBuilder(): GlamApiBuilder = GlamApiBuilder()

        fun providePrefManager(): PrefManager = PrefManager.getInstance()

        /**
         * The device locale is read once, when the Geocoder is created, so a later locale change
         * does not affect this instance.
         */
        fun provideGeocoder(context: Context): Geocoder = Geocoder(context, Locale.getDefault())

        /**
         * A new GlamCache is built on each call, so two callers do not share one unless the caller
         * reuses the result.
         */
        fun provideRequestHelper(): GlamCache = GlamCache()

        fun provideResources(app: GlamApp): Resources = app.resources

        /**
         * Room picks migrations by their start and end versions, and repeated addMigrations calls
         * add to the same set. If no path reaches the current version,
         * fallbackToDestructiveMigration drops and recreates the tables, and their data is lost.
         * Changing the file name would open a new, empty database. build does not open the file;
         * migrations run on first access.
         */
        fun provideDatabase(context: Context): GlamDatabase =
            Room.databaseBuilder(context, GlamDatabase::class.java, "glam-database")
                .addMigrations(*GlamDatabase.allMigrations)
                .addMigrations(GlamDatabase.likeIntroductionMigration)
                .addMigrations(GlamDatabase.noOpMigrationThreeToFour)
                .addMigrations(GlamDatabase.countryMigration)
                .addMigrations(GlamDatabase.ratingLikeIntroMigration)
                .addMigrations(GlamDatabase.reportClubMigration)
                .addMigrations(GlamDatabase.ratingHistoryMigration)
                .addMigrations(GlamDatabase.reportCommunityMigration)
                .addMigrations(GlamDatabase.dropRatingHistoryMigration)
                .addMigrations(GlamDatabase.ratingBoostMigration)
                .addMigrations(GlamDatabase.ratingLocationMigration)
                .addMigrations(GlamDatabase.currencyRatioMigration)
                .addMigrations(GlamDatabase.beautificationSettingMigration)
                .addMigrations(GlamDatabase.brazeUserMigration)
                .addMigrations(GlamDatabase.dropReportClubMigration)
                .addMigrations(GlamDatabase.pendingPurchaseMigration)
                .addMigrations(GlamDatabase.brazeUserNoticeMigration)
                .addMigrations(GlamDatabase.ratingPhotoVerifiedMigration)
                .addMigrations(GlamDatabase.liveDatingMigration)
                .addMigrations(GlamDatabase.brazeUserAgeKrMigration)
                .addMigrations(GlamDatabase.dropLiveDatingMigration)
                .fallbackToDestructiveMigration()
                .build()

        /**
         * The caller must build the database first; the DAO comes from that instance.
         */
        fun provideDao(glamDatabase: GlamDatabase): SettingDao = glamDatabase.settingDao
    }
}
