/*
 * Declares a three-argument functional interface invoked with call syntax.
 */
package app.functions

fun interface TernaryFunction<in P1, in P2, in P3, out R> {

    operator fun invoke(p1: P1, p2: P2, p3: P3): R
}
