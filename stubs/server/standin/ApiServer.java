// Stand-in for the maker's web service (see the class comment below and the README).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the maker's web service, the server behind the app's ApiInterface, which can't be
 * reached here. A small HTTP server (JDK com.sun.net.httpserver + Gson) on 127.0.0.1 that answers
 * only the endpoints the app calls, with the JSON keys the app reads. State lives in memory and is
 * loaded afresh from seed.json (classpath resource /standin/seed.json) on every start; every reply
 * is computed from that state. Sign-up makes a 4-digit one-time code and prints it on this
 * console as "OTP for uid <uid>: <code>": that line stands in for the SMS.
 *
 * Pictures: the base64 photo of a sign-up or profile edit is decoded and kept in memory, the
 * seeded rewards' and brochures' pictures are the PNG files named in seed.json beside it. Image
 * fields are answered as http://<request's Host>/images/<name>, which GET serves (404 if unknown).
 *
 * Replies are HTTP 200 with "Status" ("true"/"false"), "msg" and "data"; an unknown method and
 * path gives 404. Run by itself: java standin.ApiServer [port] (default 8080; stubs/server and the
 * Gson jar on the class path).
 */
public class ApiServer {

    private static final DateTimeFormatter SCREEN_DATE = new DateTimeFormatterBuilder()
            .parseCaseInsensitive().appendPattern("d MMM yyyy").toFormatter(Locale.ENGLISH);
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final Pattern PART_NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern PART_FILENAME = Pattern.compile("filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    private static final String[] REGISTER_KEYS = {"FirstName", "LastName", "User_Name", "password", "CompanyName",
            "DateOfBirth", "Anneversarydate", "PhoneNo", "Address", "City", "State", "Country", "User_Type", "Pin_Code", "email"};
    private static final String[] EDIT_KEYS = {"FirstName", "LastName", "email", "Address", "City", "State", "Pin_Code"};
    private static final String[] LOGIN_KEYS = {"uid", "FirstName", "User_Name", "LastName", "email", "PhoneNo", "UserImage",
            "CompanyName", "Address", "State", "City", "Pin_Code", "DateOfBirth", "Anneversarydate", "Country",
            "Reward_points", "User_Code"};
    private static final String[] PROFILE_KEYS = {"uid", "FirstName", "LastName", "UserImage", "email", "PhoneNo", "Address",
            "City", "State", "User_Type", "Pin_Code", "CompanyName", "User_Name", "DateOfBirth", "Anneversarydate"};
    private static final String[] REWARD_KEYS = {"Rid", "RewardName", "Description", "Qty", "Reedem_points", "RewardCatId",
            "RewardImageName", "Status"};
    private static final String[] HISTORY_KEYS = {"Redeempoints", "createdon", "CompanyName", "InvoiceNo", "RewardStatus"};
    private static final String DEALER = "1", ARCHITECT = "4";

    private final HttpServer server;
    private final JsonArray users, products, categories, brochures, invoices, history;
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final Random random = new Random();

    private ApiServer(HttpServer server, JsonObject seed) {
        this.server = server;
        users = seed.getAsJsonArray("users");
        products = seed.getAsJsonArray("products");
        categories = seed.getAsJsonArray("rewardCategories");
        brochures = seed.getAsJsonArray("brochures");
        invoices = seed.getAsJsonArray("invoices");
        history = seed.getAsJsonArray("history");
    }

    /** Loads the seeded pictures named under key in each of the rows. */
    private void seedPictures(JsonArray rows, String key) throws IOException {
        for (JsonObject row : list(rows)) {
            try (InputStream in = ApiServer.class.getResourceAsStream("/standin/" + str(row, key))) {
                if (in == null) {
                    throw new IOException("/standin/" + str(row, key) + " is not on the class path");
                }
                pictures.put(str(row, key), in.readAllBytes());
            }
        }
    }

    /** Starts a stand-in with fresh seeded state on 127.0.0.1; port 0 picks a free port. */
    public static ApiServer start(int port) throws IOException {
        JsonObject seed;
        try (InputStream in = ApiServer.class.getResourceAsStream("/standin/seed.json")) {
            if (in == null) {
                throw new IOException("/standin/seed.json is not on the class path (add stubs/server)");
            }
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ApiServer api = new ApiServer(server, seed);
        api.seedPictures(api.brochures, "BroucherImageName");
        for (JsonObject category : list(api.categories)) {
            api.seedPictures(category.getAsJsonArray("MS_Rewards"), "RewardImageName");
        }
        server.createContext("/", api::handle);
        server.start();
        return api;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Web service stand-in at " + api.baseUrl());
    }

    // ---- HTTP plumbing ----

    /** A request's fields (query, form or multipart text parts) and its file parts. */
    private static class Req {
        final Map<String, String> fields = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String host;

        String get(String key) {
            String value = fields.get(key);
            return value == null ? "" : value;
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            Req req = read(ex);
            if (ex.getRequestMethod().equals("GET") && ex.getRequestURI().getPath().startsWith("/images/")) {
                sendPicture(ex, pictures.get(ex.getRequestURI().getPath().substring("/images/".length())));
                return;
            }
            JsonObject reply = route(ex.getRequestMethod() + " " + ex.getRequestURI().getPath(), req);
            if (reply == null) {
                send(ex, 404, reply(false, "No such endpoint: " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath(), null));
            } else {
                send(ex, 200, reply);
            }
        } catch (RuntimeException e) {
            send(ex, 500, reply(false, "Stand-in error: " + e, null));
        } finally {
            ex.close();
        }
    }

    private JsonObject route(String route, Req r) {
        switch (route) {
            case "POST /api/UserMaster/Adduser": return addUser(r);
            case "POST /api/UserMaster/VerifyOTP": return verifyOtp(r);
            case "POST /api/Userlogin/getuserdetails": return login(r);
            case "PUT /api/UserMaster/ChangeUserPassword": return changePassword(r);
            case "PUT /api/UserMaster/Edituser": return editUser(r);
            case "GET /api/UserMaster/searchArchitech": return searchArchitect(r);
            case "GET /api/UserMaster/userpoints": return userPoints(r);
            case "GET /api/ProductMaster/productlist": return productList();
            case "GET /api/ProductMaster/productdetailsbyId": return productSizes(r);
            case "GET /api/RewardMaster/GetNewRewardlist": return rewardList(r);
            case "POST /api/TxnReward/Add_Reward": return addReward(r);
            case "GET /api/TxnReward/GetRewardClaimlist": return claimList(r);
            case "POST /api/Invoice/saveinvoicefile": return saveInvoice(r);
            case "GET /api/Invoice/GetInvoicelist": return invoiceList(r);
            case "GET /api/Invoice/Invoicedetails": return invoiceDetails(r, "Dealer", false);
            case "GET /api/Invoice/InvoicedetailsArchitect": return invoiceDetails(r, "Architect", true);
            case "GET /api/BroucherMaster/brouchermasterlist": return brochureList(r);
            default: return null;
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.host = ex.getRequestHeaders().getFirst("Host");
        readForm(ex.getRequestURI().getRawQuery(), req);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null) {
            return req;
        }
        String lower = type.toLowerCase(Locale.ROOT);
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            readForm(new String(body, StandardCharsets.UTF_8), req);
        } else if (lower.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE).matcher(type);
            if (m.find()) {
                readMultipart(body, m.group(1), req);
            }
        }
        return req;
    }

    private static void readForm(String form, Req req) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            req.fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body on its boundary; a part with filename= is a file, others are text. */
    private static void readMultipart(byte[] body, String boundary, Req req) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blankLine = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, blankLine, start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + blankLine.length, next - 2); // minus CRLF
            Matcher name = PART_NAME.matcher(headers);
            Matcher fileName = PART_FILENAME.matcher(headers);
            if (name.find()) {
                if (fileName.find()) {
                    req.fileNames.put(name.group(1), fileName.group(1));
                    req.files.put(name.group(1), content);
                } else {
                    req.fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = from; i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) {
                if (data[i + j] != target[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange ex, int code, JsonObject reply) throws IOException {
        send(ex, code, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The picture with its type read from its first bytes (PNG or JPEG), or 404 if null. */
    private static void sendPicture(HttpExchange ex, byte[] picture) throws IOException {
        if (picture == null) {
            send(ex, 404, reply(false, "No such picture: " + ex.getRequestURI().getPath(), null));
            return;
        }
        send(ex, 200, picture.length > 1 && picture[0] == (byte) 0x89 ? "image/png" : "image/jpeg", picture);
    }

    /** The address on this server at which the picture of that name is served; "" for none. */
    private static String pictureUrl(Req r, String name) {
        return name.isEmpty() ? "" : "http://" + r.host + "/images/" + name;
    }

    /** Keeps the request's base64 photo as uid-UserImage; returns that name, or "" if none was sent. */
    private String keepPhoto(Req r, String uid) {
        if (r.get("base64").isEmpty()) {
            return "";
        }
        String name = uid + "-" + r.get("UserImage");
        pictures.put(name, Base64.getMimeDecoder().decode(r.get("base64")));
        return name;
    }

    // ---- JSON helpers ----

    private static JsonObject reply(boolean ok, String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", ok ? "true" : "false");
        reply.addProperty("msg", msg);
        reply.add("data", data == null ? new JsonObject() : data);
        return reply;
    }

    /** A list reply: "true" with the rows, or "false" with emptyMsg when there are none. */
    private static JsonObject rows(List<JsonObject> rows, String okMsg, String emptyMsg) {
        JsonArray data = new JsonArray();
        rows.forEach(data::add);
        return reply(!rows.isEmpty(), rows.isEmpty() ? emptyMsg : okMsg, data);
    }

    /** A copy of only the given keys of src. */
    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) {
            if (src.has(key)) {
                out.add(key, src.get(key).deepCopy());
            }
        }
        return out;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long num(JsonObject o, String key) {
        try {
            return Math.round(Double.parseDouble(str(o, key)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        array.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonObject o : list(array)) {
            if (!value.isEmpty() && str(o, key).equalsIgnoreCase(value)) {
                return o;
            }
        }
        return null;
    }

    private static String fullName(JsonObject user) {
        return user == null ? "" : (str(user, "FirstName") + " " + str(user, "LastName")).trim();
    }

    // ---- users ----

    private JsonObject addUser(Req r) {
        String type = r.get("User_Type");
        if (r.get("User_Name").isEmpty() || r.get("password").isEmpty()) {
            return reply(false, "User name and password are required", null);
        }
        if (!type.equals(DEALER) && !type.equals(ARCHITECT)) {
            return reply(false, "Unknown user type: " + type, null);
        }
        if (find(users, "User_Name", r.get("User_Name")) != null) {
            return reply(false, "User name " + r.get("User_Name") + " is already taken", null);
        }
        if (find(users, "email", r.get("email")) != null) {
            return reply(false, "Email " + r.get("email") + " is already registered", null);
        }
        if (find(users, "PhoneNo", r.get("PhoneNo")) != null) {
            return reply(false, "Mobile number " + r.get("PhoneNo") + " is already registered", null);
        }
        long uid = 100;
        for (JsonObject u : list(users)) {
            uid = Math.max(uid, num(u, "uid"));
        }
        String newUid = String.valueOf(uid + 1);
        String otp = String.format("%04d", random.nextInt(10000));
        JsonObject user = new JsonObject();
        user.addProperty("uid", newUid);
        for (String key : REGISTER_KEYS) {
            user.addProperty(key, r.get(key));
        }
        user.addProperty("UserImage", keepPhoto(r, newUid));
        user.addProperty("User_Code", "QC" + newUid);
        user.addProperty("Reward_points", 0);
        user.addProperty("verified", false);
        user.addProperty("otp", otp);
        users.add(user);
        System.out.println("OTP for uid " + newUid + ": " + otp);
        JsonObject data = new JsonObject();
        data.addProperty("uid", newUid);
        return reply(true, "Registered. Enter the one-time code sent to " + r.get("PhoneNo"), data);
    }

    private JsonObject verifyOtp(Req r) {
        JsonObject user = find(users, "uid", r.get("uid"));
        if (user == null) {
            return reply(false, "No user with uid " + r.get("uid"), null);
        }
        if (user.get("verified").getAsBoolean()) {
            return reply(false, "This user is already verified", null);
        }
        if (!str(user, "otp").equals(r.get("otp"))) {
            return reply(false, "Wrong one-time code", null);
        }
        user.addProperty("verified", true);
        user.remove("otp");
        return reply(true, "Mobile number verified. You can sign in now", null);
    }

    private JsonObject login(Req r) {
        JsonObject user = find(users, "User_Name", r.get("User_Name"));
        if (user == null) {
            return reply(false, "No user named " + r.get("User_Name"), null);
        }
        if (!str(user, "password").equals(r.get("password"))) {
            return reply(false, "Wrong password", null);
        }
        if (!user.get("verified").getAsBoolean()) {
            return reply(false, "This user is not verified yet: enter the one-time code first", null);
        }
        JsonObject data = pick(user, LOGIN_KEYS);
        data.addProperty("UserImage", pictureUrl(r, str(user, "UserImage")));
        data.addProperty("UTypeName", str(user, "User_Type").equals(DEALER) ? "Dealer" : "Architect");
        return reply(true, "Login successful", data);
    }

    private JsonObject changePassword(Req r) {
        JsonObject user = find(users, "uid", r.get("uid"));
        if (user == null) {
            return reply(false, "No user with uid " + r.get("uid"), null);
        }
        if (r.get("password").isEmpty()) {
            return reply(false, "The new password is empty", null);
        }
        user.addProperty("password", r.get("password"));
        return reply(true, "Password changed", null);
    }

    private JsonObject editUser(Req r) {
        JsonObject user = find(users, "uid", r.get("uid"));
        if (user == null) {
            return reply(false, "No user with uid " + r.get("uid"), null);
        }
        JsonObject sameEmail = find(users, "email", r.get("email"));
        if (sameEmail != null && sameEmail != user) {
            return reply(false, "Email " + r.get("email") + " is already registered", null);
        }
        for (String key : EDIT_KEYS) {
            if (r.fields.containsKey(key)) {
                user.addProperty(key, r.get(key));
            }
        }
        if (!r.get("base64").isEmpty()) {
            user.addProperty("UserImage", keepPhoto(r, str(user, "uid")));
        }
        JsonObject data = pick(user, PROFILE_KEYS);
        data.addProperty("UserImage", pictureUrl(r, str(user, "UserImage")));
        return reply(true, "Profile updated", data);
    }

    private JsonObject searchArchitect(Req r) {
        for (JsonObject user : list(users)) {
            if (str(user, "User_Type").equals(ARCHITECT) && str(user, "PhoneNo").equals(r.get("MobileNo"))) {
                return reply(true, "Architect found", pick(user, "uid", "User_Name"));
            }
        }
        return reply(false, "No architect with mobile number " + r.get("MobileNo"), null);
    }

    private JsonObject userPoints(Req r) {
        JsonObject user = find(users, "uid", r.get("User_id"));
        if (user == null) {
            return reply(false, "No user with uid " + r.get("User_id"), null);
        }
        return reply(true, "Reward points", pick(user, "Reward_points"));
    }

    // ---- products, rewards, brochures ----

    private JsonObject productList() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject product : list(products)) {
            rows.add(pick(product, "Pid", "Product_Name"));
        }
        return rows(rows, "Products", "No products");
    }

    private JsonObject productSizes(Req r) {
        JsonObject product = find(products, "Pid", r.get("Pid"));
        List<JsonObject> rows = new ArrayList<>();
        if (product != null) {
            for (JsonObject size : list(product.getAsJsonArray("sizes"))) {
                JsonObject row = pick(size, "Psize", "Pamount");
                row.addProperty("Pid", str(product, "Pid"));
                rows.add(row);
            }
        }
        return rows(rows, "Product sizes", "No product with Pid " + r.get("Pid"));
    }

    private JsonObject rewardList(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject category : list(categories)) {
            JsonObject row = pick(category, "categorycode", "Catypid", "categoryType");
            JsonArray rewards = new JsonArray();
            for (JsonObject reward : list(category.getAsJsonArray("MS_Rewards"))) {
                JsonObject item = pick(reward, REWARD_KEYS);
                item.addProperty("RewardImageName", pictureUrl(r, str(reward, "RewardImageName")));
                rewards.add(item);
            }
            row.add("MS_Rewards", rewards);
            rows.add(row);
        }
        return rows(rows, "Rewards", "No rewards");
    }

    private JsonObject addReward(Req r) {
        JsonObject user = find(users, "uid", r.get("Archtct"));
        if (user == null || !str(user, "User_Type").equals(ARCHITECT)) {
            return reply(false, "No architect with uid " + r.get("Archtct"), null);
        }
        JsonObject reward = null;
        for (JsonObject category : list(categories)) {
            JsonObject found = find(category.getAsJsonArray("MS_Rewards"), "Rid", r.get("Voucher_Id"));
            reward = found != null ? found : reward;
        }
        if (reward == null) {
            return reply(false, "No reward with id " + r.get("Voucher_Id"), null);
        }
        long qty;
        try {
            qty = Long.parseLong(r.get("QTY"));
        } catch (NumberFormatException e) {
            qty = 0;
        }
        if (qty <= 0) {
            return reply(false, "Quantity must be a whole number above 0", null);
        }
        long stock = num(reward, "Qty");
        long cost = qty * num(reward, "Reedem_points");
        long points = num(user, "Reward_points");
        if (qty > stock) {
            return reply(false, "Only " + stock + " of " + str(reward, "RewardName") + " left in stock", null);
        }
        if (cost > points) {
            return reply(false, "Not enough points: " + cost + " needed, " + points + " available", null);
        }
        reward.addProperty("Qty", stock - qty);
        user.addProperty("Reward_points", points - cost);
        JsonObject row = new JsonObject();
        row.addProperty("User_id", str(user, "uid"));
        row.addProperty("Redeempoints", cost);
        row.addProperty("createdon", LocalDateTime.now().format(STAMP));
        row.addProperty("CompanyName", "");
        row.addProperty("InvoiceNo", "");
        row.addProperty("RewardStatus", "Debit");
        row.addProperty("RewardName", str(reward, "RewardName"));
        row.addProperty("QTY", String.valueOf(qty));
        row.addProperty("DESCRIPTION", r.get("DESCRIPTION"));
        history.add(row);
        return reply(true, "Redeemed " + qty + " x " + str(reward, "RewardName") + " for " + cost + " points",
                pick(user, "Reward_points"));
    }

    private JsonObject claimList(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : list(history)) {
            if (str(row, "User_id").equals(r.get("User_id"))) {
                rows.add(pick(row, HISTORY_KEYS));
            }
        }
        rows.sort(Comparator.comparing((JsonObject row) -> str(row, "createdon")).reversed());
        return rows(rows, "Points history", "No points history");
    }

    private JsonObject brochureList(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject brochure : list(brochures)) {
            JsonObject row = pick(brochure, "brid", "BroucherName");
            row.addProperty("BroucherImageName", pictureUrl(r, str(brochure, "BroucherImageName")));
            rows.add(row);
        }
        return rows(rows, "Brochures", "No brochures");
    }

    // ---- invoices ----

    private JsonObject saveInvoice(Req r) {
        JsonObject dealer = find(users, "uid", r.get("Dealer"));
        JsonObject architect = find(users, "uid", r.get("Architect"));
        if (dealer == null || !str(dealer, "User_Type").equals(DEALER)) {
            return reply(false, "No dealer with uid " + r.get("Dealer"), null);
        }
        if (architect == null || !str(architect, "User_Type").equals(ARCHITECT)) {
            return reply(false, "No architect with uid " + r.get("Architect"), null);
        }
        if (r.get("invoiceNo").isEmpty()) {
            return reply(false, "The invoice number is empty", null);
        }
        LocalDate date = parseDate(r.get("invoicedate"));
        if (date == null) {
            return reply(false, "Invoice date " + r.get("invoicedate") + " is not like 18 Dec 2026", null);
        }
        JsonArray pid, psize, pamount, qty;
        try {
            pid = JsonParser.parseString(r.get("pid")).getAsJsonArray();
            psize = JsonParser.parseString(r.get("psize")).getAsJsonArray();
            pamount = JsonParser.parseString(r.get("pamount")).getAsJsonArray();
            qty = JsonParser.parseString(r.get("qty")).getAsJsonArray();
        } catch (RuntimeException e) {
            return reply(false, "pid, psize, pamount and qty must be JSON arrays", null);
        }
        if (pid.size() == 0 || psize.size() != pid.size() || pamount.size() != pid.size() || qty.size() != pid.size()) {
            return reply(false, "pid, psize, pamount and qty must list the same products", null);
        }
        JsonArray lines = new JsonArray();
        for (int i = 0; i < pid.size(); i++) {
            if (find(products, "Pid", pid.get(i).getAsString()) == null) {
                return reply(false, "No product with Pid " + pid.get(i).getAsString(), null);
            }
            JsonObject line = new JsonObject();
            line.addProperty("pid", pid.get(i).getAsString());
            line.addProperty("psize", psize.get(i).getAsString());
            line.addProperty("pamount", pamount.get(i).getAsString());
            line.addProperty("qty", qty.get(i).getAsString());
            lines.add(line);
        }
        JsonObject invoice = new JsonObject();
        invoice.addProperty("invoiceNo", r.get("invoiceNo"));
        invoice.addProperty("Dealer", str(dealer, "uid"));
        invoice.addProperty("Architect", str(architect, "uid"));
        invoice.addProperty("invoicedate", date.toString());
        invoice.addProperty("InvioceTotal", r.get("InvioceTotal"));
        invoice.addProperty("gst", r.get("gst"));
        invoice.addProperty("InvStatus", "On Hold");
        invoice.addProperty("Invdesc", r.get("Invdesc"));
        invoice.addProperty("InvoiceImageName", r.get("InvoiceImageName"));
        invoice.addProperty("InvoiceFile", r.fileNames.getOrDefault("file", ""));
        invoice.addProperty("InvoiceFileBytes", r.files.containsKey("file") ? r.files.get("file").length : 0);
        invoice.add("products", lines);
        invoices.add(invoice);
        JsonArray data = new JsonArray();
        data.add(invoiceRow(invoice));
        return reply(true, "Invoice " + r.get("invoiceNo") + " saved, status On Hold", data);
    }

    private JsonObject invoiceList(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject invoice : newestFirst()) {
            if (str(invoice, "Dealer").equals(r.get("User_id"))) {
                rows.add(invoiceRow(invoice));
            }
        }
        return rows(rows, "Invoices", "No invoices");
    }

    /** Invoicedetails (by "Dealer") and InvoicedetailsArchitect (by "Architect", with DelarName). */
    private JsonObject invoiceDetails(Req r, String party, boolean withDealerName) {
        LocalDate from = parseDate(r.get("fromdate"));
        LocalDate to = parseDate(r.get("todate"));
        if (from == null || to == null) {
            return reply(false, "Dates must look like 18 Dec 2026", null);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject invoice : newestFirst()) {
            LocalDate date = LocalDate.parse(str(invoice, "invoicedate"));
            if (str(invoice, party).equals(r.get("User_id")) && !date.isBefore(from) && !date.isAfter(to)) {
                JsonObject row = pick(invoice, "invoiceNo", "InvioceTotal", "invoicedate", "InvStatus");
                row.addProperty("ArchitechNo", str(find(users, "uid", str(invoice, "Architect")), "PhoneNo"));
                // Points are credited only for an accepted invoice: one point per rupee of its total.
                row.addProperty("totalpoints", "Accepted".equals(str(invoice, "InvStatus")) ? num(invoice, "InvioceTotal") : 0);
                if (withDealerName) {
                    row.addProperty("DelarName", fullName(find(users, "uid", str(invoice, "Dealer"))));
                }
                rows.add(row);
            }
        }
        return rows(rows, "Invoices", "No invoices from " + r.get("fromdate") + " to " + r.get("todate"));
    }

    private List<JsonObject> newestFirst() {
        List<JsonObject> all = list(invoices);
        all.sort(Comparator.comparing((JsonObject invoice) -> str(invoice, "invoicedate")).reversed());
        return all;
    }

    private JsonObject invoiceRow(JsonObject invoice) {
        JsonObject architect = find(users, "uid", str(invoice, "Architect"));
        JsonObject row = pick(invoice, "Architect", "gst", "invoiceNo", "invoicedate", "InvioceTotal");
        row.addProperty("ArchitectName", fullName(architect));
        row.addProperty("phoneNo", str(architect, "PhoneNo"));
        JsonArray lines = new JsonArray();
        for (JsonObject line : list(invoice.getAsJsonArray("products"))) {
            JsonObject out = pick(line, "pid", "psize", "pamount", "qty");
            out.addProperty("Productname", str(find(products, "Pid", str(line, "pid")), "Product_Name"));
            lines.add(out);
        }
        row.add("Txn_Invoiceproducts", lines);
        return row;
    }

    /** The screens' "dd MMM yyyy" (English months), or yyyy-MM-dd; null if neither. */
    private static LocalDate parseDate(String text) {
        try {
            return LocalDate.parse(text, SCREEN_DATE);
        } catch (DateTimeParseException e) {
            try {
                return LocalDate.parse(text);
            } catch (DateTimeParseException e2) {
                return null;
            }
        }
    }
}
