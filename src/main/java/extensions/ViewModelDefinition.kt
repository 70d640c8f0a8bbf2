/*
 * Flags a Koin bean definition as a view model through its properties map.
 */
package extensions

import org.koin.core.definition.BeanDefinition

fun BeanDefinition<*>.setIsViewModel() {
    properties.set("isViewModel", true)
}
