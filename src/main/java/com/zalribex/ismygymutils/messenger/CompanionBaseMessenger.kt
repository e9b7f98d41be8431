/*
 * Adds Data Layer writes to the messaging base for companion-side messengers; subclasses still
 * supply findNode and the CompanionMessenger methods.
 */
package com.zalribex.ismygymutils.messenger

import android.content.Context
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.PutDataRequest
import com.google.android.gms.wearable.Wearable
import com.zalribex.ismygymutils.WearablePath
import com.zalribex.ismygymutils.messenger.data.WearableNode

abstract class CompanionBaseMessenger(
    context: Context,
    node: WearableNode? = null
) : BaseMessenger(context, node), CompanionMessenger {

    private val dataClient: DataClient = Wearable.getDataClient(context)

    /**
     * Unlike sendMessage, no node lookup is needed: the data item is put at path.key and the Data
     * Layer syncs it.
     */
    fun sendData(path: WearablePath, data: ByteArray) {
        val request = PutDataRequest.create(path.key)
            .setData(data)
        dataClient.putDataItem(request)
    }
}
