package app.di2

import gc.b_2
import lc.a_2
import nc.c_2

class Scope {

    /** The instances declared in `this` scope. */
    lateinit var instances: HashSet<b_2<*>>
        private set

    /** Name of `this` scope. */
    var qualifier: a_2? = null
        private set

    /** Creates scope's instance registry. */
    fun createRegistry(): c_2 {
        // The new registry starts out holding every declared instance. Calling this before
        // instances is set throws, since the property is lateinit.
        return c_2(qualifier).also { it.a().addAll(instances) }
    }

    override fun toString() = "Scope['$qualifier']"

    /**
     * Equality and hash depend only on the qualifier, so any two unnamed scopes count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is Scope) {
            if (qualifier == other.qualifier) return true
        }
        return false
    }

    override fun hashCode() = (qualifier?.hashCode() ?: 0)
}
