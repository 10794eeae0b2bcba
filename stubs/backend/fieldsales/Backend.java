/*
 * Stand-in for the field-sales HTTP backend that the app calls (UrlConfig.globUrl): a small working
 * server on the JDK's HTTP server with an in-memory store, filled from seed.json and from what the
 * app sends. Each area of the API registers its endpoints from its own class.
 */
package fieldsales;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Backend {

    /** Answers one request; the reply is sent as the body's single line. */
    public interface Endpoint {
        String answer(Map<String, String> form) throws Exception;
    }

    /** Checks and acts on a record the sync queue sent, before it is stored: a refusal message, or null. */
    public interface Received {
        String accept(JSONObject record, JSONObject user) throws Exception;
    }

    private static final File SEED = new File("stubs/backend/seed.json");

    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
    private final Map<String, File> folders = new HashMap<String, File>();
    private JSONObject db;

    public Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        reset();
        Accounts.register(this);
        AppData.register(this);
        Stock.register(this);
        Fos.register(this);
        Requests.register(this);
        Tracking.register(this);
        Team.register(this);
    }

    /** Starts a backend on the port (0: a free one) and returns its base URL. */
    public static Backend start(int port) throws IOException {
        Backend backend = new Backend(port);
        backend.server.start();
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Forgets everything that was sent and reloads the seed data. */
    public synchronized void reset() {
        try {
            db = new JSONObject(new String(Files.readAllBytes(SEED.toPath()), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read " + SEED, e);
        }
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** Serves the files of a folder under a path prefix, such as pictures the app loads by URL. */
    public void file(String prefix, String folder) {
        folders.put(prefix, new File(folder));
    }

    /**
     * An endpoint of the app's sync queue (one form field "params" holding a JSON record, whose
     * userKey names the sender): the record is stored under kind with the sender's "user_id" and
     * a new "serverid", then the action may act on it. Replies as the queue reads them:
     * {"api_status":"1","serverid":..} or {"api_status":"0","msg":..}.
     */
    public void queue(String path, final String kind, final String userKey, final Received action) {
        on(path, form -> {
            JSONObject record = new JSONObject(form.get("params"));
            JSONObject user = user(record.optString(userKey));
            if (user == null) {
                return new JSONObject().put("api_status", "0").put("msg", "Unknown user").toString();
            }
            String refusal = action == null ? null : action.accept(record, user);
            if (refusal != null) {
                return new JSONObject().put("api_status", "0").put("msg", refusal).toString();
            }
            record.put("user_id", user.getString("id"));
            int serverId = add(kind, record);
            return new JSONObject().put("api_status", "1").put("serverid", serverId).toString();
        });
    }

    /** The list of one kind of stored data (seeded or received), created empty when missing. */
    public synchronized JSONArray list(String kind) {
        JSONArray list = db.optJSONArray(kind);
        if (list == null) {
            list = new JSONArray();
            put(db, kind, list);
        }
        return list;
    }

    /** Stores a received record under a new server id, which it returns. */
    public synchronized int add(String kind, JSONObject record) {
        int serverId = db.optInt("next_id", 1000);
        put(db, "next_id", serverId + 1);
        put(record, "serverid", serverId);
        list(kind).put(record);
        return serverId;
    }

    public synchronized JSONObject find(String kind, String key, String value) {
        JSONArray list = list(kind);
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null && value != null && value.equals(item.optString(key))) {
                return item;
            }
        }
        return null;
    }

    public JSONObject user(String id) {
        return find("users", "id", id);
    }

    /** The objects of an array (none for a missing array), leaving out items that are not objects. */
    static List<JSONObject> each(JSONArray array) {
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (int i = 0; array != null && i < array.length(); i++) {
            if (array.optJSONObject(i) != null) {
                items.add(array.optJSONObject(i));
            }
        }
        return items;
    }

    static JSONObject put(JSONObject object, String key, Object value) {
        try {
            return object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        int status = 200;
        String path = exchange.getRequestURI().getPath();
        Endpoint endpoint = endpoints.get(path);
        for (Map.Entry<String, File> folder : folders.entrySet()) {
            File file = new File(folder.getValue(), path.replace(folder.getKey(), "").replace("/", ""));
            if (path.startsWith(folder.getKey()) && file.isFile()) {
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                send(exchange, 200, Files.readAllBytes(file.toPath()));
                return;
            }
        }
        if (endpoint == null) {
            status = 404;
            reply = "Not Found";
        } else {
            try {
                Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
                form.putAll(parse(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8)));
                synchronized (this) {
                    reply = endpoint.answer(form);
                }
            } catch (Exception e) {
                e.printStackTrace();
                status = 500;
                reply = "fail";
            }
        }
        exchange.getResponseHeaders().set("Content-Type",
                reply.startsWith("<") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8");
        send(exchange, status, reply.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> parse(String encoded) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        if (encoded == null || encoded.isEmpty()) {
            return form;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
