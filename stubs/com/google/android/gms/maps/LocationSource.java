// Stand-in for Google Maps' LocationSource (play-services-maps is not served): a provider of
// "my location" fixes that GoogleMap activates while its my-location layer is on.
package com.google.android.gms.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {

        void onLocationChanged(Location location);
    }
}
