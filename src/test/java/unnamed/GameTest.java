/*
 * Starts games through the menu as a player would and checks the level one set-up, the pause key,
 * leaving with # and starting again, and the clock running out. Each test gets its game from
 * Phone.startGame, which first leaves any game already on screen. The tests therefore share one
 * booted MIDlet and one GameScreen, whose state only a fresh start resets.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;

public class GameTest {

    @Test
    public void startGameLoadsLevelOneAndStartsTheLoop() {
        GameScreen game = Phone.startGame(false);
        assertTrue(Phone.menu.showLoading);
        assertEquals(0, game.levelIndex);
        // The player is the top layer and the backdrop the bottom one, so the player draws over
        // everything else.
        assertSame(game.player, game.layers.getLayerAt(0));
        assertSame(game.backdrop, game.layers.getLayerAt(game.layers.getSize() - 1));
        assertEquals(12, game.tileMap.getCell(0, 14));
        assertEquals(15, game.spriteCount);
        assertFalse(game.sprites[8].isVisible());
        assertEquals(0, game.platformCount);
        assertEquals(0, game.levelBanner.getFrame());
        assertTrue(game.loopThread.isAlive());
        // HUD cells hold a digit plus one: 3 at column 4 is 2 lives, 1 at column 14 is 0 coins,
        // and 2 and 8 at columns 22 and 23 are the clock's leading 1 and 7.
        Phone.until(() -> game.hud.getCell(4, 0) == 3 && game.hud.getCell(14, 0) == 1
                && game.hud.getCell(22, 0) == 2 && game.hud.getCell(23, 0) == 8, "lives 2, coins 0, time 17x");
    }

    @Test
    public void keyZeroPausesAndResumes() {
        GameScreen game = Phone.startGame(false);
        Phone.hideSprites(game);
        Phone.tap(game, Canvas.KEY_NUM0);
        assertTrue(game.paused);
        assertNotEquals(Player.STARTED, game.musicPlayer.getState());
        int time = game.timeLeft;
        Phone.sleep(300);
        // The clock reads the same after 300 ms, which shows the loop stops counting while paused.
        assertEquals(time, game.timeLeft);
        game.paint(Phone.screen());
        assertEquals(game.levelBanner.getFrameSequenceLength() - 1, game.levelBanner.getFrame());
        Phone.tap(game, Canvas.KEY_NUM0);
        assertEquals(Player.STARTED, game.musicPlayer.getState());
        Phone.until(() -> game.timeLeft < time, "the clock to run again");
    }

    @Test
    public void poundReturnsToTheMenuAndStartGameBeginsAfresh() {
        GameScreen game = Phone.startGame(false);
        Phone.hideSprites(game);
        Phone.whilePaused(game, () -> {
            game.player.coins = 5;
            game.player.setLives(0);
        });
        Phone.sleep(100);
        Phone.leave(game);
        Phone.menu.commandAction(Phone.menu.startCommand, Phone.menu);
        Phone.until(() -> Phone.current() == game, "the game");
        // The 5 coins and 0 lives set before leaving must not carry over: a fresh start gives
        // level index 0, two lives and no coins.
        assertEquals(0, game.levelIndex);
        assertEquals(2, game.lives);
        assertEquals(2, game.player.getLives());
        assertEquals(0, game.player.getCoins());
        Phone.until(() -> game.timeLeft < 1790, "the clock to run down");
    }

    @Test
    public void poundWhilePausedBeginsAGameThatIsNotPaused() {
        GameScreen game = Phone.startGame(false);
        Phone.tap(game, Canvas.KEY_NUM0);
        Phone.leave(game);
        Phone.menu.commandAction(Phone.menu.startCommand, Phone.menu);
        Phone.until(() -> Phone.current() == game, "the game");
        assertFalse(game.paused);
        game.paint(Phone.screen());
        // Frame 0, not the last frame a paused screen paints, shows that the pause was cleared.
        assertEquals(0, game.levelBanner.getFrame());
    }

    @Test
    public void theClockRunsDownAndLaunchesThePlayerAtZero() {
        GameScreen game = Phone.startGame(false);
        Phone.hideSprites(game);
        Phone.whilePaused(game, () -> game.timeLeft = 30);
        Phone.until(() -> !game.player.isFacingEditable(), "the launch");
        assertEquals(0, game.timeLeft);
        Phone.until(() -> !game.alive, "the death");
    }
}
