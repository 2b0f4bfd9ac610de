/*
 * Stand-in for Google's static map server, which CarerMapGUI asks for its map image and which
 * can't be reached here. It answers any request with a plain PNG of the requested size showing the
 * requested marker address. CarerMapGUI reaches it through the JVM's HTTP proxy settings:
 *
 *   java stubs/MapServer.java 8089
 *   java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8089 ... com.welmemex.wildman.CarerMapGUI
 */
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

public class MapServer {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            int width = 400;
            int height = 400;
            String address = "";
            String query = exchange.getRequestURI().getRawQuery();
            for (String parameter : query == null ? new String[0] : query.split("&")) {
                String[] pair = parameter.split("=", 2);
                String value = pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "";
                if (pair[0].equals("size")) {
                    width = Integer.parseInt(value.split("x")[0]);
                    height = Integer.parseInt(value.split("x")[1]);
                } else if (pair[0].equals("markers")) {
                    address = value.substring(value.lastIndexOf('|') + 1);
                }
            }
            BufferedImage map = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = map.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, width, height);
            g.setColor(Color.BLUE);
            g.drawString(address, 10, height / 2);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(map, "png", png);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                png.writeTo(out);
            }
        });
        server.start();
        System.out.println("MapServer listening on 127.0.0.1:" + port);
    }
}
