/*
 * Exposes array iteration as a static method callable from Java.
 */
package app.collections

object ArrayIterators {
   @JvmStatic
   fun <T> iteratorOf(array: Array<out T>): Iterator<T> = ArrayIterator(array)
}
