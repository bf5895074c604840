// Stand-in for the OCR and translation web services, run as `java stubs/OcrTranslateServer.java
// [port]` (default 8080). POST /ocr runs tesseract on the image, POST /translate apertium eng-spa.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class OcrTranslateServer {

    interface Work {
        String run(String value) throws Exception;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(args.length > 0 ? Integer.parseInt(args[0]) : 8080), 0);
        server.createContext("/ocr", exchange -> reply(exchange, "image", OcrTranslateServer::ocr));
        server.createContext("/translate", exchange -> reply(exchange, "text", text -> "{\"source_text\":"
                + quote(text) + ",\"target_text\":" + quote(run(text, "apertium", "-u", "eng-spa").trim()) + "}"));
        server.start();
    }

    /** Answers {ret, msg, data}, data being what the work makes of the form field. */
    static void reply(HttpExchange exchange, String field, Work work) throws IOException {
        String json = "{\"ret\":1,\"msg\":\"missing field " + field + "\"}";
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            try {
                if (pair.startsWith(field + "=")) {
                    String value = URLDecoder.decode(pair.substring(field.length() + 1), StandardCharsets.UTF_8);
                    json = "{\"ret\":0,\"msg\":\"ok\",\"data\":" + work.run(value) + "}";
                }
            } catch (Exception e) {
                json = "{\"ret\":2,\"msg\":" + quote(e.toString()) + "}";
            }
        }
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** One item per text line that tesseract finds, with that line's box. */
    static String ocr(String image) throws Exception {
        Path file = Files.createTempFile("ocr", ".jpg");
        Files.write(file, Base64.getDecoder().decode(image));
        List<String> items = new ArrayList<>();
        String box = "";
        String line = "";
        // tsv: level .. left top width height conf text; level 4 is a line, 5 a word; the 4 at the end closes the last line
        for (String row : (run(null, "tesseract", file.toString(), "-", "tsv") + "\n4").split("\n")) {
            String[] cells = row.split("\t");
            if (cells[0].equals("4")) {
                if (!line.isBlank()) {
                    items.add("{\"itemstring\":" + quote(line.trim()) + ",\"itemcoord\":[" + box + "]}");
                }
                line = "";
                box = cells.length < 10 ? "" : String.format("{\"x\":%s,\"y\":%s,\"width\":%s,\"height\":%s}",
                        cells[6], cells[7], cells[8], cells[9]);
            } else if (cells[0].equals("5") && cells.length > 11) {
                line += " " + cells[11].trim();
            }
        }
        Files.delete(file);
        return "{\"item_list\":[" + String.join(",", items) + "]}";
    }

    /** Runs the command with the input on stdin and returns its stdout. */
    static String run(String input, String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        process.getOutputStream().write(input == null ? new byte[0] : input.getBytes(StandardCharsets.UTF_8));
        process.getOutputStream().close();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException(command[0] + " exited with " + process.exitValue());
        }
        return output;
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"").replaceAll("[\\x00-\\x1f]", " ") + "\"";
    }
}
