/*
 * Keeps the started KoinApplication in a process-wide slot; start must run before koinApplication
 * is read, and a second start throws.
 */
package app.di

import org.koin.core.KoinApplication
import org.koin.core.error.KoinAppAlreadyStartedException

object KoinHolder {

    private var instance: KoinApplication? = null
    @JvmStatic
    val koinApplication : KoinApplication get() = checkNotNull(instance) {
        "KoinApplication has not been started"
    }
    @JvmStatic
    fun start(koinApplication: KoinApplication){
        if(instance != null)
            throw KoinAppAlreadyStartedException("A Koin Application has already been started")
        instance = koinApplication
    }

}
