/*
 * Checks that when the server cannot be reached, translate still hands the frame the bare capture.
 */
package cn.galvalio.util.service;

import cn.galvalio.util.common.SystemUtils;
import cn.galvalio.util.ui.ScreenshotFrame;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

/**
 * Failures of the services leave the plain screen.
 */
class TranslateControllerServiceTest {

    @Test
    void unreachableServerLeavesThePlainCapture() {
        BufferedImage[] shown = new BufferedImage[1];
        // setImage records the image instead of painting; the one-element array lets the anonymous
        // class store it.
        ScreenshotFrame frame = new ScreenshotFrame() {
            @Override
            public void setImage(BufferedImage image) {
                shown[0] = image;
            }
        };
        System.setProperty("server", "http://localhost:1");
        try {
            new TranslateControllerService(frame).translate();
        } finally {
            // Clearing the property lets later tests use the default server address.
            System.clearProperty("server");
        }
        BufferedImage screen = SystemUtils.getFullScreen();
        int[] pixels = screen.getRGB(0, 0, screen.getWidth(), screen.getHeight(), null, 0, screen.getWidth());
        // A fresh capture must match the shown image pixel for pixel, so the screen must not
        // change between the two captures.
        assertArrayEquals(pixels, shown[0].getRGB(0, 0, screen.getWidth(), screen.getHeight(), null, 0, screen.getWidth()));
    }
}
