package androidapp.masterchef;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs stubs/ShowServer.java as its own process and points this JVM at it, as the README's start
 * does: proxy settings and the truststore. Keeps the request lines that the stand-in prints.
 */
class StubServer {
	static final String KEYSTORE = "target/stub-keystore.p12";

	final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private final Process process;

	StubServer(String feed, String update) throws IOException {
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
		process = new ProcessBuilder(java, "stubs/ShowServer.java", String.valueOf(port), feed, update, KEYSTORE)
				.redirectErrorStream(true).start();
		final BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
		String line;
		while ((line = out.readLine()) != null && !line.startsWith("ShowServer listening")) {
			System.out.println(line);
		}
		if (line == null) {
			throw new IOException("the stand-in did not start");
		}
		Thread reader = new Thread() {
			public void run() {
				try {
					for (String request; (request = out.readLine()) != null;) {
						requests.add(request);
					}
				} catch (IOException e) {
				}
			}
		};
		reader.setDaemon(true);
		reader.start();
		for (String scheme : new String[] { "http", "https" }) {
			System.setProperty(scheme + ".proxyHost", "localhost");
			System.setProperty(scheme + ".proxyPort", String.valueOf(port));
		}
		System.setProperty("javax.net.ssl.trustStore", KEYSTORE);
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
	}

	/** How many requests so far have a target that contains the given text. */
	int count(String text) {
		int n = 0;
		synchronized (requests) {
			for (String request : requests) {
				if (request.contains(text)) {
					n++;
				}
			}
		}
		return n;
	}

	void stop() throws InterruptedException {
		process.destroy();
		process.waitFor();
	}
}
