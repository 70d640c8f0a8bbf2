// Stand-in for the app's remote servers (the ads JSON host and the photo widget API): a small HTTP
// server on 127.0.0.1 that serves a folder. Every answer is computed from the folder's files.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LocalServer {
    private static final Pattern PINS = Pattern.compile("/pidgets/boards/([^/]+)/([^/]+)/pins/?");

    private final File root;
    private final HttpServer server;

    public LocalServer(File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The server's address, ending in a slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher pins = PINS.matcher(path);
        byte[] body = null;
        String type = "application/json";
        if (pins.matches()) {
            body = pins(pins.group(1), pins.group(2));
        } else {
            File file = new File(root, path);
            if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
                String guessed = URLConnection.guessContentTypeFromName(file.getName());
                if (guessed != null) type = guessed;
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One pin per image file of {user}/{album}/, in name order; the board is the album folder. */
    private byte[] pins(String user, String album) {
        File[] files = new File(root, user + "/" + album).listFiles(File::isFile);
        if (files == null) return null;
        Arrays.sort(files);
        JsonArray pins = new JsonArray();
        for (File file : files) {
            String url = url() + user + "/" + album + "/" + file.getName();
            JsonObject image = new JsonObject();
            image.addProperty("url", url);
            JsonObject images = new JsonObject();
            // Both sizes share one object, so a pin gives the same file at either width, where the
            // photo widget API serves a separately sized image for each.
            images.add("237x", image);
            images.add("564x", image);
            JsonObject pin = new JsonObject();
            pin.addProperty("id", file.getName());
            pin.add("images", images);
            pins.add(pin);
        }
        JsonObject board = new JsonObject();
        board.addProperty("description", album);
        JsonObject data = new JsonObject();
        data.add("pins", pins);
        data.add("board", board);
        JsonObject response = new JsonObject();
        response.add("data", data);
        return response.toString().getBytes(StandardCharsets.UTF_8);
    }
}
