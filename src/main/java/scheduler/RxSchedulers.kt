package scheduler

import io.reactivex.Single

object RxSchedulers {
    /**
     * Subscribes on the io scheduler and delivers on the ui scheduler.
     */
    fun <T> applySchedulers(single: Single<T>, schedulerProvider: SchedulerProvider): Single<T> =
        single.subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
}
