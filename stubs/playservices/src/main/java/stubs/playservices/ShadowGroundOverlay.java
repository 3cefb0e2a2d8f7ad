package stubs.playservices;

import com.google.android.gms.maps.model.GroundOverlay;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for a ground overlay that Google Play services' map engine draws on a phone: nothing
 * is drawn here, so resizing it, as the app's pulse animation does, changes nothing.
 */
@Implements(GroundOverlay.class)
public class ShadowGroundOverlay {

    @Implementation
    protected void setDimensions(float width) {
    }
}
