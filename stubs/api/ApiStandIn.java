// Stand-in for the app's API server, which can't be had here. It serves the seven paths of
// ApiInterface on this machine's loopback from data.json beside this file, Base64-encoding every
// value of the five data lists as the real API does; the FAQs and the about text stay plain.
package api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Map;

public class ApiStandIn {

    /**
     * Starts the server on port (0 takes any free one) and returns its base URL. "x_api.php" is
     * answered with the record list or text stored under "x" in data.json.
     */
    public static String start(int port) throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/api/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", exchange -> {
            String name = exchange.getRequestURI().getPath().replaceFirst(".*/", "").replace("_api.php", "");
            JsonElement body = data.get(name);
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                if (body.isJsonArray() && !name.equals("faq"))
                    body = encoded(body.getAsJsonArray());
                byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
            }
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    /** Each record with every value Base64-encoded. */
    static JsonArray encoded(JsonArray records) {
        JsonArray out = new JsonArray();
        for (JsonElement record : records) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> field : record.getAsJsonObject().entrySet())
                copy.addProperty(field.getKey(), Base64.getEncoder().encodeToString(
                        field.getValue().getAsString().getBytes(StandardCharsets.UTF_8)));
            out.add(copy);
        }
        return out;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }
}
