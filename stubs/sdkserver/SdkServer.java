/*
 * Stand-in for the SDK's own server (a game's server: login check, orders, role data). Answers
 * POST /login with a fresh login_token, /pay with a fresh moid and /role with code 0; records and
 * prints every request and its answer. Run alone: java stubs/sdkserver/SdkServer.java [port]
 * (default 18080, the port of the config asset's serverUrl).
 */
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class SdkServer {

    /** Each request as its path, a space and its body; answers holds what each got back. */
    public final List<String> requests = new CopyOnWriteArrayList<String>();
    public final List<String> answers = new CopyOnWriteArrayList<String>();
    private final HttpServer server;

    public SdkServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                String request = path + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                requests.add(request);
                System.out.println(request);
                String answer;
                if (path.equals("/login")) {
                    answer = "{\"code\":0,\"login_token\":\"" + UUID.randomUUID() + "\"}";
                } else if (path.equals("/pay")) {
                    answer = "{\"code\":0,\"moid\":\"" + UUID.randomUUID() + "\"}";
                } else if (path.equals("/role")) {
                    answer = "{\"code\":0}";
                } else {
                    answer = "{\"code\":404,\"msg\":\"no such call\"}";
                }
                answers.add(answer);
                System.out.println("  -> " + answer);
                byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new SdkServer(args.length > 0 ? Integer.parseInt(args[0]) : 18080).start();
    }
}
