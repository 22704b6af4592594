// Stand-in for the AWS Lambda service and the app's three functions, which can't be had here.
// It answers POST /2015-03-31/functions/<name>/invocations on loopback from a JSON data file that the
// operator gives: {"<function name>": {"<request value>": <answer>, "*": <answer for any other>}}.
// The request value is the request's one field: a date (yyyy-MM-dd) for the trending function, a
// page URL for the finders. A request with no answer in the file gets HTTP 404.
// Run: java lambdaservice.LambdaService <data.json> [port, default 9001]
package lambdaservice;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class LambdaService {
    private LambdaService() {
    }

    public static HttpServer start(String dataFile, int port) throws IOException {
        JsonObject data;
        try (Reader in = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(in).getAsJsonObject();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/2015-03-31/functions/", exchange -> {
            String functionName = exchange.getRequestURI().getPath().split("/")[3];
            JsonObject request = new JsonParser()
                    .parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            String key = request.entrySet().iterator().next().getValue().getAsString();
            JsonObject answers = data.getAsJsonObject(functionName);
            JsonElement answer = answers == null ? null : answers.has(key) ? answers.get(key) : answers.get("*");
            byte[] body = (answer == null ? "no answer for " + key : answer.toString()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 9001);
        System.out.println("Lambda service stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }
}
