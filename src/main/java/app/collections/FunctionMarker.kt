/*
 * Declares a member-less generic interface, parameterized by R, that LambdaImpl implements.
 */
package app.collections

interface FunctionMarker<R>
