/*
 * Wraps one-shot LiveData values. The helpers here put a RepositoryResult into a new Event and use
 * setValue or postValue depending on the calling thread.
 */
package us.zoom.proguard

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.belrozo.videobox.repository.other.RepositoryResult

/**
 * A value handed out once through LiveData (a result, a navigation): getContentIfNotHandled gives it to the
 * first observer only, peekContent to anyone.
 */
open class Event<out T>(private val content: T) {
    /**
     * Set by the first getContentIfNotHandled call and never reset, so the Event stays consumed
     * for the rest of its life.
     */
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }

    fun peekContent(): T = content
}

/**
 * setValue delivers at once but is allowed only on the main thread. postValue works from any
 * thread, but when two results are posted before the main thread runs, observers see only the last
 * one: loading followed at once by success shows just success.
 */
private fun <T> MutableLiveData<Event<RepositoryResult<T>>>.emit(result: RepositoryResult<T>) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        value = Event(result)
    } else {
        postValue(Event(result))
    }
}

/**
 * Each helper builds a new Event, so even a result equal to the last one is delivered as not yet
 * handled.
 */
fun <T> MutableLiveData<Event<RepositoryResult<T>>>.emitSuccess(data: T? = null) =
    emit(RepositoryResult.success(data))

fun <T> MutableLiveData<Event<RepositoryResult<T>>>.emitError(message: String, data: T? = null) =
    emit(RepositoryResult.error(message, data))

fun <T> MutableLiveData<Event<RepositoryResult<T>>>.emitLoading(data: T? = null) =
    emit(RepositoryResult.loading(data))
