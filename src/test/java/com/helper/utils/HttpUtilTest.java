/*
 * Runs HttpUtil against a JDK HttpServer on the loopback address, with one context per case: an
 * echo of method, X-Test, Content-Type and body, a gzip round trip, a 404, a 301 to the echo and a
 * long multi-byte body. A fresh server starts before each test and stops after it, and every test
 * builds its URLs from base.
 */
package com.helper.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HttpUtilTest {
    private HttpServer server;
    private String base;

    /** Answers "METHOD X-Test Content-Type body" for /echo, gzip both ways for /gzip. */
    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port. base is read from the bound address once the
        // server has started, and the /moved handler reads it only at request time.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // An absent header prints as null, and an empty body leaves a trailing space, which is
            // why a plain GET echoes "GET null null ".
            respond(exchange, 200, (exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-Test")
                    + " " + exchange.getRequestHeaders().getFirst("Content-Type") + " " + body).getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/gzip", exchange -> {
            byte[] sent = exchange.getRequestBody().readAllBytes();
            // An empty body is not handed to GZIPInputStream, which throws on input that has no
            // gzip header.
            byte[] text = sent.length == 0 ? sent : new GZIPInputStream(new ByteArrayInputStream(sent)).readAllBytes();
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            // Closing the stream writes the gzip trailer before the bytes are taken.
            try (OutputStream out = new GZIPOutputStream(zipped)) {
                out.write(("got " + new String(text, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
            }
            respond(exchange, 200, zipped.toByteArray());
        });
        server.createContext("/missing", exchange -> respond(exchange, 404, "no".getBytes()));
        server.createContext("/moved", exchange -> {
            exchange.getResponseHeaders().add("Location", base + "/echo");
            respond(exchange, 301, new byte[0]);
        });
        // 3000 copies of a three-byte UTF-8 character make 9000 bytes, so any read buffer edge may
        // fall inside a character.
        server.createContext("/big", exchange -> respond(exchange, 200, "字".repeat(3000).getBytes(StandardCharsets.UTF_8)));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void respond(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void methodsSendHeadersAndBodyAndReturnTheResponse() throws IOException {
        Map<String, String> headers = Map.of("X-Test", "h1");
        assertEquals("GET null null ", HttpUtil.get(base + "/echo"));
        assertEquals("GET h1 null ", HttpUtil.get(base + "/echo", headers));
        assertEquals("200", HttpUtil.getcode(base + "/echo"));
        // post sends the form content type even for a JSON body.
        assertEquals("POST h1 application/x-www-form-urlencoded {\"a\":1}", HttpUtil.post(base + "/echo", "{\"a\":1}", headers));
        assertEquals("PUT null null v", HttpUtil.put(base + "/echo", "v"));
        assertEquals("DELETE h1 null ", HttpUtil.delete(base + "/echo", headers));
    }

    @Test
    public void formsAreUrlEncodedAndSetTheContentType() throws Exception {
        // A LinkedHashMap keeps the pair order fixed. The space becomes + and the Chinese text
        // becomes its UTF-8 percent escapes.
        Map<String, String> form = new LinkedHashMap<>();
        form.put("name", "a b");
        form.put("city", "北京");
        String encoded = "name=a+b&city=%E5%8C%97%E4%BA%AC";
        String contentType = "application/x-www-form-urlencoded";
        assertEquals("POST null " + contentType + " " + encoded, HttpUtil.postForm(base + "/echo", form));

        // The map must be mutable, because postheaderForm writes the form content type back into
        // the caller's headers, as the check below shows.
        Map<String, String> headers = new HashMap<>(Map.of("X-Test", "h2", "Content-Type", "text/plain"));
        assertEquals("POST h2 " + contentType + " " + encoded, HttpUtil.postheaderForm(base + "/echo", form, headers));
        assertEquals(contentType, headers.get("Content-Type"));

        // A null header map is accepted.
        assertEquals("POST null " + contentType + " " + encoded, HttpUtil.postFormWithOutSSL(base + "/echo", form, null));
        assertEquals("POST h2 " + contentType + " plain", HttpUtil.postWithOutSSL(base + "/echo", "plain", Map.of("X-Test", "h2")));
    }

    @Test
    public void gzipIsSentAndReadBack() throws IOException {
        assertEquals("got 你好 gzip", HttpUtil.postWithgzip(base + "/gzip", "你好 gzip"));
        assertEquals("got ", HttpUtil.postWithgzip(base + "/gzip", ""));
    }

    @Test
    public void errorStatusThrowsAndLongMultiByteBodiesStayWhole() throws IOException {
        // get throws on a 404, while getcode below returns it as a string.
        assertThrows(IOException.class, () -> HttpUtil.get(base + "/missing"));
        assertEquals("字".repeat(3000), HttpUtil.get(base + "/big"));
    }

    @Test
    public void getcodeReturnsErrorAndRedirectedCodes() throws IOException {
        assertEquals("404", HttpUtil.getcode(base + "/missing"));
        // As on a device for a redirect from http to https, the connection leaves the 301 to HttpUtil.
        HttpURLConnection.setFollowRedirects(false);
        try {
            assertEquals("200", HttpUtil.getcode(base + "/moved"));
        } finally {
            // The setting is static for the whole JVM, so it is restored even when the check
            // fails.
            HttpURLConnection.setFollowRedirects(true);
        }
    }

    @Test
    public void queryParamsAreAppendedReadAndRemoved() throws IOException {
        // With a ? already in the URL, a new pair is joined by &, and values are percent-escaped
        // as UTF-8.
        assertEquals("a?x=1&y=2", HttpUtil.appendQueryParams("a?x=1", Map.of("y", "2")));
        assertEquals("a?y=%E4%BD%A0", HttpUtil.appendQueryParams("a", Map.of("y", "你")));
        assertEquals(Map.of("a", "1", "b", "2"), HttpUtil.getQueryParams("p?a=1&b=2"));
        // A key with no = maps to the empty string.
        assertEquals(Map.of("a", "1", "flag", ""), HttpUtil.getQueryParams("p?a=1&flag"));
        assertEquals("p", HttpUtil.removeQueryParams("p?a=1"));
        // A URL without a query comes back unchanged.
        assertEquals("p", HttpUtil.removeQueryParams("p"));
    }
}
