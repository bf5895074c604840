/*
 * Builds shared screen helpers once, in the static block: a Robot, the default screen device, its
 * display mode, the screen size and a hidden log window. getFullScreen captures the screen through
 * the Robot, sized by that display mode. showText writes to the log window. image2byte encodes an
 * image as JPEG bytes, and zoom rescales one. If the Robot constructor throws AWTException, the
 * fields assigned after it in the block keep their null values.
 */
package cn.galvalio.util.common;

import java.awt.AWTException;
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JTextArea;

public class SystemUtils {

    /**
     * Read only once, when the static block calls setVisible, so changing it afterwards does not
     * show or hide the log window.
     */
    public static boolean debug = false;

    private static Robot robot = null;
    public static GraphicsDevice graphicsDevice = null;
    public static DisplayMode disMode = null;
    private static JFrame textFrame = null;
    private static JTextArea textArea = null;
    public static Dimension dimension = null;

    static {
        try {
            robot = new Robot();
            graphicsDevice = GraphicsEnvironment.getLocalGraphicsEnvironment()
                    .getDefaultScreenDevice();
            disMode = graphicsDevice.getDisplayMode();
            dimension = Toolkit.getDefaultToolkit().getScreenSize();

            // debug
            int width = 600;
            int height = 900;
            textFrame = new JFrame("log");
            textFrame.setBounds(0, 0, width, height);
            textArea = new JTextArea();
            textArea.setSize(width, height);
            textFrame.add(textArea);
            // The log frame and text area are built even when hidden, so showText always has a
            // text area to append to and its text accumulates unseen.
            textFrame.setVisible(debug);
            showText("disMode.width=" + disMode.getWidth() + " / disMode.height=" + disMode.getHeight());
        } catch (AWTException e) {
            e.printStackTrace();
        }
    }

    /**
     * 截取全屏截图
     *
     * @return 当前屏幕截图
     */
    public static BufferedImage getFullScreen() {
        // The capture rectangle starts at the origin and takes its size from the display mode, for
        // example Rectangle(0, 0, 1920, 1080) for a 1920 by 1080 mode.
        return robot.createScreenCapture(new Rectangle(0, 0, disMode.getWidth(), disMode.getHeight()));
    }

    /**
     * @return 是否是Linux
     */
    public static boolean isLinux() {
        // The OS name is lowercased and matched as a substring, so any name containing "linux"
        // counts.
        return System.getProperty("os.name")
                .toLowerCase()
                .contains("linux");
    }

    /**
     * @return 是否是windows
     */
    public static boolean isWindows() {
        return System.getProperty("os.name")
                .toLowerCase()
                .contains("windows");
    }

    /**
     * 调试，显示图片
     *
     * @param title 标题
     * @param image 图片数据
     */
    public static void showImage(String title, BufferedImage image) {
        // The image is drawn at the frame's top-left corner on every repaint.
        JFrame frame = new JFrame(title) {
            @Override
            public void paint(Graphics g) {
                g.drawImage(image, 0, 0, this);
            }
        };
        frame.setSize(image.getWidth(), image.getHeight());
        frame.setVisible(true);
    }

    /**
     * 调试，显示文本，线程安全
     *
     * @param text 文本
     */
    public static synchronized void showText(String text) {
        // Synchronized on the class, so two callers cannot both read the old text and then
        // overwrite each other's line; each entry ends with "\n\r".
        textArea.setText(textArea.getText() + text + "\n\r");
    }

    /**
     * img to byte[]
     *
     * @param image image
     * @return byte
     */
    public static byte[] image2byte(BufferedImage image) {

        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            // If no JPEG writer accepts the image, write returns false and an empty array is
            // returned; only an exception yields null.
            ImageIO.write(image, "jpg", out);
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }

    }


    /**
     * zoom image
     *
     * @param image  image
     * @param width  width
     * @param height height
     * @return buffered image
     */
    public static BufferedImage zoom(BufferedImage image, int width, int height) {

        Image img = image.getScaledInstance(width, height, Image.SCALE_SMOOTH);

        // The scaled image is copied into an RGB buffer of exactly the requested size, so alpha is
        // dropped; for example, zooming 200x100 to 100x50 returns a 100x50 opaque image.
        BufferedImage buffer = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = buffer.createGraphics();
        graphics.drawImage(img, 0, 0, null);

        return buffer;
    }
}
