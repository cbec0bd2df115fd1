/*
 * Launches one Python stub backend per JVM and reads the port it prints. It then points the JVM's
 * HTTP proxy properties at that port, so later HTTP calls in tests reach the stub. rows reads the
 * lines the stub writes to DATA.
 */
package de.valmelio.installer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** Starts the backend stand-in (stubs/backend.py) once a test run and points the JVM's HTTP proxy at it. */
public class Backend {

    public static final File DATA = new File("target/backend-data.txt");
    private static Process process;

    public static synchronized void start() throws IOException {
        // Repeat calls from several test classes reuse the running process.
        if (process != null) {
            return;
        }
        // Clears earlier rows so that rows reflects only this run.
        DATA.delete();
        process = new ProcessBuilder("python3", "stubs/backend.py", "0", DATA.getPath())
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // Blocks until the stub prints its first stdout line, which is used as the proxy port.
        String port = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        // Stops the stub when the JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
    }

    public static List<String> rows() throws IOException {
        return Files.readAllLines(DATA.toPath(), StandardCharsets.UTF_8);
    }
}
