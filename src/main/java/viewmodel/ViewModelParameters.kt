/*
 * Bundles what is needed to obtain a view model of class clazz for an owner. The qualifier, store
 * producer and parameter resolver are optional and default to null.
 */
package viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

typealias ViewModelStoreProducer = () -> ViewModelStore

typealias ViewModelParamResolver = () -> DefinitionParameters

class ViewModelParameters<T : Any>(
    val clazz: KClass<T>,
    val owner: LifecycleOwner,
    val qualifier: Qualifier? = null,
    val storeProducer: ViewModelStoreProducer? = null,
    val extrasProducer: ViewModelParamResolver? = null,
)
