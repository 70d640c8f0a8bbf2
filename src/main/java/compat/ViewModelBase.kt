package compat

import bb.a_2

/**
 * Open for subclassing; the empty body adds nothing to a_2.
 */
open class ViewModelBase : a_2()
