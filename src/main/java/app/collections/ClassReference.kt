/*
 * Wraps a Java class as a ReflectClass whose equality and hash follow the wrapped class alone,
 * ignoring the module name.
 */
package app.collections

class ClassReference(override val jClass: Class<*>, private val moduleName: String) : ReflectClass {

    override fun equals(other: Any?): Boolean {
        if (other !is ClassReference) return false
        return jClass == other.jClass
    }

    override fun hashCode(): Int {
        return jClass.hashCode()
    }

    override fun toString(): String {
        return "$jClass (Kotlin reflection is not available)"
    }
}
