package base

import compat.ViewModelBase
import io.reactivex.disposables.CompositeDisposable

/**
 * Holds the subscriptions of a view model and disposes them when it is cleared.
 */
open class BaseViewModel : ViewModelBase() {
    private val disposables = CompositeDisposable()

    /**
     * Add subscriptions here so that they end when this view model is cleared.
     */
    fun service(): CompositeDisposable = disposables

    override fun onCleared() {
        // clear disposes every subscription but leaves the container usable. It runs before the
        // parent's cleanup.
        disposables.clear()
        super.onCleared()
    }
}
