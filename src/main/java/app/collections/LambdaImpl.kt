/*
 * Abstract serializable base whose string form comes from renderLambdaToString(this).
 */
package app.collections

abstract class LambdaImpl<R>(private val arity: Int) : FunctionMarker<R>, java.io.Serializable {
    override fun toString(): String = renderLambdaToString(this)
}
