/*
 * Groups bean definitions under a qualifier and copies them into a Koin ScopeDefinition. Identity
 * rests on the qualifier alone, so scopes with equal qualifiers are equal.
 */
package app.di2

import org.koin.core.definition.BeanDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.ScopeDefinition

class Scope {

    /** The instances declared in `this` scope. */
    lateinit var instances: HashSet<BeanDefinition<*>>
        private set

    /** Name of `this` scope. */
    var qualifier: Qualifier? = null
        private set

    /** Creates scope's instance registry. */
    fun createRegistry(): ScopeDefinition {
        // Throws if qualifier is still null or instances was never set.
        return ScopeDefinition(qualifier!!).also { it.definitions.addAll(instances) }
    }

    override fun toString() = "Scope['$qualifier']"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is Scope) {
            if (qualifier == other.qualifier) return true
        }
        return false
    }

    override fun hashCode() = (qualifier?.hashCode() ?: 0)
}
