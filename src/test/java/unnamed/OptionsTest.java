/*
 * Drives the options list from the menu and checks its Audio and Vibra check boxes against the
 * MIDlet's two option flags. It then checks how Audio affects the splash tune and a later game. A
 * game started silently has no music player, and the second test checks that turning Audio on
 * afterwards still lets a death restart the level.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.List;
import javax.microedition.media.Player;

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
        assertEquals(Phone.midlet.firstOption, options.isSelected(0));
        assertTrue(options.isSelected(1));
        options.setSelectedIndex(0, audio);
        // The list's first command, read from MicroEmulator's own list, is passed to the MIDlet as
        // the Back action.
        Phone.midlet.commandAction(Phone.commands(options)[0], options);
        Phone.until(() -> Phone.current() instanceof MenuCanvas, "the menu");
        // settle waits until the menu is really shown, so the next command does not race the
        // screen change.
        Phone.settle();
    }

    @Test
    public void backStoresTheCheckBoxesAndWithAudioOffTheMenuLeavesTheSplashTuneStopped() throws Exception {
        setAudio(false);
        assertFalse(Phone.midlet.firstOption);
        assertTrue(Phone.midlet.secondOption);
        Phone.menu.paint(Phone.screen());
        assertNotEquals(Player.STARTED, Phone.menu.splashMusic.getState());
    }

    @Test
    public void aGameWithAudioOnAfterASilentOneStillRestartsOnDeath() throws Exception {
        setAudio(false);
        GameScreen game = Phone.startGame(false);
        assertNull(game.musicPlayer);
        Phone.leave(game);
        setAudio(true);
        Phone.menu.commandAction(Phone.menu.startCommand, Phone.menu);
        Phone.until(() -> Phone.current() == game, "the game");
        Phone.hideSprites(game);
        Player2 first = game.player;
        Phone.whilePaused(game, () -> first.launch(0));
        Phone.until(() -> game.player != first, "the level to restart");
        // Two lives less one death leaves 1.
        assertEquals(1, game.lives);
        Phone.until(() -> game.timeLeft < 1790, "the clock to run again");
    }
}
