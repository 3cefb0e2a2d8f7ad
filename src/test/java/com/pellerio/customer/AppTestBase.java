package com.pellerio.customer;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pellerio.appretrofit.AppRetrofitInstance;
import com.pellerio.common.AppCommon;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;
import stubs.backend.BackendServer;
import stubs.host.StartApp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: a fresh backend stand-in for each test, the phone's part of starting
 * screens, and waiting for the backend's answers on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** Inside the delivery radius of franchise 1 in stubs/backend/data.json. */
    static final double LAT = 12.9719, LNG = 77.6412;
    /** The phone's geocoder's address for LAT, LNG and for Domlur, as the app joins its parts. */
    static final String INDIRANAGAR = "12th Main Road, HAL 2nd Stage, Indiranagar Bengaluru Karnataka 560038 India",
            DOMLUR = "Domlur Layout, Domlur Bengaluru Karnataka 560071 India";
    BackendServer backend;
    Application app;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("api.base.url", "http://127.0.0.1:" + backend.port() + "/");
        app = RuntimeEnvironment.getApplication();
        StartApp.installContentProviders(app);
    }

    @After
    public void stopBackend() {
        backendRecovers();
        backend.stop();
    }

    /** Calls the backend directly, as another device or the franchise would. */
    JsonObject post(String path, String json, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.port() + "/" + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Signs a phone in at the backend through its OTP and returns the token. */
    String tokenFor(String phone) throws Exception {
        post("api/generateotp", "{\"phone\":\"" + phone + "\",\"phonekey\":\"\"}", null);
        return post("api/verify_otp", "{\"phone\":\"" + phone + "\",\"otp\":\"" + backend.sentOtp(phone) + "\"}", null)
                .get("token").getAsString();
    }

    /** Restarts the backend stand-in, its state empty, with its data file changed as given. */
    void restartBackend(Consumer<JsonObject> change) throws Exception {
        JsonObject data = new JsonParser().parse(Files.readString(Path.of("stubs/backend/data.json"))).getAsJsonObject();
        change.accept(data);
        Path file = Files.createTempFile("backend", ".json");
        Files.writeString(file, data.toString(), StandardCharsets.UTF_8);
        backend.stop();
        System.setProperty("backend.data", file.toString());
        try {
            backend = BackendServer.start(0);
        } finally {
            System.clearProperty("backend.data");
            Files.delete(file);
        }
        System.setProperty("api.base.url", "http://127.0.0.1:" + backend.port() + "/");
    }

    /** Points the app at a server that answers every call with that HTTP code, or at no server when code is 0. */
    void backendFails(int code) throws Exception {
        backendAnswers(code, "{\"status\":false,\"message\":\"Server error\"}");
    }

    /** Points the app at a server that answers every call with that HTTP code and body, or at no server when code is 0. */
    void backendAnswers(int code, String json) throws Exception {
        backendRecovers();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("api.base.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        if (code == 0) {
            server.stop(0);
        } else {
            failing = server;
        }
    }

    /** Points the app back at the backend stand-in. */
    void backendRecovers() {
        if (failing != null) {
            failing.stop(0);
            failing = null;
        }
        System.setProperty("api.base.url", "http://127.0.0.1:" + backend.port() + "/");
    }

    private HttpServer failing;

    /** Saves the user's delivery address at LAT, LNG, as the map screen would; returns its id. */
    String saveAddress(String token) throws Exception {
        return post("api/save_useraddress", "{\"housenumber\":\"Flat 4\",\"address\":\"12th Main\",\"lat\":\"" + LAT + "\",\"lng\":\"" + LNG
                + "\",\"geocode_address\":\"Indiranagar\"}", token).get("id").getAsString();
    }

    /** Orders one product, cash on delivery, as the user would on another phone; returns the backend's answer. */
    JsonObject placeOrder(String token, String address, String product) throws Exception {
        String cart = post("api/update_cart_item", "{\"product_id\":\"" + product + "\",\"increment_status\":1}", token).get("id").getAsString();
        return post("api/save_order", "{\"cartid\":\"" + cart + "\",\"user_delivery_address_id\":\"" + address
                + "\",\"payment_type\":\"COD\"}", token);
    }

    /** The stored state of a signed-in user whose phone has granted location and knows where it is. */
    String signIn(String phone) throws Exception {
        String token = tokenFor(phone);
        AppRetrofitInstance.editor.putString(AppCommon.app_token, token).apply();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(LAT);
        location.setLongitude(LNG);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        return token;
    }

    /** Starts the launcher activity as the phone does, and follows the app to the screen it settles on. */
    Activity launchApp() throws Exception {
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts an activity as the phone does, and follows the app to the screen it settles on. */
    Activity start(Intent intent) throws Exception {
        current = StartApp.start(intent);
        return settle();
    }

    private Activity current;

    /** Runs the main thread until the backend has answered and the app has opened what it opens. */
    Activity settle() throws Exception {
        do {
            current = StartApp.follow(app, current, 300);
        } while (callsInFlight() || !shadowOf(Looper.getMainLooper()).isIdle());
        return current;
    }

    private static boolean callsInFlight() {
        OkHttpClient client = ReflectionHelpers.getStaticField(AppRetrofitInstance.class, "client");
        return client != null && client.dispatcher().runningCallsCount() > 0;
    }

    /** Runs the main thread until the condition holds. */
    void waitUntil(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The visible texts of a view tree, each on its own line. */
    static String texts(View view) {
        if (!view.isShown()) {
            return "";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
