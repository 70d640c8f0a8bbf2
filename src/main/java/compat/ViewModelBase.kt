package compat

import androidx.lifecycle.ViewModel

/**
 * Open for subclassing; the empty body adds nothing to ViewModel.
 */
open class ViewModelBase : ViewModel()
