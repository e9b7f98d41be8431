/*
 * Counts every setValue in version and gives each wrapped observer a starting version; a wrapper
 * forwards a value only once the count has moved past what it last saw. All three registration
 * methods go through wrapObserver and differ only in how the wrapper is attached and handed back.
 */
package us.zoom.libtools.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

/**
 * A MutableLiveData for events: an observer added through addObserver (or wrapped by wrapObserver)
 * gets only the values set after it was added, not the value already held, so a past event is not
 * delivered again to a new screen. addObserver returns the wrapper, which is what must be removed.
 */
public class MutableLiveData2<T> extends ZmLiveData<T> {
    /**
     * Number of values set so far; read and written on the main thread, where setValue runs.
     */
    private int version;

    public MutableLiveData2() {
        super();
    }

    @Override
    public void setValue(T value) {
        // Incremented before super.setValue dispatches, so wrappers compare against the new count
        // while their onChanged runs.
        version++;
        super.setValue(value);
    }

    /** Wraps observer so that it skips the values set before this call. */
    @NonNull
    public Observer<T> wrapObserver(@NonNull Observer<? super T> observer) {
        final int startVersion = version;
        return new Observer<T>() {
            private int seen = startVersion;

            @Override
            public void onChanged(T value) {
                // Example: a wrapper made at version 3 is handed the held value at once on
                // registration; 3 is not above 3, so the value is skipped. The next setValue makes
                // it 4, which is delivered and stored in seen.
                if (version > seen) {
                    seen = version;
                    observer.onChanged(value);
                }
            }
        };
    }

    @NonNull
    public Observer<T> addObserver(@NonNull Observer<? super T> observer) {
        Observer<T> wrapped = wrapObserver(observer);
        observeForever(wrapped);
        return wrapped;
    }

    /** As addObserver, with the observer that must be removed given as a holder. */
    @NonNull
    public ZmLiveDataHolder<T> observe(@NonNull Observer<? super T> observer) {
        // The holder, not the caller's observer, is what gets registered, so only removing the
        // holder stops delivery.
        ZmLiveDataHolder<T> holder = new ZmLiveDataHolder<>(wrapObserver(observer));
        observeForever(holder);
        return holder;
    }

    @NonNull
    public Observer<T> addObserver(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        Observer<T> wrapped = wrapObserver(observer);
        // Bound to the owner's lifecycle, so LiveData removes the wrapper itself when the owner is
        // destroyed.
        observe(owner, wrapped);
        return wrapped;
    }
}
