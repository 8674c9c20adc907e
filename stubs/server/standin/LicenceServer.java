// Stand-in for the licence server: it always refuses (see the class comment below and the README).
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the licence server that SplashActivity asks at launch (a form POST of strCode and
 * strType). A small HTTP server on 127.0.0.1 that answers any path the way the real one wraps its
 * reply: JSON inside an XML string element, which GeneralFunctions.getStrObjectFromXML unwraps.
 * It always refuses, {"status":false,"msg":"..."}, whatever it is sent: it never grants a licence
 * and never hands out a web service address. Run by itself: java standin.LicenceServer [port]
 * (default 8081; Gson jar on the class path).
 */
public class LicenceServer {

    private static final String PATH = "/Mobile_License/MobileLicence.asmx/ServerConnection";

    private final HttpServer server;

    private LicenceServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the stand-in on 127.0.0.1; port 0 picks a free port. */
    public static LicenceServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", LicenceServer::handle);
        server.start();
        return new LicenceServer(server);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The full URL of the licence endpoint (any path gets the same answer). */
    public String url() {
        return "http://127.0.0.1:" + port() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        LicenceServer licence = start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        System.out.println("Licence server stand-in at " + licence.url());
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String body;
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("status", false);
            String code = formValue(body, "strCode");
            reply.addProperty("msg", "No licence" + (code.isEmpty() ? "" : " for code '" + code + "'")
                    + ": this licence server grants none");
            String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://tempuri.org/\">"
                    + reply.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</string>";
            byte[] bytes = xml.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            ex.close();
        }
    }

    private static String formValue(String form, String key) {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(key)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }
}
