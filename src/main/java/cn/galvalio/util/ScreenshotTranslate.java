package cn.galvalio.util;

import cn.galvalio.util.common.SystemUtils;
import cn.galvalio.util.service.TranslateControllerService;
import cn.galvalio.util.ui.NoticeLauncher;
import cn.galvalio.util.ui.ScreenshotFrame;

import com.melloware.jintellitype.HotkeyListener;
import com.melloware.jintellitype.JIntellitype;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

/**
 * Application entrance
 */
public class ScreenshotTranslate {
    // hot key letter
    public static final char KEY = 'X';

    // hot key id
    private static final int SCREENSHOT = 1517;
    // GraphicsDevice
    private static final GraphicsDevice graphicsDevice = GraphicsEnvironment
            .getLocalGraphicsEnvironment().getDefaultScreenDevice();
    // Screenshot Frame
    private static final ScreenshotFrame frame = new ScreenshotFrame();
    // TranslateService
    private static final TranslateControllerService service = new TranslateControllerService(frame);

    public static void main(String[] args) throws Exception {
        // Only Windows gets a global hot key. Elsewhere the screen is captured once at startup and
        // there is no way to leave full screen.
        if (SystemUtils.isWindows()) {
            // launcher notice
            NoticeLauncher launcher = new NoticeLauncher();
            launcher.setVisible(true);
            // lib for 64bit or 32bit
            if ("64".equals(System.getProperty("sun.arch.data.model")))
                JIntellitype.setLibraryLocation("lib/JIntellitype64.dll");
            else
                JIntellitype.setLibraryLocation("lib/JIntellitype.dll");

            // global hot key -- bind Alt + KEY listener
            JIntellitype instance = JIntellitype.getInstance();
            // The library location must already be set, because getInstance loads the native library.
            instance.registerHotKey(SCREENSHOT, JIntellitype.MOD_ALT, KEY);
            instance.addHotKeyListener(new HotkeyListener() {
                @Override
                public void onHotKey(int hotKeyId) {
                    // Only the id registered above toggles the screen.
                    if (SCREENSHOT == hotKeyId) {
                        reSetTranslateScreen(frame);
                    }
                }
            });
        } else {
            reSetTranslateScreen(frame);
        }
    }

    /**
     * full screen flag
     */
    private static boolean fullScreenFlag = false;

    /**
     * resetting translation of the screen
     *
     * @param frame source frame
     */
    public static void reSetTranslateScreen(ScreenshotFrame frame) {
        // Each call alternates: one press enters full screen and translates, the next leaves full
        // screen and hides the frame.
        if (fullScreenFlag) {
            graphicsDevice.setFullScreenWindow(null);
            frame.setVisible(false);
        } else {
            // translate captures the screen, so it runs before the frame covers it.
            service.translate();
            graphicsDevice.setFullScreenWindow(frame);
        }
        // Flipped after either branch, so the next call does the opposite.
        fullScreenFlag = !fullScreenFlag;
    }

}
