/*
 * View model that loads a board's photos through the repository into LiveData, subscribing on io
 * and delivering on the main thread.
 */
package viewmodels

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import config.UserSettings
import model.Photo
import repository.PhotoRepository
import resource.Resource
import scheduler.SchedulerProvider

class PhotoViewModel(
    private val repository: PhotoRepository,
    private val schedulerProvider: SchedulerProvider
) : BaseViewModel() {

    val photosState = MutableLiveData<Resource<List<Photo>>>()

    /**
     * Loads the album of the saved user; Loading first, then Success or Error.
     */
    fun loadPhotos(album: String) {
        photosState.value = Resource.Loading
        // The subscription joins the base class's disposables, so clearing the view model cancels
        // a running load; an empty Maybe calls neither callback, which leaves the state at
        // Loading.
        service().add(
            repository.getPhoto(UserSettings.getUsername(), album)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { photosState.value = Resource.Success(it) },
                    { photosState.value = Resource.Error(it) }
                )
        )
    }
}
