package cn.galvalio.util.service;

import cn.galvalio.util.common.SystemUtils;
import cn.galvalio.util.entity.Ocr;
import cn.galvalio.util.entity.image.OcrImage;
import cn.galvalio.util.ui.ScreenshotFrame;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

/**
 * Captures the screen, has the OCR service find its lines and the translation service translate
 * each, draws each translation over its line and hands the image to the frame.
 */
public class TranslateControllerService {

    private static final Gson GSON = new Gson();
    private static final Type TRANSLATION = new TypeToken<Ocr<Map<String, String>>>() {
    }.getType();
    private static final HttpClient CLIENT = HttpClient.newHttpClient();

    private final ScreenshotFrame frame;

    public TranslateControllerService(ScreenshotFrame frame) {
        this.frame = frame;
    }

    /**
     * Translates the screen into the frame. A failure is reported and leaves the plain screen.
     */
    public void translate() {
        BufferedImage image = SystemUtils.zoom(SystemUtils.getFullScreen(),
                SystemUtils.dimension.width, SystemUtils.dimension.height);
        try {
            String base64 = Base64.getEncoder().encodeToString(SystemUtils.image2byte(image));
            OcrImage ocr = call("/ocr", "image", base64, OcrImage.class);
            OcrImage.OcrItem[] items = ocr.getData().getItem_list();
            // all lines are translated before any is drawn, so a failure draws none
            String[] texts = new String[items.length];
            for (int i = 0; i < items.length; i++) {
                Ocr<Map<String, String>> reply = call("/translate", "text", items[i].getItemstring(), TRANSLATION);
                texts[i] = reply.getData().get("target_text");
            }
            Graphics2D graphics = image.createGraphics();
            for (int i = 0; i < items.length; i++) {
                OcrImage.OcrRectangle box = items[i].getItemcoord()[0];
                graphics.setFont(graphics.getFont().deriveFont(box.getHeight() * 0.8f));
                int width = Math.max(box.getWidth(), graphics.getFontMetrics().stringWidth(texts[i]));
                graphics.setColor(Color.WHITE);
                graphics.fillRect(box.getX(), box.getY(), width, box.getHeight());
                graphics.setColor(Color.BLACK);
                graphics.drawString(texts[i], box.getX(), box.getY() + box.getHeight() * 4 / 5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        frame.setImage(image);
    }

    // posts the form field to the server, named by the system property "server"
    private static <T extends Ocr<?>> T call(String path, String field, String value, Type type) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(System.getProperty("server", "http://localhost:8080") + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(field + "=" + URLEncoder.encode(value, StandardCharsets.UTF_8)))
                .build();
        T reply = GSON.fromJson(CLIENT.send(request, HttpResponse.BodyHandlers.ofString()).body(), type);
        if (reply.getRet() != 0) {
            throw new IOException(reply.getMsg());
        }
        return reply;
    }
}
