package app.dialog

import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout
import u1.f_2

fun DialogActionButtonLayout?.hasVisibleContent(): Boolean {
    // A null layout counts as having no visible content.
    if (this == null) return false

    return visibleButtons.isNotEmpty() || f_2.e(checkBoxPrompt)
}
