/*
 * Returns the dialog's check box prompt, throwing IllegalStateException when there is no buttons
 * layout.
 */
package dialog

import android.widget.CheckBox

import com.afollestad.materialdialogs.MaterialDialog

fun MaterialDialog.getCheckBoxPrompt(): CheckBox {
    return view.buttonsLayout?.checkBoxPrompt
        ?: throw IllegalStateException("The dialog does not have an attached buttons layout.")
}
