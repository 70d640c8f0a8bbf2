package app.collections

private val EMPTY_ARRAY = arrayOfNulls<Any>(0)

@PublishedApi
@Suppress("UNCHECKED_CAST")
internal fun collectionToArray(collection: Collection<*>): Array<Any?> {
    // The reported size only sets the first allocation; the iterator decides the final length, so
    // a size that disagrees with the elements still gives a correct array.
    val size = collection.size
    // Empty collections share one zero-length array instead of allocating.
    if (size == 0) return EMPTY_ARRAY
    val iterator = collection.iterator()
    if (!iterator.hasNext()) return EMPTY_ARRAY
    var array = arrayOfNulls<Any>(size)
    var i = 0
    while (true) {
        array[i++] = iterator.next()
        if (i >= array.size) { // reallocate
            if (!iterator.hasNext()) return array
            // grow by about half; on overflow take the largest size or fail
            var newSize = (i * 3 + 1) ushr 1
            // Example: i = 10 grows to 31 ushr 1 = 15. ushr keeps this right while i*3+1 fits in
            // 32 unsigned bits.
            if (newSize <= i) {
                if (i >= 2147483645) throw OutOfMemoryError()
                newSize = 2147483645
            }
            array = array.copyOf(newSize)
        } else { // check for end of collection on the fast path
            if (!iterator.hasNext()) {
                // shrink array to the number of elements read
                return if (i == array.size) array else array.copyOf(i)
            }
        }
    }
}

@PublishedApi
@Suppress("UNCHECKED_CAST")
internal fun collectionToArray(collection: Collection<*>, array: Array<out Any?>): Array<Any?> {
    // The caller's array is written in place when it is large enough.
    var destination: Array<Any?> = array as Array<Any?>
    val size = collection.size
    if (size == 0) {
        // An empty collection nulls only the first slot and returns the caller's array.
        if (destination.size > 0) destination[0] = null
        return destination
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (destination.size > 0) destination[0] = null
        return destination
    }
    if (size > destination.size) {
        // Allocate with the caller's runtime component type, so the result keeps that element
        // type.
        destination = java.lang.reflect.Array.newInstance(destination.javaClass.componentType, size) as Array<Any?>
    }
    var i = 0
    do {
        destination[i++] = iterator.next()
        if (i >= destination.size) { // reallocate
            if (!iterator.hasNext()) return destination
            // grow by about half; on overflow take the largest size or fail
            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                if (i >= 2147483645) throw OutOfMemoryError()
                newSize = 2147483645
            }
            destination = destination.copyOf(newSize)
        } else { // check for end of collection on the fast path
            if (!iterator.hasNext()) {
                // We have read entire collection into the destination array.
                // If the destination array is actually larger then we need to
                // check if we already used it, or allocated a new one.
                if (destination === array) {
                    // We wrote the collection into the supplied array,
                    // so mark the end of the collection with null.
                    destination[i] = null
                    return destination
                }
                // Otherwise we allocated a new array, so shrink it to actual size:
                return if (i == destination.size) destination else destination.copyOf(i)
            }
        }
    } while (true)
}
