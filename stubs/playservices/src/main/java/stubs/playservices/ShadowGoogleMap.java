package stubs.playservices;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

/**
 * Stands in for the map that Google Play services renders on a phone: it keeps its camera
 * position, moves it on moveCamera and then, on the main thread as a phone does once the camera
 * has moved, calls the camera move and idle listeners; it adds and clears ground overlays and
 * markers. Nothing is drawn.
 */
@Implements(GoogleMap.class)
public class ShadowGoogleMap {

    private CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2);
    private GoogleMap.OnCameraMoveListener onCameraMoveListener;
    private GoogleMap.OnCameraIdleListener onCameraIdleListener;
    public final List<GroundOverlayOptions> groundOverlays = new ArrayList<>();
    public final List<MarkerOptions> markers = new ArrayList<>();

    @Implementation
    protected CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    @SuppressWarnings("unchecked")
    @Implementation
    protected void moveCamera(CameraUpdate update) {
        // ShadowCameraUpdateFactory wraps how the update changes the camera.
        cameraPosition = ((UnaryOperator<CameraPosition>) ObjectWrapper.unwrap(update.zza())).apply(cameraPosition);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (onCameraMoveListener != null) {
                onCameraMoveListener.onCameraMove();
            }
            if (onCameraIdleListener != null) {
                onCameraIdleListener.onCameraIdle();
            }
        });
    }

    @Implementation
    protected void setOnCameraMoveListener(GoogleMap.OnCameraMoveListener listener) {
        onCameraMoveListener = listener;
    }

    @Implementation
    protected void setOnCameraIdleListener(GoogleMap.OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    @Implementation
    protected GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        groundOverlays.add(options);
        return Shadow.newInstanceOf(GroundOverlay.class);
    }

    @Implementation
    protected Marker addMarker(MarkerOptions options) {
        markers.add(options);
        return Shadow.newInstanceOf(Marker.class);
    }

    @Implementation
    protected void clear() {
        groundOverlays.clear();
        markers.clear();
    }
}
