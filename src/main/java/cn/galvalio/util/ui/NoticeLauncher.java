package cn.galvalio.util.ui;

import cn.galvalio.util.ScreenshotTranslate;

import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Launcher notice: tells the user that the program runs and which hot key translates the screen.
 */
public class NoticeLauncher extends JFrame {

    public NoticeLauncher() {
        super("Screenshot translate");
        add(new JLabel("Running: Alt + " + ScreenshotTranslate.KEY
                + " translates the screen, the next press returns."));
        pack();
    }
}
