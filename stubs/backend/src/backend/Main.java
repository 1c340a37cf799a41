package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The stand-in for the app's backend: one HTTPS server on this machine that answers every host
 * the app talks to (the request's Host header picks the service). Usage:
 * java -cp build:gson.jar backend.Main PORT KEYSTORE.p12 PASSWORD DATA_DIR [HTTP_PORT]
 */
public final class Main {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        String keystore = args.length > 1 ? args[1] : "backend.p12";
        char[] password = (args.length > 2 ? args[2] : "changeit").toCharArray();
        Path dataDir = Path.of(args.length > 3 ? args[3] : "data");

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        Store store = new Store(dataDir);
        Router router = new Router();
        new StoryApi(store).register(router);
        new UserApi(store).register(router);
        new ServiceApi(store).register(router);
        new MoreApi(store).register(router);
        new SpeechApi(store).register(router);
        new RestrictApi(store).register(router);
        new GoodsApi(store).register(router);
        new AdventureApi(store).register(router);
        new TimeApi(store, dataDir).register(router);
        new DanmakuApi(store).register(router);
        new PetApi(store).register(router);
        new PlazaApi(store, dataDir).register(router);
        new TaskApi(store).register(router);
        new MediaApi(store).register(router);
        new TestApi(store, router).register(router);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("0.0.0.0", port), 64);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", (HttpExchange ex) -> router.dispatch(ex));
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        // Plain HTTP too (the pet's Lottie files are fetched from http://img.media.example).
        int httpPort = args.length > 4 ? Integer.parseInt(args[4]) : 0;
        if (httpPort > 0) {
            com.sun.net.httpserver.HttpServer plain = com.sun.net.httpserver.HttpServer.create(new InetSocketAddress("0.0.0.0", httpPort), 64);
            plain.createContext("/", (HttpExchange ex) -> router.dispatch(ex));
            plain.setExecutor(Executors.newFixedThreadPool(4));
            plain.start();
            System.out.println("backend: plain HTTP on port " + httpPort);
        }
        System.out.println("backend: listening on https://0.0.0.0:" + port + " with " + router.size()
                + " routes, data from " + dataDir.toAbsolutePath());
    }
}
