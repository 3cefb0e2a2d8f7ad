// Stands in for the app's backend server: answers the app's sixteen POST api/<stem> calls from
// stubs/backend/data.json and in-memory state, per signed-in user (Authorization: Bearer <token>).
// The SMS gateway is its console (and sentOtp), the franchise staff is advanceOrder
// (also POST /standin/advance_order).
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    private interface Call {
        JsonObject answer(State.User user, JsonObject body);
    }

    /** A refusal that the app must see as a non-2xx answer. */
    private static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final State state;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "backend-stand-in");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Call> calls = new HashMap<>();

    private BackendServer(State state, int port) throws IOException {
        this.state = state;
        calls.put("/api/generateotp", this::generateOtp);
        calls.put("/api/verify_otp", this::verifyOtp);
        calls.put("/api/home_page_details", this::homePageDetails);
        calls.put("/api/validate_referl_code", this::validateReferralCode);
        calls.put("/api/get_user_pending_order_status", this::pendingOrders);
        calls.put("/api/get_franch_id_by_lat_lng", this::franchiseByLatLng);
        calls.put("/api/save_useraddress", this::saveAddress);
        calls.put("/api/get_cart_details", this::cartDetails);
        calls.put("/api/get_redeem_amount_cart_details", this::redeemWallet);
        calls.put("/api/update_cart_item", this::updateCartItem);
        calls.put("/api/save_order", this::saveOrder);
        calls.put("/api/get_order_status_by_order_id", this::orderStatus);
        calls.put("/api/submit_order_review", this::submitReview);
        calls.put("/api/search_with_product_name", this::search);
        calls.put("/api/userprofile", this::userProfile);
        calls.put("/api/refer_page_details", this::referPage);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    // ---- public API ----

    /** Starts on 127.0.0.1:port (0 = any free port) with the data file of system property backend.data. */
    public static BackendServer start(int port) {
        Path file = Path.of(System.getProperty("backend.data", "stubs/backend/data.json"));
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return new BackendServer(new State(GSON.fromJson(in, JsonObject.class)), port);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot start: " + e, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last OTP sent to that phone, or null. */
    public String sentOtp(String phone) {
        synchronized (state) {
            return state.outbox.get(phone);
        }
    }

    /** Moves an order to its next status step, as the franchise staff would. */
    public void advanceOrder(String orderId) {
        synchronized (state) {
            State.Order o = state.orders.get(orderId);
            if (o == null) throw new IllegalArgumentException("no order " + orderId);
            if (delivered(o)) throw new IllegalStateException("order " + orderId + " is already delivered");
            o.step++;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8321);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + server.port() + "/");
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        JsonObject out;
        try {
            String path = ex.getRequestURI().getPath();
            JsonElement parsed = GSON.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), JsonElement.class);
            JsonObject body = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            synchronized (state) {
                if (path.equals("/standin/advance_order")) {
                    out = advanceOrderCall(body);
                } else if (!calls.containsKey(path)) {
                    throw new Refused(404, "No such call");
                } else {
                    State.User user = state.usersByToken.get(token(ex));
                    if (user == null && !path.equals("/api/generateotp") && !path.equals("/api/verify_otp")) {
                        code = 401;
                        out = new JsonObject();
                    } else {
                        out = calls.get(path).answer(user, body);
                    }
                }
            }
        } catch (Refused r) {
            code = r.code;
            out = obj("status", false, "message", r.getMessage());
        } catch (JsonParseException e) {
            code = 400;
            out = obj("status", false, "message", "Bad request: " + e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            out = obj("status", false, "message", "Server error: " + e);
        }
        byte[] bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private static String token(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
    }

    private JsonObject advanceOrderCall(JsonObject body) {
        try {
            advanceOrder(str(body, "order_id"));
        } catch (IllegalArgumentException e) {
            throw new Refused(404, "Order not found");
        } catch (IllegalStateException e) {
            throw new Refused(409, "Order already delivered");
        }
        State.Order o = state.orders.get(str(body, "order_id"));
        return obj("status", true, "message", "Order moved on", "order_status", stepName(o));
    }

    // ---- login ----

    private JsonObject generateOtp(State.User none, JsonObject b) {
        String phone = str(b, "phone");
        if (phone.length() != 10) {
            return obj("status", false, "message", "Please enter a valid 10 digit phone number", "validtime", 0);
        }
        State.Otp otp = new State.Otp();
        otp.code = String.format("%06d", state.random.nextInt(1_000_000));
        int valid = state.data.get("otp_valid_ms").getAsInt();
        otp.expiresAt = System.currentTimeMillis() + valid;
        state.otps.put(phone, otp);
        state.outbox.put(phone, otp.code);
        System.out.println("[SMS to " + phone + "] Your Pellerio login code is " + otp.code);
        return obj("status", true, "message", "OTP sent to " + phone, "validtime", valid);
    }

    private JsonObject verifyOtp(State.User none, JsonObject b) {
        String phone = str(b, "phone");
        State.Otp otp = state.otps.get(phone);
        if (otp == null || !otp.code.equals(str(b, "otp").trim())) {
            return obj("status", false, "message", "Invalid OTP");
        }
        if (System.currentTimeMillis() > otp.expiresAt) {
            return obj("status", false, "message", "OTP expired, please request a new one");
        }
        state.otps.remove(phone);
        State.User u = state.usersByPhone.get(phone);
        if (u == null) u = state.newUser(phone);
        String token = UUID.randomUUID().toString();
        state.usersByToken.put(token, u);
        return obj("status", true, "message", "Login successful", "token", token);
    }

    // ---- places and addresses ----

    private JsonObject franchiseByLatLng(State.User u, JsonObject b) {
        Double lat = num(b, "lat"), lng = num(b, "lng");
        JsonObject f = lat == null || lng == null ? null : state.servingFranchise(lat, lng);
        if (f == null) {
            return obj("status", false, "message", "Sorry, we do not deliver to this location yet", "franchise_id", "",
                    "address_status", false, "franchiselocations", new JsonArray(), "nearest_location_finder", -1);
        }
        JsonArray places = new JsonArray();
        int nearest = -1;
        double nearestKm = Double.MAX_VALUE;
        for (JsonElement e : f.getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject();
            double km = State.km(lat, lng, p.get("lat").getAsDouble(), p.get("lng").getAsDouble());
            if (km < nearestKm) {
                nearest = places.size();
                nearestKm = km;
            }
            places.add(obj("placename", p.get("placename").getAsString(),
                    "lat", p.get("lat").getAsString(), "lng", p.get("lng").getAsString()));
        }
        State.Address a = state.addressNear(u, lat, lng);
        return obj("status", true, "message", "We deliver here from " + f.get("name").getAsString(),
                "franchise_id", f.get("id").getAsString(), "franchiselocations", places, "nearest_location_finder", nearest,
                "address_status", a != null, "address", a == null ? null : a.geocodeAddress,
                "geocoder_parent_address_id", a == null ? null : a.geolocationId);
    }

    private JsonObject saveAddress(State.User u, JsonObject b) {
        String house = str(b, "housenumber").trim(), address = str(b, "address").trim();
        Double lat = num(b, "lat"), lng = num(b, "lng");
        String refusal = house.isEmpty() ? "Please enter house name or office name or door number"
                : address.isEmpty() ? "Please enter the address"
                : lat == null || lng == null ? "Please choose the place on the map" : null;
        if (refusal != null) return obj("status", false, "franchise_available_status", false, "message", refusal);

        State.Address a = new State.Address();
        a.id = state.nextId();
        String parent = str(b, "geocode_parent_address_id");
        a.geolocationId = state.address(u, parent) != null ? parent : a.id;
        a.housenumber = house;
        a.address = address;
        a.landmark = str(b, "landmark").trim();
        a.geocodeAddress = str(b, "geocode_address");
        a.featureAddress = str(b, "feature_address");
        a.lat = lat;
        a.lng = lng;
        u.addresses.add(a);
        JsonObject f = state.servingFranchise(lat, lng);
        return obj("status", true, "message", f != null ? "Address saved" : "Address saved, but we do not deliver there yet",
                "id", a.id, "address", a.address, "housenumber", a.housenumber, "landmark", a.landmark,
                "lat", String.valueOf(a.lat), "lng", String.valueOf(a.lng), "customer_location", a.geocodeAddress,
                "geocode_parent_address_id", a.geolocationId, "feature_address", a.featureAddress,
                "franciseid", f == null ? "" : f.get("id").getAsString(), "franchise_available_status", f != null);
    }

    // ---- home and search ----

    private JsonObject homePageDetails(State.User u, JsonObject b) {
        String franchiseId = str(b, "franchise_id");
        Double lat = num(b, "lat"), lng = num(b, "lng");
        JsonObject f = !franchiseId.isEmpty() ? state.byId("franchises", franchiseId)
                : lat != null && lng != null ? state.servingFranchise(lat, lng) : null;
        if (f == null) {
            return obj("franchise_available_status", false, "franchiseid", "",
                    "message", "Sorry, we do not deliver to your location yet", "address_status", false,
                    "order_delivery_pending_status", false, "firstTimeLoading", false, "update_status", false);
        }
        JsonObject out = page(u, state.list("products"), integer(b, "start"));
        out.add("foods", out.remove("data"));
        out.add("foodcount", out.remove("totalcount"));
        out.addProperty("franchise_available_status", true);
        out.addProperty("franchiseid", f.get("id").getAsString());
        out.addProperty("message", "Delivering from " + f.get("name").getAsString());
        out.add("banners", state.list("banners").deepCopy());
        out.add("categories", state.list("categories").deepCopy());
        out.add("ads", state.list("ads").deepCopy());
        JsonArray pending = pendingList(u);
        out.add("pending_orderlist", pending);
        out.addProperty("order_delivery_pending_status", pending.size() > 0);
        out.add("userdeliveryaddress_list", addressList(u));
        State.Address a = lat == null || lng == null ? null : state.addressNear(u, lat, lng);
        out.addProperty("address_status", a != null);
        if (a != null) {
            out.addProperty("address", a.geocodeAddress);
            out.addProperty("geocoder_parent_address_id", a.geolocationId);
            out.addProperty("feature_address", a.featureAddress);
        }
        out.addProperty("firstTimeLoading", !u.homeShown);
        out.addProperty("ref_msg", state.data.getAsJsonObject("referral").get("popup_message").getAsString());
        u.homeShown = true;
        addPolling(out);
        JsonObject app = state.data.getAsJsonObject("app");
        out.addProperty("update_status", olderVersion(str(b, "app_version"), app.get("latest_version").getAsString()));
        out.addProperty("update_link", app.get("update_link").getAsString());
        out.addProperty("app_update_msg", app.get("update_message").getAsString());
        return out;
    }

    private JsonObject search(State.User u, JsonObject b) {
        String name = str(b, "name").trim().toLowerCase();
        String categoryId = str(b, "catid");
        JsonArray found = new JsonArray();
        for (JsonElement e : state.list("products")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("name").getAsString().toLowerCase().contains(name)
                    && (categoryId.isEmpty() || p.get("category_id").getAsString().equals(categoryId))) {
                found.add(p);
            }
        }
        JsonObject out = page(u, found, integer(b, "start"));
        JsonObject category = categoryId.isEmpty() ? null : state.byId("categories", categoryId);
        out.addProperty("category_placeholder", category == null ? state.data.get("search_placeholder").getAsString()
                : String.format(state.data.get("category_placeholder").getAsString(), category.get("name").getAsString()));
        return out;
    }

    /** One page of products from start: data, totalcount, pagination and the user's cartinfo. */
    private JsonObject page(State.User u, JsonArray products, Integer start) {
        int size = state.data.get("page_size").getAsInt();
        int from = Math.max(0, start == null ? 0 : start);
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(products.size(), from + size); i++) {
            JsonObject p = products.get(i).getAsJsonObject();
            String id = p.get("id").getAsString();
            int qty = u.cart.lines.getOrDefault(id, 0);
            long price = State.paise(p.get("price")), after = state.priceAfterOffer(p);
            data.add(obj("id", id, "name", p.get("name").getAsString(), "image", p.get("image").getAsString(),
                    "price", State.money(price), "offer", p.get("offer").getAsString() + "%",
                    "price_after_offer", State.money(after), "qty", qty, "product_price_to_cart", State.money(after * qty),
                    "madeBy", p.get("madeBy").getAsString(), "fssai_number", p.get("fssai_number").getAsString()));
        }
        State.Bill bill = state.bill(u);
        return obj("data", data, "totalcount", products.size(), "pagination", size,
                "cartinfo", obj("cartid", u.cart.id, "noofitems", bill.count, "total", State.money(bill.total)));
    }

    // ---- cart ----

    private JsonObject cartDetails(State.User u, JsonObject b) {
        State.Bill bill = state.bill(u);
        State.Address a = state.address(u, str(b, "app_customer_delivery_address_id"));
        JsonObject upi = state.data.getAsJsonObject("upi"), msg = state.data.getAsJsonObject("wallet_messages");
        return obj("id", u.cart.id, "cartItems", bill.items, "subtotal", State.money(bill.subtotal),
                "extras", bill.extras, "deliverycharge", State.money(bill.delivery), "total", State.money(bill.total),
                "cartcount", bill.count, "userdeliveryaddress_list", addressList(u),
                "usercurrentdelivery_status", a != null, "delivery_address_info", a == null ? null : addressJson(a),
                "payment_options", state.list("payment_options").deepCopy(),
                "upiid", upi.get("upiid").getAsString(), "customer", upi.get("customer").getAsString(),
                "currency", upi.get("currency").getAsString(), "requestcode", upi.get("requestcode").getAsInt(),
                "no_upi_message", upi.get("no_upi_message").getAsString(),
                "user_cancelled_payment_message", upi.get("user_cancelled_payment_message").getAsString(),
                "rt1", "PEL" + u.cart.id, "rt2", "U" + u.id,
                "wallet_amount_available_status", u.wallet > 0 && bill.count > 0 && !u.cart.walletRedeemed,
                "wallet_amount_redeemed_status", bill.wallet > 0,
                "wallet_amount_redeem", State.money(bill.wallet),
                "wallet_amount_redeemed_msg", String.format(msg.get("redeemed").getAsString(), State.money(bill.wallet)),
                "redeem_from_wallet_popup_message", String.format(msg.get("popup").getAsString(), State.money(u.wallet)),
                "redeem_msg1", String.format(msg.get("balance").getAsString(), State.money(u.wallet)),
                "redeem_msg2", msg.get("click_here").getAsString(), "redeem_msg3", msg.get("redeem_it").getAsString(),
                "firstorderstatus", bill.firstOrder > 0, "firstorderdiscount", State.money(bill.firstOrder),
                "firstordermsg", state.data.get("first_order_msg").getAsString());
    }

    private JsonObject redeemWallet(State.User u, JsonObject b) {
        if (str(b, "cartid").equals(u.cart.id) && u.wallet > 0) u.cart.walletRedeemed = true;
        return cartDetails(u, b);
    }

    private JsonObject updateCartItem(State.User u, JsonObject b) {
        String productId = str(b, "product_id");
        Integer change = integer(b, "increment_status");
        Map<String, Integer> lines = u.cart.lines;
        JsonArray changed = new JsonArray();
        boolean ok = true;
        String message;
        if (state.byId("products", productId) == null) {
            ok = false;
            message = "Unknown product";
        } else if (change != null && change == 1) {
            lines.merge(productId, 1, Integer::sum);
            changed.add(state.cartLine(u.cart, productId, lines.get(productId)));
            message = "Added to cart";
        } else if (change != null && change == 0 && lines.containsKey(productId)) {
            int qty = lines.get(productId) - 1;
            if (qty == 0) {
                lines.remove(productId);
                message = "Removed from cart";
            } else {
                lines.put(productId, qty);
                changed.add(state.cartLine(u.cart, productId, qty));
                message = "Quantity reduced";
            }
        } else {
            ok = false;
            message = change != null && change == 0 ? "This item is not in your cart" : "Invalid quantity change";
        }
        State.Bill bill = state.bill(u);
        return obj("id", u.cart.id, "cartItems", changed, "subtotal", State.money(bill.subtotal), "extras", bill.extras,
                "deliverycharge", State.money(bill.delivery), "total", State.money(bill.total), "cartcount", bill.count,
                "item_cart_update_status", ok, "item_cart_update_message", message);
    }

    // ---- orders ----

    private JsonObject saveOrder(State.User u, JsonObject b) {
        if (!str(b, "cartid").equals(u.cart.id)) throw new Refused(400, "Unknown cart, please reload your cart");
        if (u.cart.lines.isEmpty()) throw new Refused(400, "Your cart is empty");
        State.Address a = state.address(u, str(b, "user_delivery_address_id"));
        if (a == null) throw new Refused(400, "Please choose a delivery address");

        State.Order o = new State.Order();
        o.id = state.nextId();
        o.number = "PEL" + (1000 + Integer.parseInt(o.id));
        o.date = new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date());
        o.user = u;
        o.address = a;
        o.bill = state.bill(u);
        o.paymentType = str(b, "payment_type");
        o.txnRef = str(b, "txnRef");
        o.txnId = str(b, "txnId");
        o.responseCode = str(b, "responseCode");
        o.paymentStatus = str(b, "status");
        u.wallet -= o.bill.wallet;
        u.orders.add(o);
        state.orders.put(o.id, o);
        u.cart = state.newCart();
        return obj("id", o.id, "message", "Order " + o.number + " placed");
    }

    private State.Order ownOrder(State.User u, JsonObject b) {
        State.Order o = state.orders.get(str(b, "id"));
        if (o == null || o.user != u) throw new Refused(404, "Order not found");
        return o;
    }

    private JsonObject orderStatus(State.User u, JsonObject b) {
        State.Order o = ownOrder(u, b);
        boolean reviewed = o.rating != null;
        JsonArray steps = new JsonArray();
        JsonArray data = state.list("order_status_steps");
        for (int i = 0; i < data.size(); i++) {
            JsonObject step = data.get(i).getAsJsonObject().deepCopy();
            step.addProperty("status", i <= o.step);
            step.addProperty("submit_review_status", reviewed);
            steps.add(step);
        }
        State.Bill bill = o.bill;
        JsonObject details = obj("id", o.id, "ordernumber", o.number, "subtotal", State.money(bill.subtotal),
                "deliverycharge", State.money(bill.delivery), "total", State.money(bill.total), "OrderItems", bill.items,
                "wallet_amount", State.money(bill.wallet), "extras", bill.extras,
                "firstorderdiscount", State.money(bill.firstOrder));
        JsonObject out = obj("orderStatusDetails", steps, "orderdetails", details, "userdeliveryaddress", addressJson(o.address),
                "delivery_status", delivered(o), "submit_review_status", reviewed,
                "review_details", reviewed ? obj("rating", o.rating, "comment", o.comment) : null,
                "firstorderstatus", bill.firstOrder > 0, "firstordermsg", state.data.get("first_order_msg").getAsString());
        addPolling(out);
        return out;
    }

    private JsonObject submitReview(State.User u, JsonObject b) {
        State.Order o = ownOrder(u, b);
        if (!delivered(o)) throw new Refused(400, "You can review an order once it is delivered");
        if (o.rating != null) throw new Refused(400, "You have already reviewed this order");
        float rating;
        try {
            rating = Float.parseFloat(str(b, "rating"));
        } catch (NumberFormatException e) {
            rating = 0;
        }
        if (rating <= 0 || rating > 5) throw new Refused(400, "Please rate us");
        o.rating = String.valueOf(rating);
        o.comment = str(b, "comment").trim();
        return obj("message", "Thank you for your review");
    }

    private JsonObject pendingOrders(State.User u, JsonObject b) {
        return obj("response", pendingList(u));
    }

    private JsonObject userProfile(State.User u, JsonObject b) {
        JsonArray list = new JsonArray();
        for (int i = u.orders.size() - 1; i >= 0; i--) {
            State.Order o = u.orders.get(i);
            list.add(obj("id", o.id, "ordernumber", o.number, "total", State.money(o.bill.total),
                    "order_status", stepName(o), "date", o.date));
        }
        return obj("orderlist", list, "user_phone_number", u.phone);
    }

    private JsonArray pendingList(State.User u) {
        JsonArray list = new JsonArray();
        for (State.Order o : u.orders) {
            if (!delivered(o)) {
                list.add(obj("id", o.id, "total", State.money(o.bill.total),
                        "active_image", step(o).get("active_image").getAsString()));
            }
        }
        return list;
    }

    private JsonObject step(State.Order o) {
        return state.list("order_status_steps").get(o.step).getAsJsonObject();
    }

    private String stepName(State.Order o) {
        return step(o).get("order_status").getAsString();
    }

    private boolean delivered(State.Order o) {
        return o.step == state.list("order_status_steps").size() - 1;
    }

    // ---- referral ----

    private JsonObject validateReferralCode(State.User u, JsonObject b) {
        String code = str(b, "referelcode").trim().toUpperCase();
        State.User owner = state.usersByCode.get(code);
        JsonObject referral = state.data.getAsJsonObject("referral");
        if (u.usedReferralCode != null) return obj("status", false, "message", "You have already used a referral code");
        if (owner == u) return obj("status", false, "message", "You cannot use your own referral code");
        if (owner == null) return obj("status", false, "message", "Unknown referral code");
        u.usedReferralCode = code;
        long mine = State.paise(referral.get("user_amount"));
        u.wallet += mine;
        owner.wallet += State.paise(referral.get("owner_amount"));
        owner.referredCount++;
        return obj("status", true, "message", "Referral code applied, Rs " + State.money(mine) + " added to your wallet");
    }

    private JsonObject referPage(State.User u, JsonObject b) {
        JsonObject referral = state.data.getAsJsonObject("referral");
        return obj("response", obj("reffer_code", u.referralCode,
                "description", referral.get("description").getAsString(),
                "number_of_referal", String.valueOf(u.referredCount), "wallet_amount", State.money(u.wallet),
                "url", referral.get("url").getAsString(), "message_to_share", referral.get("message_to_share").getAsString()));
    }

    // ---- JSON helpers ----

    private JsonArray addressList(State.User u) {
        JsonArray list = new JsonArray();
        for (State.Address a : u.addresses) list.add(addressJson(a));
        return list;
    }

    private static JsonObject addressJson(State.Address a) {
        return obj("id", a.id, "housenumber", a.housenumber, "address", a.address, "landmark", a.landmark,
                "lat", String.valueOf(a.lat), "lng", String.valueOf(a.lng), "geocodeaddress", a.geocodeAddress,
                "geolocation_id", a.geolocationId, "feature_address", a.featureAddress);
    }

    private void addPolling(JsonObject out) {
        JsonObject polling = state.data.getAsJsonObject("polling");
        out.addProperty("polling_start_time_out", polling.get("start_time_out").getAsInt());
        out.addProperty("polling_intervel", polling.get("interval").getAsInt());
    }

    /** "1.0" is older than "1.2"; an empty version is not. */
    static boolean olderVersion(String version, String latest) {
        if (version.isEmpty()) return false;
        String[] a = version.split("\\."), b = latest.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? digits(a[i]) : 0, y = i < b.length ? digits(b[i]) : 0;
            if (x != y) return x < y;
        }
        return false;
    }

    private static int digits(String part) {
        String d = part.replaceAll("\\D.*", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    /** A JSON object from name/value pairs; null values are left out. */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v != null) o.add((String) pairs[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    private static String str(JsonObject b, String name) {
        JsonElement e = b.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Double num(JsonObject b, String name) {
        try {
            return Double.valueOf(str(b, name));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Integer integer(JsonObject b, String name) {
        Double d = num(b, name);
        return d == null ? null : d.intValue();
    }
}
