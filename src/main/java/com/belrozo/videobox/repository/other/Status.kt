/*
 * Tells which factory of RepositoryResult built an answer, and so whether its message is set.
 */
package com.belrozo.videobox.repository.other

/** The state of a repository's answer. */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
