/*
 * Checks that zoom scales to an opaque RGB image of the asked size and that image2byte encodes
 * JPEG, giving an empty array or null when it cannot.
 */
package cn.galvalio.util.common;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * The image rules that the translation rests on.
 */
class SystemUtilsTest {

    @Test
    void zoomScalesToAnRgbImageOfTheGivenSize() {
        BufferedImage source = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        // One opaque red pixel scaled to 8 by 6 must fill the far corner (7, 5) too; the mask
        // drops the alpha byte that getRGB adds.
        source.setRGB(0, 0, 0xFFFF0000);
        BufferedImage image = SystemUtils.zoom(source, 8, 6);
        assertEquals(8, image.getWidth());
        assertEquals(6, image.getHeight());
        assertEquals(BufferedImage.TYPE_INT_RGB, image.getType());
        assertEquals(0xFF0000, image.getRGB(7, 5) & 0xFFFFFF);
    }

    @Test
    void image2byteWritesJpegAndReportsFailure() throws Exception {
        byte[] jpeg = SystemUtils.image2byte(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB));
        // Decoding the bytes back proves they form a readable image of the same width.
        assertEquals(8, ImageIO.read(new ByteArrayInputStream(jpeg)).getWidth());
        // no JPEG writer takes alpha: empty; an exception: null
        assertEquals(0, SystemUtils.image2byte(new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB)).length);
        assertNull(SystemUtils.image2byte(null));
    }
}
