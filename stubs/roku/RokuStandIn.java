package roku;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in for a TV device (no TV is here), JDK only. It answers SSDP M-SEARCH on UDP 127.0.0.1 at
 * its own port with a reply whose LOCATION is its HTTP control port 127.0.0.1:8060, which serves
 * the device description, the app list from an apps file, the app icons, and takes key presses and
 * app launches. It prints one line for each request it gets.
 * <p>
 * Run: java stubs/roku/RokuStandIn.java stubs/roku/apps.xml [ssdp port, default 1901]
 */
public class RokuStandIn {
    public static final int HTTP_PORT = 8060;
    public static final int SSDP_PORT = 1901;
    /**
     * Carries only a type, name, maker and model, while a real device's description also lists its
     * serial number and services.
     */
    private static final String DESCRIPTION = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<root><device><deviceType>urn:roku-com:device:player:1-0</deviceType>"
            + "<friendlyName>Stand-in TV</friendlyName><manufacturer>StandIn</manufacturer>"
            + "<modelName>ECP-1</modelName></device></root>\n";

    private final byte[] apps;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private DatagramSocket ssdpSocket;
    private HttpServer httpServer;

    public RokuStandIn(byte[] apps) {
        this.apps = apps;
    }

    public static void main(String[] args) throws IOException {
        new RokuStandIn(Files.readAllBytes(Paths.get(args[0])))
                .start(args.length > 1 ? Integer.parseInt(args[1]) : SSDP_PORT);
    }

    /** The requests received so far, one line each, as printed. */
    public List<String> requests() {
        return requests;
    }

    public void start(int ssdpPort) throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        httpServer = HttpServer.create(new InetSocketAddress(loopback, HTTP_PORT), 0);
        httpServer.createContext("/", this::handle);
        httpServer.start();
        ssdpSocket = new DatagramSocket(ssdpPort, loopback);
        Thread ssdp = new Thread(this::answerSearches, "ssdp");
        ssdp.setDaemon(true);
        ssdp.start();
        System.out.println("TV stand-in: SSDP on 127.0.0.1:" + ssdpPort + ", control port 127.0.0.1:" + HTTP_PORT);
    }

    public void stop() {
        ssdpSocket.close();
        httpServer.stop(0);
    }

    private void record(String request) {
        requests.add(request);
        System.out.println(request);
    }

    private void answerSearches() {
        byte[] buffer = new byte[2048];
        String reply = "HTTP/1.1 200 OK\r\n" + "Cache-Control: max-age=3600\r\n" + "ST: roku:ecp\r\n"
                + "USN: uuid:roku:ecp:STANDIN0001\r\n" + "LOCATION: http://127.0.0.1:" + HTTP_PORT + "/\r\n\r\n";
        byte[] data = reply.getBytes(StandardCharsets.US_ASCII);
        while (!ssdpSocket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                ssdpSocket.receive(packet);
                String message = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII);
                if (message.startsWith("M-SEARCH")) {
                    record("m-search from " + packet.getAddress().getHostAddress() + ":" + packet.getPort());
                    ssdpSocket.send(new DatagramPacket(data, data.length, packet.getSocketAddress()));
                }
            } catch (IOException e) {
                if (!ssdpSocket.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        exchange.getRequestBody().readAllBytes();
        byte[] body = new byte[0];
        String type = "text/xml; charset=utf-8";
        int status = 200;
        if (method.equals("GET") && path.equals("/")) {
            record("description");
            body = DESCRIPTION.getBytes(StandardCharsets.UTF_8);
        } else if (method.equals("GET") && path.equals("/query/apps")) {
            record("apps");
            body = apps;
        } else if (method.equals("GET") && path.startsWith("/query/icon/")) {
            record("icon " + path.substring("/query/icon/".length()));
            // Every app id gets this same generated image, whereas a real device returns that
            // app's own icon.
            body = icon();
            type = "image/png";
        } else if (method.equals("POST") && path.startsWith("/keypress/")) {
            record("keypress " + path.substring("/keypress/".length()));
        } else if (method.equals("POST") && path.startsWith("/launch/")) {
            record("launch " + path.substring("/launch/".length()));
        } else {
            record("unknown " + method + " " + path);
            status = 404;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A small solid-colour PNG. */
    private static byte[] icon() throws IOException {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, 0x43A047);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
