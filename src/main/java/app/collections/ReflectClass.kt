package app.collections

/**
 * A class reference backed by its Java class.
 */
interface ReflectClass {
    /**
     * Implementations expose their backing Java class here; the interface asks nothing else of
     * them.
     */
    val jClass: Class<*>
}
