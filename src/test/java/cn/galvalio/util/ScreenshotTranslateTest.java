/*
 * Runs main on a live display with the translation server up and reads the screen back with
 * tesseract to check that an English line turned Spanish; then checks that the next call leaves
 * full screen; a second test fakes a Windows system name.
 */
package cn.galvalio.util;

import cn.galvalio.util.common.SystemUtils;
import cn.galvalio.util.ui.NoticeLauncher;
import cn.galvalio.util.ui.ScreenshotFrame;

import java.awt.Frame;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The program's start, under Xvfb with the stand-in server running.
 */
class ScreenshotTranslateTest {

    @Test
    void translatesTheScreenAtStartAndTheNextCallLeavesFullScreen() throws Exception {
        JFrame window = new JFrame();
        JLabel label = new JLabel("Open the door");
        label.setFont(label.getFont().deriveFont(60f));
        window.add(label);
        // These bounds, 100, 100, 700, 200, are the region cropped from the capture below, so the
        // two must change together.
        window.setBounds(100, 100, 700, 200);
        window.setVisible(true);
        // Gives the window time to reach the screen before main captures it.
        Thread.sleep(1000);

        ScreenshotTranslate.main(new String[0]);
        Thread.sleep(1000);
        window.dispose();
        // The cast fails unless main left a ScreenshotFrame as the full-screen window.
        ScreenshotFrame frame = (ScreenshotFrame) SystemUtils.graphicsDevice.getFullScreenWindow();
        // the line's box on a capture of the screen reads in Spanish
        File box = File.createTempFile("box", ".png");
        ImageIO.write(SystemUtils.getFullScreen().getSubimage(100, 100, 700, 200), "png", box);
        String text = new String(new ProcessBuilder("tesseract", box.getPath(), "-").start().getInputStream().readAllBytes());
        assertTrue(text.contains("puerta"), text);

        // The second call must take the frame out of full screen and hide it.
        ScreenshotTranslate.reSetTranslateScreen(frame);
        assertNull(SystemUtils.graphicsDevice.getFullScreenWindow());
        assertFalse(frame.isVisible());
    }

    @Test
    void opensTheNoticeOnWindowsAndAsksForTheLibraryUnderLib() {
        // AWT loads its fonts for this system before the name changes
        new JLabel("Alt").getPreferredSize();
        String os = System.getProperty("os.name");
        // The saved name is put back in finally, so later tests in this JVM see the real system.
        System.setProperty("os.name", "Windows 10");
        try {
            Exception e = assertThrows(Exception.class, () -> ScreenshotTranslate.main(new String[0]));
            // The cause must name the library path under lib, and a NoticeLauncher must still be
            // visible.
            assertTrue(e.getCause().getMessage().endsWith("/lib/JIntellitype64.dll"), e.toString());
            assertTrue(Arrays.stream(Frame.getFrames()).anyMatch(f -> f instanceof NoticeLauncher && f.isVisible()));
        } finally {
            System.setProperty("os.name", os);
        }
    }
}
