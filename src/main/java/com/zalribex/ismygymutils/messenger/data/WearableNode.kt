/*
 * Plain copy of a Wearable node's id, display name and nearby flag, built in
 * BaseMessenger.findNode.
 */
package com.zalribex.ismygymutils.messenger.data

data class WearableNode(
    val id: String,
    val displayName: String,
    val isNearby: Boolean
)
