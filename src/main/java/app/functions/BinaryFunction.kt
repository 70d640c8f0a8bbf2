/*
 * Declares a two-argument functional interface callable with operator invoke syntax.
 */
package app.functions

fun interface BinaryFunction<in P1, in P2, out R> {
    operator fun invoke(p1: P1, p2: P2): R
}
