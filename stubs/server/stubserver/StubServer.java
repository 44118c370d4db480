// Stand-in for the prediction server (align, predict, predicted image) and the two page hosts; plain JDK, run in-process.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.net.ssl.SSLContext;

/**
 * HTTPS, with the key store that the JVM's javax.net.ssl.keyStore names:
 * on 127.0.0.1:5000: POST /align, POST /predict, GET /predictimage/&lt;name&gt;;
 * on 127.0.0.1:443:
 * GET /privacy_policy/ and /terms_of_use/, read from stubs/server/stubserver/ under the working directory.
 */
public final class StubServer {
    /** Face template, iBUG 68-point order, in thousandths of the image width and height. */
    private static final int[] TEMPLATE = {
            // jaw 0-16
            100, 350, 105, 457, 122, 563, 148, 664, 183, 757, 227, 838, 278, 906, 336, 958, 500, 990,
            664, 958, 722, 906, 773, 838, 817, 757, 852, 664, 878, 563, 895, 457, 900, 350,
            // brows 17-26
            180, 290, 240, 255, 305, 245, 370, 250, 440, 270, 560, 270, 630, 250, 695, 245, 760, 255, 820, 290,
            // nose 27-35
            500, 350, 500, 420, 500, 490, 500, 560, 420, 610, 460, 625, 500, 635, 540, 625, 580, 610,
            // eyes 36-47
            230, 380, 270, 355, 320, 355, 360, 385, 320, 400, 270, 400,
            640, 385, 680, 355, 730, 355, 770, 380, 730, 400, 680, 400,
            // mouth 48-67
            360, 740, 410, 710, 460, 695, 500, 705, 540, 695, 590, 710, 640, 740, 590, 780, 540, 800, 500, 805,
            460, 800, 410, 780, 375, 740, 460, 725, 500, 728, 540, 725, 625, 740, 540, 760, 500, 765, 460, 760,
    };
    private static final String ERROR = "{\"status\":\"error\"}";

    private final Map<String, BufferedImage> aligned = new ConcurrentHashMap<>();
    private final Map<String, byte[]> predicted = new ConcurrentHashMap<>();
    private final AtomicInteger counter = new AtomicInteger();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private HttpsServer api;
    private HttpsServer pages;

    public static StubServer start() throws Exception {
        StubServer server = new StubServer();
        server.api = server.serve(5000);
        server.pages = server.serve(443);
        return server;
    }

    /** HTTPS with the JVM's default key store (javax.net.ssl.keyStore). */
    private HttpsServer serve(int port) throws Exception {
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        https.createContext("/", this::handle);
        https.setExecutor(executor);
        https.start();
        return https;
    }

    public void stop() {
        api.stop(0);
        pages.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if (method.equals("POST") && path.equals("/align")) {
                json(exchange, align(multipart(exchange)));
            } else if (method.equals("POST") && path.equals("/predict")) {
                json(exchange, predict(multipart(exchange)));
            } else if (method.equals("GET") && path.startsWith("/predictimage/")) {
                byte[] png = predicted.get(path.substring("/predictimage/".length()));
                send(exchange, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
            } else if (method.equals("GET") && (path.equals("/privacy_policy/") || path.equals("/terms_of_use/"))) {
                String file = "stubs/server/stubserver/" + path.substring(1, path.length() - 1) + ".html";
                send(exchange, 200, "text/html; charset=utf-8", Files.readAllBytes(Paths.get(file)));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private String align(Map<String, byte[]> parts) throws IOException {
        byte[] data = parts.get("image");
        BufferedImage image = data == null ? null : ImageIO.read(new ByteArrayInputStream(data));
        if (image == null) {
            return ERROR;
        }
        String type = parts.containsKey("type") ? new String(parts.get("type"), StandardCharsets.UTF_8) : "x";
        String name = "align_" + type.replaceAll("[^A-Za-z0-9]", "") + "_" + counter.incrementAndGet() + ".png";
        aligned.put(name, image);
        StringBuilder landmarks = new StringBuilder();
        // Every image that decodes is answered with status ok and the same fixed template, scaled
        // to its width and height, rather than landmarks found in the picture as a real face
        // aligner would give. For example, on a 400 by 600 image the first jaw point becomes
        // [40,210], even if the photo holds no face at all.
        for (int i = 0; i < TEMPLATE.length; i += 2) {
            landmarks.append(i == 0 ? "[" : ",").append('[')
                    .append(TEMPLATE[i] * image.getWidth() / 1000).append(',')
                    .append(TEMPLATE[i + 1] * image.getHeight() / 1000).append(']');
        }
        return "{\"status\":\"ok\",\"imgname\":\"" + name + "\",\"landmarks\":" + landmarks + "]}";
    }

    private String predict(Map<String, byte[]> parts) throws IOException {
        BufferedImage dad = aligned.get(text(parts, "namealigndad"));
        BufferedImage mom = aligned.get(text(parts, "namealignmom"));
        if (dad == null || mom == null) {
            return ERROR;
        }
        int percent = Integer.parseInt(text(parts, "percent").trim());
        int w = dad.getWidth();
        int h = dad.getHeight();
        BufferedImage momScaled = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = momScaled.createGraphics();
        g.drawImage(mom, 0, 0, w, h, null);
        g.dispose();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        // The predicted image is a plain per-pixel mix of the two aligned photos, not a generated
        // face. The mom photo is first stretched to dad's size, and percent weights dad: at 70, a
        // dad channel of 200 and a mom channel of 100 give (200*70 + 100*30)/100 = 170.
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = dad.getRGB(x, y);
                int b = momScaled.getRGB(x, y);
                int rgb = 0;
                for (int shift = 0; shift <= 16; shift += 8) {
                    int c = (((a >> shift) & 0xff) * percent + ((b >> shift) & 0xff) * (100 - percent)) / 100;
                    rgb |= c << shift;
                }
                out.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(out, "png", png);
        String name = "predict_" + counter.incrementAndGet() + ".png";
        predicted.put(name, png.toByteArray());
        return "{\"status\":\"ok\",\"imgname\":\"" + name + "\"}";
    }

    private static String text(Map<String, byte[]> parts, String name) {
        byte[] value = parts.get(name);
        return value == null ? "" : new String(value, StandardCharsets.UTF_8);
    }

    /** Parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(HttpExchange exchange) throws IOException {
        Map<String, byte[]> parts = new HashMap<>();
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        byte[] delimiter = ("--" + contentType.substring(at + 9).trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = exchange.getRequestBody().readAllBytes();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int from = start + delimiter.length;
            if (from + 2 > body.length || (body[from] == '-' && body[from + 1] == '-')) {
                break;
            }
            int next = indexOf(body, delimiter, from);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, from, headersEnd - from, StandardCharsets.ISO_8859_1);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                int contentStart = headersEnd + 4;
                int contentEnd = Math.max(contentStart, next - 2);
                byte[] content = new byte[contentEnd - contentStart];
                System.arraycopy(body, contentStart, content, 0, content.length);
                parts.put(name, content);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void json(HttpExchange exchange, String body) throws IOException {
        send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
