// Stand-in for the QR login service (TCP 127.0.0.1:9501). A client binds its connection to a login
// code with the line {"type":"L","body":"<code>"} (then sends {"type":"H"} heartbeats); when a
// phone scans that code (scan(), the phone's part, called by the start harness or a test) the
// user's login reply from stubs/backend/data/users.json, with the deadline of the user's purchases in
// force (Backend.deadline), is sent on that connection, in one piece.
package standin.login;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.backend.Backend;

public final class LoginStandIn {
    private static final Map<String, Socket> bound = new ConcurrentHashMap<>();
    private static ServerSocket server;
    private static volatile String lastCode;

    private LoginStandIn() {
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = new ServerSocket();
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress("127.0.0.1", 9501));
        } catch (IOException e) {
            server = null;
            throw new IllegalStateException("login stand-in did not start", e);
        }
        final ServerSocket listener = server;
        daemon(() -> {
            while (true) {
                try {
                    final Socket socket = listener.accept();
                    daemon(() -> read(socket));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    /** The phone scans a code: sends the user's login reply on the connection bound to it. */
    public static void scan(String unicode, String userId) {
        Socket socket = unicode == null ? null : bound.get(unicode);
        JsonObject user = user(userId);
        if (socket == null || user == null) {
            return;
        }
        user.remove("bought");
        user.remove("favourites");
        user.addProperty("deadline", Backend.deadline(userId));
        try {
            OutputStream out = socket.getOutputStream();
            out.write(user.toString().getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException e) {
            return;
        }
        bound.remove(unicode, socket);
    }

    /** The most recent login code a connection was bound to. */
    public static String lastCode() {
        return lastCode;
    }

    private static void read(Socket socket) {
        String code = null;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                JsonObject message = JsonParser.parseString(line).getAsJsonObject();
                if (message.get("type").getAsString().equals("L")) {
                    code = message.get("body").getAsString();
                    bound.put(code, socket);
                    lastCode = code;
                }
            }
        } catch (IOException e) {
            // connection closed by the client
        } finally {
            // closing the reader closed the socket
            if (code != null) {
                bound.remove(code, socket);
            }
        }
    }

    private static JsonObject user(String id) {
        try {
            byte[] bytes = Files.readAllBytes(Paths.get(System.getProperty("stubs.dir"), "backend", "data", "users.json"));
            JsonObject file = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement e : file.getAsJsonArray("users")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return e.getAsJsonObject();
                }
            }
            return null;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "login stand-in");
        t.setDaemon(true);
        t.start();
    }
}
