// Stands in for the app's backend server: what its database would hold. The data file gives the
// franchises, menu, charges and messages; users, carts, addresses and orders live in memory.
// Callers synchronize on the State instance.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class State {

    static final class User {
        String id, phone, referralCode, usedReferralCode;
        long wallet;            // paise
        int referredCount;
        boolean homeShown;
        Cart cart;
        final List<Address> addresses = new ArrayList<>();
        final List<Order> orders = new ArrayList<>();
    }

    static final class Address {
        String id, geolocationId, housenumber, address, landmark, geocodeAddress, featureAddress;
        double lat, lng;
    }

    static final class Cart {
        String id;
        final Map<String, Integer> lines = new LinkedHashMap<>(); // product id -> quantity
        boolean walletRedeemed;
    }

    static final class Order {
        String id, number, date, paymentType, txnRef, txnId, responseCode, paymentStatus, rating, comment;
        User user;
        Address address;
        Bill bill;
        int step;
    }

    static final class Otp {
        String code;
        long expiresAt;
    }

    /** A cart's amounts, all in paise. */
    static final class Bill {
        JsonArray items = new JsonArray(), extras = new JsonArray();
        long subtotal, delivery, firstOrder, wallet, total;
        int count;
    }

    final JsonObject data;
    final Map<String, User> usersByPhone = new HashMap<>();
    final Map<String, User> usersByToken = new HashMap<>();
    final Map<String, User> usersByCode = new HashMap<>();
    final Map<String, Otp> otps = new HashMap<>();
    final Map<String, String> outbox = new HashMap<>();
    final Map<String, Order> orders = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    private int lastId = 0;

    State(JsonObject data) {
        this.data = data;
    }

    String nextId() {
        return String.valueOf(++lastId);
    }

    User newUser(String phone) {
        User u = new User();
        u.id = nextId();
        u.phone = phone;
        do {
            u.referralCode = "PEL" + (10000 + random.nextInt(90000));
        } while (usersByCode.containsKey(u.referralCode));
        u.cart = newCart();
        usersByPhone.put(phone, u);
        usersByCode.put(u.referralCode, u);
        return u;
    }

    Cart newCart() {
        Cart c = new Cart();
        c.id = nextId();
        return c;
    }

    // ---- data file look-ups ----

    JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    long rupees(String name) {
        return paise(data.get(name));
    }

    JsonObject byId(String list, String id) {
        for (JsonElement e : list(list)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The nearest franchise whose delivery radius holds the point, or null. */
    JsonObject servingFranchise(double lat, double lng) {
        JsonObject best = null;
        double bestKm = Double.MAX_VALUE;
        for (JsonElement e : list("franchises")) {
            JsonObject f = e.getAsJsonObject();
            double km = km(lat, lng, f.get("lat").getAsDouble(), f.get("lng").getAsDouble());
            if (km <= f.get("radius_km").getAsDouble() && km < bestKm) {
                best = f;
                bestKm = km;
            }
        }
        return best;
    }

    /** The user's saved address nearest to the point, if it lies within near_address_km. */
    Address addressNear(User u, double lat, double lng) {
        Address best = null;
        double bestKm = data.get("near_address_km").getAsDouble();
        for (Address a : u.addresses) {
            double km = km(lat, lng, a.lat, a.lng);
            if (km <= bestKm) {
                best = a;
                bestKm = km;
            }
        }
        return best;
    }

    Address address(User u, String id) {
        for (Address a : u.addresses) {
            if (a.id.equals(id)) return a;
        }
        return null;
    }

    long priceAfterOffer(JsonObject p) {
        return Math.round(paise(p.get("price")) * (100 - p.get("offer").getAsDouble()) / 100);
    }

    // ---- the cart's bill ----

    Bill bill(User u) {
        Bill b = new Bill();
        for (Map.Entry<String, Integer> line : u.cart.lines.entrySet()) {
            b.items.add(cartLine(u.cart, line.getKey(), line.getValue()));
            b.subtotal += priceAfterOffer(byId("products", line.getKey())) * line.getValue();
            b.count += line.getValue();
        }
        long charges = 0;
        for (JsonElement e : list("extras")) {
            JsonObject x = e.getAsJsonObject();
            long amount = Math.round(b.subtotal * x.get("percentage").getAsDouble() / 100);
            charges += amount;
            JsonObject extra = new JsonObject();
            extra.addProperty("name", x.get("name").getAsString());
            extra.addProperty("percentage", x.get("percentage").getAsString());
            extra.addProperty("amount", money(amount));
            b.extras.add(extra);
        }
        if (b.count > 0) {
            b.delivery = rupees("delivery_charge");
            long beforeDiscounts = b.subtotal + charges + b.delivery;
            if (u.orders.isEmpty()) b.firstOrder = Math.min(rupees("first_order_discount"), beforeDiscounts);
            if (u.cart.walletRedeemed) b.wallet = Math.min(u.wallet, beforeDiscounts - b.firstOrder);
            b.total = beforeDiscounts - b.firstOrder - b.wallet;
        }
        return b;
    }

    JsonObject cartLine(Cart cart, String productId, int qty) {
        JsonObject p = byId("products", productId);
        JsonObject o = new JsonObject();
        o.addProperty("cartdetailid", cart.id + "-" + productId);
        o.addProperty("id", productId);
        o.addProperty("name", p.get("name").getAsString());
        o.addProperty("image", p.get("image").getAsString());
        o.addProperty("size", p.get("size").getAsString());
        o.addProperty("catname", byId("categories", p.get("category_id").getAsString()).get("name").getAsString());
        o.addProperty("price", money(paise(p.get("price"))));
        o.addProperty("offer", p.get("offer").getAsString() + "%");
        o.addProperty("price_after_offer", money(priceAfterOffer(p)));
        o.addProperty("qty", qty);
        o.addProperty("producttotal", money(priceAfterOffer(p) * qty));
        return o;
    }

    // ---- numbers ----

    static long paise(JsonElement rupees) {
        return Math.round(rupees.getAsDouble() * 100);
    }

    /** 12000 paise -> "120", 9950 -> "99.50". */
    static String money(long paise) {
        return paise % 100 == 0 ? String.valueOf(paise / 100) : String.format("%d.%02d", paise / 100, paise % 100);
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
