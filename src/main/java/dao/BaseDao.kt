package dao

/**
 * Base DAO untuk operasi insert.
 */
interface BaseDao<in T : Any> {
    /**
     * T is declared in, because it only ever appears as a parameter.
     */
    fun insert(model: T)
    fun insertAll(models: Iterable<T>)
}
