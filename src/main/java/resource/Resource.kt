/*
 * Load state: Loading, then Success with data or Error with its cause.
 */
package resource

sealed class Resource<out T> {
    data class Success<out T>(val data: T) : Resource<T>()
    object Loading : Resource<Nothing>()
    data class Error(val error: Throwable) : Resource<Nothing>()
}
