/*
 * Builds a KoinApplication and registers it with KoinHolder before the caller's declarations run,
 * then creates eager instances.
 */
package app.di

import app.functions.UnaryFunction
import org.koin.core.KoinApplication

object KoinStarter {

    @JvmStatic
    fun startKoin(appDeclaration: UnaryFunction<KoinApplication, Unit>): KoinApplication =
        KoinApplication.init().also {
            KoinHolder.start(it)
            appDeclaration(it)
            it.createEagerInstances()
        }

}
