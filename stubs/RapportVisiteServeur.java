/*
 * Stand-in for the report server, which is not available here: it answers the visit-report
 * request of HttpCommunication (POST <url_serveur>rapportVisite, the reading codes one a line)
 * with a one-page PDF that lists the codes received, one a line.
 * A request that is not a POST gets 405; an empty body, or one with a blank line, gets 400.
 * Run: java stubs/RapportVisiteServeur.java [port]   (default 8080)
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class RapportVisiteServeur {

    public static void main(String[] args) throws IOException {
        HttpServer serveur = demarrer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("rapport de visite : http://localhost:" + serveur.getAddress().getPort() + "/rapportVisite");
    }

    /** Starts the server on the port (0: a free one) of this machine's loopback. */
    public static HttpServer demarrer(int port) throws IOException {
        HttpServer serveur = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        serveur.createContext("/rapportVisite", RapportVisiteServeur::repondre);
        serveur.start();
        return serveur;
    }

    private static void repondre(HttpExchange echange) throws IOException {
        try (echange) {
            if (!"POST".equals(echange.getRequestMethod())) {
                echange.sendResponseHeaders(405, -1);
                return;
            }
            String corps = new String(echange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            List<String> codes = List.of(corps.split("\n", -1));
            if (corps.isEmpty() || codes.stream().anyMatch(code -> code.isBlank())) {
                echange.sendResponseHeaders(400, -1);
                return;
            }
            byte[] pdf = pdf(codes);
            echange.getResponseHeaders().set("Content-Type", "application/pdf");
            echange.sendResponseHeaders(200, pdf.length);
            try (OutputStream out = echange.getResponseBody()) {
                out.write(pdf);
            }
        }
    }

    /** A one-page PDF whose text is the lines given, one under the other. */
    static byte[] pdf(List<String> lignes) {
        StringBuilder texte = new StringBuilder("BT /F1 12 Tf 50 800 Td 16 TL\n");
        for (String ligne : lignes) {
            texte.append('(').append(ligne.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        }
        texte.append("ET");
        String contenu = texte.toString();
        List<String> objets = new ArrayList<>(List.of(
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + contenu.getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + contenu + "\nendstream"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> positions = new ArrayList<>();
        ecrire(out, "%PDF-1.4\n");
        for (int i = 0; i < objets.size(); i++) {
            positions.add(out.size());
            ecrire(out, (i + 1) + " 0 obj\n" + objets.get(i) + "\nendobj\n");
        }
        int xref = out.size();
        ecrire(out, "xref\n0 " + (objets.size() + 1) + "\n0000000000 65535 f \n");
        for (int position : positions) {
            ecrire(out, String.format("%010d 00000 n \n", position));
        }
        ecrire(out, "trailer\n<< /Size " + (objets.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void ecrire(ByteArrayOutputStream out, String texte) {
        out.writeBytes(texte.getBytes(StandardCharsets.ISO_8859_1));
    }
}
