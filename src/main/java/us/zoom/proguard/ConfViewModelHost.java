/*
 * Contract for reaching a view model's event LiveData by data type or by UI command type. Each
 * type is treated as a key on its own, and implementers decide how entries are created and reset.
 */
package us.zoom.proguard;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;

import us.zoom.libtools.lifecycle.MutableLiveData2;

/** The event LiveData a meeting screen's view model hosts, by type. */
public interface ConfViewModelHost {
    <T> MutableLiveData2<T> getLiveData(ZmConfLiveDataType type);

    /** The LiveData of the type if made already, else null. */
    <T> MutableLiveData2<T> findLiveData(ZmConfLiveDataType type);

    /**
     * Acts on the single entry for the given type only.
     */
    void resetLiveData(ZmConfLiveDataType type);

    <T> MutableLiveData2<T> getCmdLiveData(ZmConfUICmdType type);
}
