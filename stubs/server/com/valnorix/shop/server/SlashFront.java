/*
 * Part of the shop-server stand-in (see ShopServer): the port the app talks to. Some of the app's
 * server paths start with a second slash (SERVIC_URL ends in "/" and the path starts with one, e.g.
 * "//Promotion/GetPromotionDetailLimit_V1.ashx"); the shop's web server takes repeated slashes as
 * one, but the JDK's HTTP server refuses any request target that starts with "//" before a handler
 * sees it. So this front accepts the connections and passes each request on to the JDK server on
 * an inner port with the leading slashes of its target collapsed to one; the rest of the request
 * and the replies go through unchanged.
 */
package com.valnorix.shop.server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

final class SlashFront {

    private final ServerSocket socket;
    private final int innerPort;

    private SlashFront(ServerSocket socket, int innerPort) {
        this.socket = socket;
        this.innerPort = innerPort;
    }

    /** Listens on 127.0.0.1 at port (0 picks a free one) and passes requests on to innerPort. */
    static SlashFront start(int port, int innerPort) throws IOException {
        SlashFront front = new SlashFront(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()), innerPort);
        daemon(front::acceptLoop, "shop-server-front").start();
        return front;
    }

    int port() {
        return socket.getLocalPort();
    }

    void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Socket inner = new Socket(InetAddress.getLoopbackAddress(), innerPort);
                daemon(() -> requests(client, inner), "shop-server-front-in").start();
                daemon(() -> pipe(inner, client), "shop-server-front-out").start();
            } catch (IOException e) {
                // the front was closed, or one connection failed: go on with the next
            }
        }
    }

    /** The replies, byte for byte. */
    private static void pipe(Socket from, Socket to) {
        try (InputStream in = from.getInputStream(); OutputStream out = to.getOutputStream()) {
            in.transferTo(out);
        } catch (IOException ignored) {
            // connection closed
        } finally {
            closeQuietly(from);
            closeQuietly(to);
        }
    }

    /** Each request of the connection: its line with the target mended, its headers, its body. */
    private static void requests(Socket client, Socket inner) {
        try (InputStream in = new BufferedInputStream(client.getInputStream());
             OutputStream out = new BufferedOutputStream(inner.getOutputStream())) {
            String line;
            while ((line = readLine(in)) != null) {
                if (line.isEmpty()) {
                    continue;
                }
                out.write((mend(line) + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
                long length = 0;
                boolean chunked = false;
                String header;
                while ((header = readLine(in)) != null && !header.isEmpty()) {
                    out.write((header + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
                    String lower = header.toLowerCase(Locale.ROOT);
                    if (lower.startsWith("content-length:")) {
                        length = Long.parseLong(lower.substring(15).trim());
                    } else if (lower.startsWith("transfer-encoding:") && lower.contains("chunked")) {
                        chunked = true;
                    }
                }
                out.write("\r\n".getBytes(StandardCharsets.ISO_8859_1));
                if (chunked) {
                    copyChunks(in, out);
                } else {
                    copy(in, out, length);
                }
                out.flush();
            }
        } catch (IOException ignored) {
            // connection closed
        } finally {
            closeQuietly(inner);
        }
    }

    /** "POST //Promotion/x.ashx HTTP/1.1" becomes "POST /Promotion/x.ashx HTTP/1.1". */
    static String mend(String requestLine) {
        int sp = requestLine.indexOf(' ');
        if (sp < 0 || !requestLine.startsWith("//", sp + 1)) {
            return requestLine;
        }
        int i = sp + 1;
        while (i + 1 < requestLine.length() && requestLine.charAt(i + 1) == '/') {
            i++;
        }
        return requestLine.substring(0, sp + 1) + requestLine.substring(i);
    }

    private static void copyChunks(InputStream in, OutputStream out) throws IOException {
        while (true) {
            String size = readLine(in);
            if (size == null) {
                return;
            }
            out.write((size + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
            int semi = size.indexOf(';');
            long n = Long.parseLong((semi < 0 ? size : size.substring(0, semi)).trim(), 16);
            if (n == 0) {
                String trailer;
                while ((trailer = readLine(in)) != null && !trailer.isEmpty()) {
                    out.write((trailer + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
                }
                out.write("\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            copy(in, out, n);
            out.write((readLine(in) + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
        }
    }

    private static void copy(InputStream in, OutputStream out, long n) throws IOException {
        byte[] buf = new byte[8192];
        while (n > 0) {
            int r = in.read(buf, 0, (int) Math.min(buf.length, n));
            if (r < 0) {
                throw new IOException("connection closed in a body");
            }
            out.write(buf, 0, r);
            n -= r;
        }
    }

    /** A line ending in CRLF (or LF), without it; null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) >= 0) {
            if (b == '\n') {
                byte[] bytes = line.toByteArray();
                int len = bytes.length > 0 && bytes[bytes.length - 1] == '\r' ? bytes.length - 1 : bytes.length;
                return new String(bytes, 0, len, StandardCharsets.ISO_8859_1);
            }
            line.write(b);
        }
        return line.size() == 0 ? null : line.toString(StandardCharsets.ISO_8859_1);
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
