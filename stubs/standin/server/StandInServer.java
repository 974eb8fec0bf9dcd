/*
 * Stand-in for the app's servers (the config and policy server and the image-recognition server,
 * which can't be had here): a small HTTP server on this machine. See README, "Stand-ins".
 */
package standin.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

/** Serves the app's API on 127.0.0.1. */
public class StandInServer {

    /** Starts the server on a port (0 picks a free one) and returns it running. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ConfigHandler config = new ConfigHandler(Paths.get("stubs", "standin", "server", "config.json"));
        server.createContext("/api/queryConfigByKey", config::queryConfigByKey);
        server.createContext("/api/getPolicyInfo", config::getPolicyInfo);
        server.createContext("/api/recognize", new RecognitionHandler());
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }
}
