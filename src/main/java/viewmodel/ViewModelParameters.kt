package viewmodel

import androidx.lifecycle.a0_2
import androidx.lifecycle.j_2
import kotlin.reflect.KClass

typealias ViewModelStoreProducer = () -> a0_2

typealias ViewModelParamResolver = () -> kc.a_2

/**
 * Only clazz and owner are required; qualifier and both producers default to null.
 */
class ViewModelParameters<T : Any>(
    val clazz: KClass<T>,
    val owner: j_2,
    val qualifier: lc.a_2? = null,
    val storeProducer: ViewModelStoreProducer? = null,
    val extrasProducer: ViewModelParamResolver? = null,
)
