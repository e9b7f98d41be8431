/*
 * Shared contract for both sides: a cached peer node plus an asynchronous lookup that may resolve
 * to null.
 */
package com.zalribex.ismygymutils.messenger

import com.zalribex.ismygymutils.messenger.data.WearableNode

interface IMGMessenger {
    var node: WearableNode?
    fun findNode(completion: (WearableNode?) -> Unit)
}
