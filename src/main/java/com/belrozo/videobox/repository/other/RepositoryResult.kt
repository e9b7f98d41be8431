/*
 * Wraps a repository's answer so callers can switch on its status. The three factories fix the
 * status and set the message only for errors, so success and loading answers always carry a null
 * message.
 */
package com.belrozo.videobox.repository.other

/** A repository's answer: its state, the data got so far and, on error, the message. */
data class RepositoryResult<out T>(val status: Status, val data: T?, val message: String?) {
    companion object {
        fun <T> success(data: T?): RepositoryResult<T> = RepositoryResult(Status.SUCCESS, data, null)

        fun <T> error(message: String, data: T?): RepositoryResult<T> = RepositoryResult(Status.ERROR, data, message)

        fun <T> loading(data: T?): RepositoryResult<T> = RepositoryResult(Status.LOADING, data, null)
    }
}
