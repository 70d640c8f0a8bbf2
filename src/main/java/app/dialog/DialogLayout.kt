/*
 * Reports whether a dialog's action button layout shows anything; a null layout counts as empty.
 */
package app.dialog

import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout
import com.afollestad.materialdialogs.utils.isVisible

fun DialogActionButtonLayout?.hasVisibleContent(): Boolean {
    if (this == null) return false

    return visibleButtons.isNotEmpty() || checkBoxPrompt.isVisible()
}
