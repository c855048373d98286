/*
 * Tests level features beyond level one: a moving platform that carries the player, a vertical
 * platform that rewrites map rows as it moves, and the exit pipe that wins a level. A game started
 * with the level code opens on level index 2, the third level.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Test;

public class LevelsTest {

    @Test
    public void aMovingPlatformGoesBackAndForthCarryingThePlayer() {
        GameScreen game = Phone.startGame(true);
        Phone.hideSprites(game);
        MovingPlatform platform = game.platforms[0];
        Player2 player = game.player;
        int startX = platform.getX();
        Phone.until(() -> platform.getX() != startX, "the platform to lay its tiles");
        Phone.whilePaused(game, () -> {
            // The layers scroll by -656, then the player is placed 4 px in from the platform's
            // edge and 16 px above it, the same gap checked at the end.
            game.scrollLayers(-656);
            Phone.place(player, platform.getX() + 4, platform.getY() - 16);
        });
        int speed = platform.speed;
        Phone.until(() -> platform.speed != speed, "the platform to turn");
        // Positions are taken relative to the tile map's x, so scrolling while the player rides
        // does not count as movement.
        int turn = platform.getX() - game.tileMap.getX();
        int playerAtTurn = player.getX() - game.tileMap.getX();
        Phone.until(() -> Math.abs(platform.getX() - game.tileMap.getX() - turn) > 20, "the platform to move back");
        assertTrue(Math.abs(player.getX() - game.tileMap.getX() - playerAtTurn) > 10);
        assertSame(player, platform.rider);
        assertEquals(platform.getY() - 16, player.getY());
    }

    @Test
    public void aVerticalPlatformLeavesNoTilesInTheRowItLeft() {
        MapLayer map = MapLayerTest.level(2);
        MovingPlatform platform = new MovingPlatform(Image.createImage(24, 8), map, 30, 2, 20, 1);
        for (int i = 0; i < 10; i++) {
            platform.update();
        }
        for (int column = 30; column < 33; column++) {
            // The 24 px wide platform spans columns 30 to 32. After ten updates, row 2 is cleared
            // to 0 and row 3 holds tile 23.
            assertEquals(0, map.getCell(column, 2));
            assertEquals(23, map.getCell(column, 3));
        }
    }

    /** Stands the player on the exit pipe at the given map x and presses DOWN. */
    private static void enterPipe(GameScreen game, int x) {
        Phone.hideSprites(game);
        Phone.whilePaused(game, () -> {
            Phone.place(game.player, x, 80);
            game.player.coins = 4;
        });
        Phone.press(game, Canvas.DOWN);
    }

    @Test
    public void theExitPipeLoadsTheNextLevelKeepingTheCoins() {
        GameScreen game = Phone.startGame(false);
        // 92 * 8 + 2 = 738 is the pipe's x on level one.
        enterPipe(game, 92 * 8 + 2);
        Phone.until(() -> game.winPlayer.getState() == Player.STARTED, "the win music");
        Phone.until(() -> {
            // DOWN is released on every poll, so level 2 is awaited with no key held.
            game.keyReleased(game.getKeyCode(Canvas.DOWN));
            return game.levelIndex == 1 && game.running;
        }, "level 2 while keys are released");
        assertEquals(4, game.coins);
        assertEquals(4, game.player.getCoins());
        // The 4 coins carry over, and level 2 loads two platforms.
        assertEquals(2, game.platformCount);
    }

    @Test
    public void afterLevelThreeTheSoonScreenStays() {
        GameScreen game = Phone.startGame(true);
        // 99 * 8 + 2 = 794 is the pipe's x on the third level.
        enterPipe(game, 99 * 8 + 2);
        Phone.until(() -> game.levelWon, "the level to be won");
        Phone.sleep(300);
        assertTrue(game.levelWon);
        assertFalse(game.running);
        Image shot = Image.createImage(game.getWidth(), game.getHeight());
        game.paint(shot.getGraphics());
        int[] seen = new int[1];
        int[] soon = new int[1];
        shot.getRGB(seen, 0, 1, game.getWidth() / 2, game.getHeight() / 2, 1, 1);
        game.soonImage.getRGB(soon, 0, 1, game.soonImage.getWidth() / 2, game.soonImage.getHeight() / 2, 1, 1);
        // The centre pixel of the painted screen matches that of soonImage, so that image still
        // paints after the win.
        assertEquals(soon[0], seen[0]);
    }
}
