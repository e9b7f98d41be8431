/*
 * A map fragment that lays a transparent layer over the map view and calls the registered
 * OnTouchListener when a finger goes down or up. The layer passes every event on, so the map still
 * handles its own gestures.
 */
package com.zalribex.ismygym.custom;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * Clase que extiende de la clase SupportMapFragment y avisa cuando se toca el mapa
 */
public class ZSFragmentMap extends SupportMapFragment {

    private OnTouchListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, parent, savedInstanceState);

        // Added as the last child, so it sits above the map and sees touches first.
        TouchableWrapper frameLayout = new TouchableWrapper(getActivity());
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        ((ViewGroup) layout).addView(frameLayout);

        return layout;
    }

    public void setListener(OnTouchListener listener) {
        mListener = listener;
    }

    public interface OnTouchListener {
        void onTouch();
    }

    public class TouchableWrapper extends FrameLayout {

        public TouchableWrapper(@NonNull Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            int action = event.getAction();

            // One tap calls onTouch twice, once on down and once on up; move events are ignored.
            if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
                if (mListener != null) mListener.onTouch();
            }

            // The layer has no children and no click handling, so it does not consume the event
            // and the map below still receives it.
            return super.dispatchTouchEvent(event);
        }
    }
}
