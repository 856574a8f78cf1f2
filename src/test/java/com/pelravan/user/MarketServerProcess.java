package com.pelravan.user;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Starts the backend stand-in stubs/server/MarketServer.java as a CHILD PROCESS
 * (`java stubs/server/MarketServer.java`) unless one already answers on 127.0.0.1, and waits until it
 * prints "MarketServer READY". Also the tests' door to the stand-in's test paths: the SMS log
 * ({@link #smsCode}), rider delivery of a paid order ({@link #deliver}) and a reset to the seed ({@link #reset}).
 *
 * - Reuse check first: Robolectric loads this class once per sandbox, so a static "started" flag is not
 *   JVM-wide; asking the port is (and a server started by hand is reused as well).
 * - The key store / hosts file paths are the client's own javax.net.ssl.trustStore / jdk.net.hosts.file,
 *   so the server's certificate and the test JVM's trust store are the same file by construction.
 * - Lifetime: a shutdown hook destroys the child, and the child exits by itself when its stdin pipe
 *   closes (--exit-on-stdin-eof), so even a killed test JVM leaves no server behind. The hook also keeps
 *   the Process (and so the stdin pipe) strongly reachable for the whole JVM.
 * - The server is not run inside the test JVM: there Robolectric's Conscrypt breaks the JDK's TLS.
 */
public final class MarketServerProcess {
    public static final int HTTP_PORT = 80;
    /** The source launcher compiles the server on every start; on a busy machine that takes a while. */
    private static final long START_SECONDS = 120;

    private MarketServerProcess() {}

    public static synchronized void ensureRunning() throws Exception {
        long t0 = System.nanoTime();
        if (healthy()) {
            System.out.println("[MarketServerProcess] reusing the server already on 127.0.0.1:" + HTTP_PORT);
            return;
        }
        Path base = Paths.get(System.getProperty("basedir", ".")).toAbsolutePath();
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        String keystore = System.getProperty("javax.net.ssl.trustStore", base.resolve("target/stub-tls/market.p12").toString());
        String hosts = System.getProperty("jdk.net.hosts.file", base.resolve("stubs/server/hosts").toString());
        List<String> cmd = List.of(java, "-XX:TieredStopAtLevel=1",
            base.resolve("stubs/server/MarketServer.java").toString(),
            "--exit-on-stdin-eof", "--keystore=" + keystore, "--hosts=" + hosts,
            "--seed=" + base.resolve("stubs/server/seed.json"));
        Process p = new ProcessBuilder(cmd).directory(base.toFile()).redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(p::destroy, "market-server-stop"));

        CountDownLatch ready = new CountDownLatch(1);
        StringBuffer output = new StringBuffer();
        Thread pump = new Thread(() -> {
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = r.readLine()) != null; ) {
                    output.append(line).append('\n');
                    System.out.println("[server] " + line);
                    if (line.startsWith("MarketServer READY")) ready.countDown();
                }
            } catch (Exception ignored) {
            }
        }, "market-server-output");
        pump.setDaemon(true);
        pump.start();

        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(START_SECONDS);
        while (!ready.await(50, TimeUnit.MILLISECONDS)) {
            if (!p.isAlive()) {
                pump.join(1000);
                if (healthy()) {   // lost a race with another JVM that started one meanwhile (port in use): use it
                    System.out.println("[MarketServerProcess] another MarketServer took the ports; reusing it");
                    return;
                }
                throw new IllegalStateException("MarketServer exited with " + p.exitValue() + " before READY:\n" + output);
            }
            if (System.nanoTime() > deadline) {
                p.destroy();
                throw new IllegalStateException("MarketServer not READY within " + START_SECONDS + " s:\n" + output);
            }
        }
        System.out.printf("[MarketServerProcess] started pid %d in %d ms%n", p.pid(), (System.nanoTime() - t0) / 1_000_000);
    }

    /** The last SMS code the stand-in "sent" to this phone (its SMS log, GET /__sms). */
    public static String smsCode(String phone) throws Exception {
        return request("GET", "/__sms?phone=" + URLEncoder.encode(phone, StandardCharsets.UTF_8));
    }

    /** The rider picks up the paid parent order: state 1 (待配送) becomes 2 (待签收). Returns the server's JSON. */
    public static String deliver(String parentOrderId) throws Exception {
        return request("POST", "/__admin/deliver?order_id=" + URLEncoder.encode(parentOrderId, StandardCharsets.UTF_8));
    }

    /** Drops all state (users, carts, orders, uploads ...) and reloads the seed. */
    public static void reset() throws Exception {
        request("POST", "/__admin/reset");
    }

    /** A call to a test path over http://127.0.0.1 (an IP literal: no name lookup, no proxy); fails unless 200. */
    static String request(String method, String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + HTTP_PORT + pathAndQuery).openConnection(Proxy.NO_PROXY);
        c.setConnectTimeout(2000);
        c.setReadTimeout(10000);
        c.setRequestMethod(method);
        try {
            if (method.equals("POST")) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(new byte[0]);
                }
            }
            int status = c.getResponseCode();
            String body = new String((status < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes(), StandardCharsets.UTF_8);
            if (status != 200) throw new IllegalStateException(method + " " + pathAndQuery + " -> " + status + ": " + body);
            return body;
        } finally {
            c.disconnect();
        }
    }

    /** GET http://127.0.0.1/__health (an IP literal: no name lookup, no proxy). */
    static boolean healthy() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + HTTP_PORT + "/__health").openConnection(Proxy.NO_PROXY);
            c.setConnectTimeout(300);
            c.setReadTimeout(2000);
            try {
                return c.getResponseCode() == 200
                    && "MarketServer".equals(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            } finally {
                c.disconnect();
            }
        } catch (Exception e) {
            return false;
        }
    }
}
