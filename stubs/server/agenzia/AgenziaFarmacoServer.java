/*
 * Stand-in for the medicines agency's document service, which can't be reached here. One HTTPS
 * server answers for both of the agency's hosts (a hosts file points them at 127.0.0.1):
 *   /services/search/select?q=CODE          the two document links for CODE, leaflet first and
 *                                           product characteristics second, escaped as "&amp;amp;"
 *   /aifa/servlet/PdfDownloadServlet?...    a small PDF that names the code and the document
 * Everything in an answer follows from its request.
 * Start: java stubs/server/agenzia/AgenziaFarmacoServer.java KEYSTORE.p12 [PORT]
 * (the key store's password is "changeit"; the port is 443 unless given).
 */
package agenzia;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AgenziaFarmacoServer {

    static final String PDF_SERVLET = "https://farmaci.agenziafarmaco.gov.it/aifa/servlet/PdfDownloadServlet";
    static final String LEAFLET = "FI";
    static final String CHARACTERISTICS = "RCP";

    public static void main(String[] args) throws Exception {
        start(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 443);
        System.out.println("Agency stand-in listening on 127.0.0.1");
    }

    public static HttpsServer start(String keyStorePath, int port) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStorePath)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/services/search/select", AgenziaFarmacoServer::search);
        server.createContext("/aifa/servlet/PdfDownloadServlet", AgenziaFarmacoServer::document);
        server.start();
        return server;
    }

    private static void search(HttpExchange exchange) throws IOException {
        String code = query(exchange).getOrDefault("q", "");
        String body = "{\"response\":{\"numFound\":1,\"docs\":[{\"sm_field_codice_farmaco\":\"" + code + "\","
                + "\"sm_field_link_fi\":\"" + link(code, LEAFLET) + "\","
                + "\"sm_field_link_rcp\":\"" + link(code, CHARACTERISTICS) + "\"}]}}";
        reply(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    static String link(String code, String document) {
        return PDF_SERVLET + "?pdfFileName=footer_" + code + "_" + document + ".pdf&amp;amp;retry=0&amp;amp;sys=m0b1l3";
    }

    private static void document(HttpExchange exchange) throws IOException {
        String fileName = query(exchange).getOrDefault("pdfFileName", "");
        if (!fileName.matches("footer_\\w+_(" + LEAFLET + "|" + CHARACTERISTICS + ")\\.pdf")) {
            reply(exchange, 404, "text/plain", "Documento non trovato".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String[] parts = fileName.replace(".pdf", "").split("_");
        String title = parts[2].equals(LEAFLET) ? "Foglio illustrativo" : "Riassunto delle caratteristiche del prodotto";
        reply(exchange, 200, "application/pdf", pdf(title + " - codice " + parts[1]));
    }

    /** A one-page PDF that shows the given line of text. */
    static byte[] pdf(String text) {
        String content = "BT /F1 14 Tf 72 720 Td (" + text.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
            "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream"
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xrefOffset = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\n")
           .append("startxref\n").append(xrefOffset).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> parameters = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] keyValue = pair.split("=", 2);
                parameters.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return parameters;
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }
}
