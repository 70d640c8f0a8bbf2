package dialog

import android.widget.CheckBox

import ui.AppDialog

/**
 * Fails fast with IllegalStateException when the dialog has no buttons layout.
 */
fun AppDialog.getCheckBoxPrompt(): CheckBox {
    return view.buttonsLayout?.checkBoxPrompt
        ?: throw IllegalStateException("The dialog does not have an attached buttons layout.")
}
