/*
 * Covers the launch screen's routing on sign-in token and device location. No token opens phone
 * login, and a token with a known location stores the latitude and opens home. A refused
 * permission, no location, or a failing location task each keep MainActivity on its fallback
 * layout with a message. The last case swaps in LocationServiceFails through Robolectric's @Config
 * shadows, so the Play services location client fails every call.
 */
package com.pellerio.customer;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;
import com.pellerio.appretrofit.AppRetrofitInstance;
import com.pellerio.common.AppCommon;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.lang.reflect.Proxy;

import stubs.host.StartApp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartGateTest extends AppTestBase {

    @Test
    public void newInstallOpensPhoneLogin() throws Exception {
        assertTrue(launchApp() instanceof PhoneNumberActivity);
    }

    @Test
    public void signedInWithLocationStoresItAndOpensHome() throws Exception {
        signIn("9000000001");
        Activity screen = launchApp();
        assertTrue(screen instanceof HomeActivity);
        // The latitude is kept as a string preference, so the constant is compared in its string
        // form.
        assertEquals("" + LAT, AppRetrofitInstance.pref.getString(AppCommon.app_customer_current_lat, ""));
        assertEquals(INDIRANAGAR, ((TextView) screen.findViewById(R.id.textViewAddressHomeFragment)).getText().toString());
    }

    @Test
    public void refusedLocationPermissionShowsFallback() throws Exception {
        // Only the token is written and no permission is granted, so launch has to ask for fine
        // location.
        AppRetrofitInstance.editor.putString(AppCommon.app_token, tokenFor("9000000002")).apply();
        Activity screen = StartApp.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Robolectric records the permission request as a started activity with this action.
        // Taking it off the queue here means the null check at the end sees only what the denial
        // starts.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);

        // The denial is delivered by hand, as the system would deliver it after the dialog.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        waitUntil(() -> texts(screen).contains("Permission denied to access location."));
        assertTrue(screen.findViewById(R.id.linearLayOutDefaultBackGrd).isShown());
        // After a denial, no further screen may be started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void grantedButNoLocationShowsFallback() throws Exception {
        AppRetrofitInstance.editor.putString(AppCommon.app_token, tokenFor("9000000003")).apply();
        // With permission granted up front no request is made, and the test expects no location to
        // be found.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity screen = launchApp();
        assertTrue(screen instanceof MainActivity);
        assertTrue(screen.findViewById(R.id.linearLayOutDefaultBackGrd).isShown());
        waitUntil(() -> texts(screen).contains("Your location could not be determined !!"));
        // The empty default means no latitude was stored.
        assertEquals("", AppRetrofitInstance.pref.getString(AppCommon.app_customer_current_lat, ""));
    }

    @Test
    @Config(shadows = LocationServiceFails.class)
    public void failedLocationTaskShowsFallback() throws Exception {
        AppRetrofitInstance.editor.putString(AppCommon.app_token, tokenFor("9000000004")).apply();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity screen = launchApp();
        assertTrue(screen.findViewById(R.id.linearLayOutDefaultBackGrd).isShown());
        waitUntil(() -> texts(screen).contains("Your location could not be determined !!"));
    }

    /** The phone's location service failing, as it does where Google Play services are missing. */
    @Implements(LocationServices.class)
    public static class LocationServiceFails {
        /**
         * Robolectric calls this in place of the real static method for tests that name this
         * shadow.
         */
        @Implementation
        protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
            // The proxy answers every interface method with a Task that has already failed, so any
            // location request the screen makes fails.
            return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                    new Class<?>[]{FusedLocationProviderClient.class}, (proxy, method, args) -> Tasks.forException(new Exception("unavailable")));
        }
    }
}
