package app.naming

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/**
 * Computes and caches the fully-qualified names of the given type.
 */

private val cache = ConcurrentHashMap<KClass<*>, String>()

/**
 * Cache hits skip reflection. Two threads missing at once may both compute the name, but they
 * store the same value.
 */
val KClass<*>.fullName: String get() = cache[this] ?: computeFullName()

private fun KClass<*>.computeFullName(): String {
    return java.name.also { cache[this] = it }
}
