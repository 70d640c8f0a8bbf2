package app.di2

import org.koin.core.module.Module

/**
 * Creates a module with the given flags, lets [moduleDeclaration] fill it and returns it.
 */
fun declareModule(
    createdAtStart: Boolean = false,
    allowOverride: Boolean = false,
    moduleDeclaration: (Module) -> Unit
): Module {
    val module = Module(createdAtStart, allowOverride)
    // The declaration runs before the module is returned, so callers always receive it already
    // filled.
    moduleDeclaration(module)
    return module
}
