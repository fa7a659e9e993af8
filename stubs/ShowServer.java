/*
 * Stand-in for the show's web servers (feed, vote and picture hosts), for running and testing the
 * app on this machine. It is not the show's server: it serves two feed files that it is given,
 * counts the votes it receives and draws pictures of one colour.
 *
 * The app reaches it as its HTTP and HTTPS proxy (JVM settings http.proxyHost/Port and
 * https.proxyHost/Port), so the app's URLs stay as they are. For https it answers CONNECT and
 * speaks TLS with a certificate for the app's host names, kept in a PKCS12 keystore (password
 * "changeit") that it makes with the JDK's keytool when the file is missing; the app trusts it
 * through javax.net.ssl.trustStore.
 *
 *   java stubs/ShowServer.java PORT FEED_FILE UPDATE_FILE [KEYSTORE]   (default target/stub-keystore.p12)
 *
 *   GET /json/                              the feed file
 *   GET /json/<yyyy-MM-dd>                  the update file
 *   GET /vote/<episode>/<contestant>/<device>  counts a vote, once per device and episode
 *   GET /json/votes/<episode>               {"data":{"votes":[{"contestant_id":N,"votes":M},...]}}
 *   GET /img/<file>/<w>/<h>                 a PNG of w x h pixels in one colour
 *
 * Each request line is printed on standard output. JDK classes only.
 */

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class ShowServer {

    static final String[] HOSTS = { "www.cooking-show.example", "www.cookingshow.example", "www.tvshow.example",
            "images.example", "www.images-host.example" };
    static final char[] PASSWORD = "changeit".toCharArray();

    final Path feed;
    final Path update;
    final SSLContext tls;
    /** episode -> contestant -> votes */
    final Map<String, Map<Integer, Integer>> tally = new TreeMap<>();
    /** episode/device pairs that have voted */
    final Set<String> voters = new HashSet<>();

    ShowServer(Path feed, Path update, Path keystore) throws Exception {
        this.feed = feed;
        this.update = update;
        this.tls = tlsContext(keystore);
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 3) {
            System.err.println("usage: java stubs/ShowServer.java PORT FEED_FILE UPDATE_FILE [KEYSTORE]");
            System.exit(2);
        }
        Path keystore = Paths.get(args.length > 3 ? args[3] : "target/stub-keystore.p12");
        ShowServer server = new ShowServer(Paths.get(args[1]), Paths.get(args[2]), keystore);
        ServerSocket listener = new ServerSocket(Integer.parseInt(args[0]));
        System.out.println("ShowServer listening on " + listener.getLocalPort());
        ExecutorService connections = Executors.newCachedThreadPool();
        while (true) {
            Socket socket = listener.accept();
            connections.execute(() -> server.connection(socket));
        }
    }

    static SSLContext tlsContext(Path keystore) throws Exception {
        if (!Files.exists(keystore)) {
            if (keystore.getParent() != null) {
                Files.createDirectories(keystore.getParent());
            }
            StringBuilder san = new StringBuilder("SAN=");
            for (String host : HOSTS) {
                san.append(san.length() > 4 ? "," : "").append("dns:").append(host);
            }
            String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=" + HOSTS[0], "-ext", san.toString(), "-storetype", "PKCS12",
                    "-keystore", keystore.toString(), "-storepass", new String(PASSWORD)).inheritIO().start();
            if (p.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore.toFile())) {
            ks.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** Serves requests on one connection until the client closes it; CONNECT switches it to TLS. */
    void connection(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            while (true) {
                String[] request = readRequest(in);
                if (request == null) {
                    break;
                }
                if (request[0].equals("CONNECT")) {
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                    SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(socket, null, true);
                    secure.setUseClientMode(false);
                    socket = secure;
                    in = secure.getInputStream();
                    out = secure.getOutputStream();
                    continue;
                }
                System.out.println(request[0] + " " + request[1]);
                answer(request[1], out);
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }

    /** The method and target of the next request, its headers skipped; null at the end. */
    static String[] readRequest(InputStream in) throws IOException {
        String line = readLine(in);
        while (line != null && line.isEmpty()) {
            line = readLine(in);
        }
        if (line == null) {
            return null;
        }
        String header;
        do {
            header = readLine(in);
        } while (header != null && !header.isEmpty());
        String[] parts = line.split(" ");
        return new String[] { parts[0], parts.length > 1 ? parts[1] : "/" };
    }

    static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return c == -1 && line.length() == 0 ? null : line.toString();
    }

    void answer(String target, OutputStream out) throws IOException {
        // A proxied http request names the whole URL; only its path counts.
        String path = target.replaceFirst("^https?://[^/]+", "");
        String[] parts = path.split("/");
        int status = 200;
        String type = "application/json";
        byte[] body;
        if (path.equals("/json/") || path.equals("/json")) {
            body = Files.readAllBytes(feed);
        } else if (parts.length == 3 && parts[1].equals("json") && parts[2].matches("\\d{4}-\\d{2}-\\d{2}")) {
            body = Files.readAllBytes(update);
        } else if (parts.length == 4 && parts[1].equals("json") && parts[2].equals("votes")) {
            body = votes(parts[3]).getBytes(StandardCharsets.UTF_8);
        } else if (parts.length == 5 && parts[1].equals("vote") && parts[3].matches("\\d+")) {
            body = vote(parts[2], Integer.parseInt(parts[3]), parts[4]).getBytes(StandardCharsets.UTF_8);
        } else if (parts.length == 5 && parts[1].equals("img") && parts[3].matches("\\d+") && parts[4].matches("\\d+")) {
            type = "image/png";
            body = picture(URLDecoder.decode(parts[2], "UTF-8"), Integer.parseInt(parts[3]), Integer.parseInt(parts[4]));
        } else {
            status = 404;
            type = "text/plain";
            body = "Not found".getBytes(StandardCharsets.UTF_8);
        }
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + body.length + "\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    synchronized String vote(String episode, int contestant, String device) {
        if (voters.add(episode + "/" + device)) {
            tally.computeIfAbsent(episode, e -> new TreeMap<>()).merge(contestant, 1, Integer::sum);
            return "{\"saved\":true}";
        }
        return "{\"saved\":false}";
    }

    synchronized String votes(String episode) {
        StringBuilder json = new StringBuilder("{\"data\":{\"votes\":[");
        for (Map.Entry<Integer, Integer> count : tally.getOrDefault(episode, new TreeMap<>()).entrySet()) {
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",");
            json.append("{\"contestant_id\":").append(count.getKey()).append(",\"votes\":").append(count.getValue()).append("}");
        }
        return json.append("]}}").toString();
    }

    /** A PNG of the given size in one colour taken from the file name. */
    static byte[] picture(String file, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(Math.max(1, Math.min(width, 2000)), Math.max(1, Math.min(height, 2000)),
                BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((file.hashCode() & 0xffff) / 65536f, 0.6f, 0.8f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
