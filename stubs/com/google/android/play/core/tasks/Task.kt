// Stand-in for Play Core's task (not served): an already completed lookup, whose success
// listener runs at once and whose failure listener never does.
package com.google.android.play.core.tasks

class Task<T>(private val result: T) {
    /**
     * Runs the listener at once, unlike Play Core's later main-thread call.
     */
    fun addOnSuccessListener(listener: (T) -> Unit): Task<T> = apply { listener(result) }

    fun addOnFailureListener(listener: (Exception) -> Unit): Task<T> = this
}
