package stubs.playservices;

import com.google.android.gms.maps.model.GroundOverlay;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for a ground overlay that Google Play services' map engine draws on a phone: it keeps
 * the width that the app animates.
 */
@Implements(GroundOverlay.class)
public class ShadowGroundOverlay {

    private float width;

    @Implementation
    protected void setDimensions(float width) {
        this.width = width;
    }

    @Implementation
    protected float getWidth() {
        return width;
    }
}
