package extensions

import gc.b_2

fun b_2<*>.setIsViewModel() {
    // Stores the flag under the key "isViewModel"; readers must use that exact key.
    i().a("isViewModel", true)
}
