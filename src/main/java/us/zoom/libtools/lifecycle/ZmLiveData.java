package us.zoom.libtools.lifecycle;

import androidx.lifecycle.MutableLiveData;

/**
 * A LiveData the meeting screen's parts set values on (the type its event LiveData are known under).
 */
public class ZmLiveData<T> extends MutableLiveData<T> {
}
