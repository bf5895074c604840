package cn.galvalio.util.ui;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

/**
 * Undecorated frame shown full screen; paints the image that the translate service hands it.
 */
public class ScreenshotFrame extends JFrame {

    private BufferedImage image;

    public ScreenshotFrame() {
        setUndecorated(true);
    }

    /**
     * Shows the image.
     *
     * @param image screen with its translations
     */
    public void setImage(BufferedImage image) {
        this.image = image;
        repaint();
    }

    @Override
    public void paint(Graphics g) {
        g.drawImage(image, 0, 0, this);
    }
}
