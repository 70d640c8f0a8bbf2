package app.di2

import jc.a_2

/**
 * Creates a module with the given flags, lets [moduleDeclaration] fill it and returns it.
 */
fun declareModule(
    createdAtStart: Boolean = false,
    allowOverride: Boolean = false,
    moduleDeclaration: (a_2) -> Unit
): a_2 {
    val module = a_2(createdAtStart, allowOverride)
    // The declaration runs before the module is returned, so callers always receive it already
    // filled.
    moduleDeclaration(module)
    return module
}
