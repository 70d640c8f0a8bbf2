/*
 * Builds the Koin module list: singletons for the web service, the database and its two DAOs, the
 * two repositories and the scheduler provider, plus view model definitions for the ads and photo
 * view models.
 */
package di

import ads.AdsViewModel
import androidx.room.Room
import app.di2.declareModule
import app.repository.AdsRemoteDataSource
import app.repository.PhotoRepositoryImpl
import com.valtania.wallpaperforboys.data.db.AppDatabase
import com.valtania.wallpaperforboys.data.remote.createWebService
import com.valtania.wallpaperforboys.data.remote.provideOkHttpClient
import com.valtania.wallpaperforboys.data.remote.service.ApiService
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import repository.AdsJsonRepository
import repository.PhotoRepository
import scheduler.SchedulerProvider
import viewmodels.PhotoViewModel

fun appModules(): List<Module> = listOf(
    declareModule { module ->
        module.single { createWebService<ApiService>(provideOkHttpClient()) }
        // One Room database in wallpaper.db, so both DAOs and everything built on them share one
        // database and its invalidation tracker.
        module.single { Room.databaseBuilder(androidContext(), AppDatabase::class.java, "wallpaper.db").build() }
        module.single { get<AppDatabase>().categoryDao }
        module.single { get<AppDatabase>().wallpaperDao }
        module.single<AdsJsonRepository> { AdsRemoteDataSource(get()) }
        // Each get() is resolved by the constructor parameter's type, so every type asked for here
        // needs a definition in this module list.
        module.single<PhotoRepository> { PhotoRepositoryImpl(get(), get(), get()) }
        module.single { SchedulerProvider() }
        module.viewModel { AdsViewModel(get(), get()) }
        module.viewModel { PhotoViewModel(get(), get()) }
    }
)
