/*
 * Declares a one-argument functional interface, used as KoinStarter's configuration callback.
 */
package app.functions

fun interface UnaryFunction<in P1, out R> {

    operator fun invoke(p1: P1): R
}
