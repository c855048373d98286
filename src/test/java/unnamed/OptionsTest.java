package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.List;

import org.junit.Test;

/** Runs in a JVM of its own, so the game screen is first built with Audio off. */
public class OptionsTest {

    /** Shows the options list, sets Audio as given, and goes Back to the menu. */
    static void setAudio(boolean audio) throws Exception {
        Phone.boot();
        Phone.menu.commandAction(Phone.menu.optionsCommand, Phone.menu);
        Phone.until(() -> Phone.current() instanceof List, "the options list");
        List options = (List) Phone.current();
        assertEquals("Audio", options.getString(0));
        assertEquals("Vibra", options.getString(1));
        assertTrue(options.isSelected(0) && options.isSelected(1));
        options.setSelectedIndex(0, audio);
        Phone.midlet.commandAction(Phone.commands(options)[0], options);
        Phone.until(() -> Phone.current() instanceof MenuCanvas, "the menu");
    }

    @Test
    public void backStoresTheCheckBoxesAndAudioOffPlaysNoMusic() throws Exception {
        setAudio(false);
        assertFalse(Phone.midlet.firstOption);
        assertTrue(Phone.midlet.secondOption);
        GameScreen game = Phone.startGame(false);
        assertNull(game.musicPlayer);
        assertNull(game.winPlayer);
        assertNull(game.deathPlayer);
    }
}
