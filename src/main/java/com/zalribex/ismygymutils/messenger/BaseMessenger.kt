/*
 * Sends one-way Wearable messages to a single peer node, which it finds and caches on first use.
 * sendMessage goes through the subclass's findNode, and subclasses route that to the capability
 * lookup below. Once node is set, later sends skip the lookup. The node sits in a volatile
 * property written by the lookup callback and read by senders.
 */
package com.zalribex.ismygymutils.messenger

import android.content.Context
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.Wearable
import com.zalribex.ismygymutils.messenger.data.WearableNode

abstract class BaseMessenger(
    val context: Context,
    @Volatile
    override var node: WearableNode? = null
) : IMGMessenger {

    private val messenger: MessageClient = Wearable.getMessageClient(context)

    /**
     * If no node is found, or its id is blank, the payload is dropped without error.
     */
    protected fun sendMessage(path: String, data: ByteArray) {
        // The callback's argument is ignored and node is read instead; the lookup has already
        // stored its result there.
        findNode {
            node?.id?.takeIf { it.isNotBlank() }?.let {
                messenger.sendMessage(it, path, data)
            }
        }
    }

    protected fun findNode(capabilityId: String, completion: (WearableNode?) -> Unit) {
        // A cached or constructor-supplied node short-circuits the lookup, so a node that is no
        // longer reachable keeps being used.
        if (node != null) {
            completion(node)
            return
        }

        Wearable.getCapabilityClient(context)
            .getCapability(capabilityId, CapabilityClient.FILTER_REACHABLE)
            .addOnCompleteListener {
                try {
                    // Only the first reachable node that advertises the capability is kept; if
                    // there are none, node stays null.
                    node = it.result.nodes.firstOrNull()?.let { node ->
                        WearableNode(
                            id = node.id,
                            displayName = node.displayName,
                            isNearby = node.isNearby
                        )
                    }

                    completion(node)
                } catch (e: Exception) {
                    // If the capability task failed, reading it.result throws, and the caller then
                    // gets null.
                    completion(null)
                }
            }
    }
}
