/*
 * Plays out two deaths. From one life, a death reloads the level with lives at 0 and the clock
 * back at 1800. A death at 0 lives takes lives to -1, ends the game and stops the loop.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameScreenTest {

    @Test
    public void aDeathRestartsTheLevelDownToZeroLivesAndBelowThatTheGameIsOver() {
        GameScreen game = Phone.startGame(false);
        Phone.hideSprites(game);
        Player2 first = game.player;
        Phone.whilePaused(game, () -> {
            first.setLives(1);
            first.launch(0);
        });
        Phone.until(() -> game.player != first, "the level to restart");
        assertEquals(0, game.lives);
        assertEquals(1800, game.timeLeft);
        assertFalse(game.gameOver);
        Phone.hideSprites(game);
        Phone.whilePaused(game, () -> game.player.launch(0));
        Phone.until(() -> game.gameOver, "the game to be over");
        assertEquals(-1, game.lives);
        assertFalse(game.running);
        game.paint(Phone.screen());
        // A finished game paints the banner's third-from-last frame, and the game is still over
        // 200 ms later.
        assertEquals(game.levelBanner.getFrameSequenceLength() - 3, game.levelBanner.getFrame());
        Phone.sleep(200);
        assertTrue(game.gameOver);
    }
}
