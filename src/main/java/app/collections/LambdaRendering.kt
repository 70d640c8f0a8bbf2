package app.collections

/**
 * Renders a lambda as its generic lambda type, e.g. "LambdaImpl<java.lang.String>".
 */
fun renderLambdaToString(lambda: LambdaImpl<*>): String =
    lambda.javaClass.genericSuperclass.typeName.removePrefix("app.collections.")
