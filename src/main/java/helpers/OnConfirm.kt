/*
 * One callback that Navigation.navigate runs to move on.
 */
package helpers

interface OnConfirm {
    fun onConfirm()
}
