/*
 * Delegates each value unchanged to the wrapped observer; the constructor is package-private, so
 * only code in this package creates a holder.
 */
package us.zoom.libtools.lifecycle;

import androidx.lifecycle.Observer;

/** The observer put on a {@link MutableLiveData2} by observe(observer): the one to remove again. */
public class ZmLiveDataHolder<T> implements Observer<T> {
    private final Observer<T> observer;

    ZmLiveDataHolder(Observer<T> observer) {
        this.observer = observer;
    }

    @Override
    public void onChanged(T value) {
        observer.onChanged(value);
    }
}
