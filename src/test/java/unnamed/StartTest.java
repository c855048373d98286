package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import javax.microedition.lcdui.Command;
import javax.microedition.media.Player;

import org.junit.Test;

/** Runs in a JVM of its own, so it sees the menu exactly as the MIDlet's start leaves it. */
public class StartTest {

    @Test
    public void startShowsTheMenuWithItsCommandsAndStartsTheSplashMusic() throws Exception {
        Phone.boot();
        MenuCanvas menu = Phone.menu;
        assertNotNull(menu.splashImage);
        Command[] commands = Phone.commands(menu);
        String[] labels = new String[commands.length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = commands[i].getLabel();
        }
        assertArrayEquals(new String[] {"Start Game", "Options", "About", "Exit"}, labels);
        menu.paint(Phone.screen());
        assertEquals(Player.STARTED, menu.splashMusic.getState());
    }
}
