/*
 * Plays level one through the running loop with key presses and placed sprites: jumping and
 * running, stomping and touching enemies, and bumping blocks for their items. Scenes are arranged
 * inside Phone.whilePaused while the loop is held. hideSprites keeps unplaced enemies and items
 * out of the way.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PlayTest {

    @Test
    public void theKeysRunAndJumpAndTheMapScrollsPastX56() {
        GameScreen game = Phone.startGame(false);
        Phone.hideSprites(game);
        Player2 player = game.player;
        int ground = player.getY();
        Phone.press(game, Canvas.UP);
        Phone.until(() -> player.getY() < ground - 12, "the jump");
        game.keyReleased(game.getKeyCode(Canvas.UP));
        Phone.until(() -> !player.isFalling() && player.getY() == ground, "the landing");
        Phone.press(game, Canvas.GAME_A);
        // GAME_A turns the player left at once and then starts a jump.
        assertEquals(-1, player.facing);
        Phone.until(() -> player.getY() < ground, "the jump to the left");
        game.keyReleased(game.getKeyCode(Canvas.GAME_A));
        Phone.until(() -> !player.isFalling(), "the landing");
        Phone.press(game, Canvas.RIGHT);
        Phone.until(() -> game.tileMap.getX() < 0, "the map to scroll");
        // The map scrolls only after the player has passed x 56.
        assertTrue(player.getX() > 56);
        game.keyReleased(game.getKeyCode(Canvas.RIGHT));
    }

    @Test
    public void landingStompsAnEnemyAndTouchingOneCostsALife() {
        GameScreen game = Phone.startGame(false);
        Player2 player = game.player;
        Enemy pill = game.sprites[0];
        Enemy other = game.sprites[1];
        Phone.whilePaused(game, () -> {
            // The player starts 40 px above the pill and falls straight onto it.
            Phone.place(player, pill.getX(), pill.getY() - 40);
            player.setFalling(true);
            player.straightFall = true;
        });
        Phone.until(() -> !pill.active, "the stomp");
        assertFalse(pill.harmful);
        int stompY = player.getY();
        // A stomp bounces the player more than 8 px up before the player lands again.
        Phone.until(() -> player.getY() < stompY - 8, "the bounce");
        Phone.until(() -> !player.isFalling(), "the landing");
        // Another enemy set 8 px below the player touches the player, which launches the player
        // and costs a life.
        Phone.whilePaused(game, () -> other.setPosition(player.getX(), player.getY() + 8));
        Phone.until(() -> !player.isFacingEditable(), "the launch");
        Phone.until(() -> game.player != player, "the level to restart");
        assertEquals(1, game.lives);
        // The restart brings the stomped pill back as active and leaves 1 of the 2 lives.
        assertTrue(game.sprites[0].active);
    }

    /** Holds UP under the block in the given screen column until the player lands again. */
    private static void bump(GameScreen game, int x) {
        Phone.whilePaused(game, () -> Phone.place(game.player, x, 96));
        Phone.press(game, Canvas.UP);
        Phone.until(() -> !game.player.isFalling(), "the landing");
        game.keyReleased(game.getKeyCode(Canvas.UP));
    }

    @Test
    public void bumpedBlocksRevealTheirItemsAndPickUpsTakeEffect() {
        GameScreen game = Phone.startGame(false);
        Phone.hideSprites(game);
        Player2 player = game.player;
        Enemy coin = game.sprites[8];
        Enemy shield = game.sprites[9];
        Enemy life = game.sprites[14];
        // The block bumped at x 68 holds the coin, sprite 8, and the one at x 76 holds the shield,
        // sprite 9.
        bump(game, 68);
        assertTrue(coin.isVisible());
        assertEquals(1, player.getCoins());
        bump(game, 76);
        assertTrue(shield.isVisible());
        Phone.whilePaused(game, () -> shield.setPosition(player.getX(), player.getY() + 4));
        Phone.until(() -> player.isShielded() && !shield.isVisible(), "the shield");
        Enemy pill = game.sprites[0];
        // The pill walks left and touches the player for one frame only.
        Phone.whilePaused(game, () -> {
            pill.setVisible(true);
            pill.setPosition(player.getX() - 6, player.getY() + 8);
        });
        // The shield takes the hit: it is lost, but 200 ms later the player still has not been
        // launched.
        Phone.until(() -> !player.isShielded(), "the hit");
        Phone.sleep(200);
        assertTrue(player.isFacingEditable());
        Phone.whilePaused(game, () -> {
            pill.setVisible(false);
            life.setVisible(true);
            life.setPosition(player.getX(), player.getY() + 4);
        });
        // Touching the life sprite raises lives from 2 to 3.
        Phone.until(() -> game.lives == 3, "the extra life");
    }
}
