/*
 * Builds a GameScreen and loads a level without starting its loop. It then steps the player's
 * update, flight and animation by hand, so the effect of each frame can be checked exactly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Drives Player2.update by hand on a level that no loop thread runs. */
public class Player2Test {

    private static GameScreen level(int number) {
        Phone.boot();
        GameScreen game = new GameScreen(Phone.midlet);
        game.loadAssets();
        game.loadLevel(number);
        return game;
    }

    @Test
    public void aFallingPlayerLandsOnTheFloorAndFallsWhereThereIsNone() {
        Player2 player = level(1).player;
        Phone.place(player, 16, 40);
        player.setFalling(true);
        player.straightFall = true;
        for (int i = 0; i < 10; i++) {
            player.update(1);
        }
        assertFalse(player.isFalling());
        // Ten steps from y 40 are enough to land at y 96, the standing height on level one's
        // floor.
        assertEquals(96, player.getY());
        // 34 * 8 + 2 = 274 lies inside the gap at column 34, so running there drops the player.
        Phone.place(player, 34 * 8 + 2, 96);
        player.setRunning(true);
        for (int i = 0; i < 10 && player.isFacingEditable(); i++) {
            player.update(1);
        }
        assertTrue(player.getY() > 96);
        // Losing facing control shows that the fall turned into a launch.
        assertFalse(player.isFacingEditable());
    }

    @Test
    public void aSecondLaunchRisesFromTheHeightItStartsAt() {
        Player2 player = level(1).player;
        Phone.place(player, 16, 96);
        player.launch(0);
        for (int i = 0; i < 12; i++) {
            player.updateFlight();
        }
        int height = player.getY();
        player.launch(0);
        player.updateFlight();
        player.updateFlight();
        // The second launch still rises: two flight steps take the player above the height the
        // first flight reached after twelve steps.
        assertTrue(player.getY() < height);
    }

    @Test
    public void theHeadBumpsATile13AndRevealsItsItemThenTheBlockIsRestored() {
        GameScreen game = level(1);
        Player2 player = game.player;
        Phone.place(player, 76, 96);
        player.setJumpHeld(true);
        player.setFalling(true);
        for (int i = 0; i < 4; i++) {
            player.update(1);
        }
        // Hitting the block head-first turns the rise into a straight fall within four steps.
        assertTrue(player.straightFall);
        assertTrue(game.sprites[9].isVisible());
        assertFalse(game.sprites[8].isVisible());
        assertEquals(32, game.tileMap.getCell(10, 9));
        player.updateAnimation();
        player.updateAnimation();
        // Tile (10, 9) shows 32 after the bump and returns to 18 after two animation steps, with
        // the cell above it left empty.
        assertEquals(18, game.tileMap.getCell(10, 9));
        assertEquals(0, game.tileMap.getCell(10, 8));
    }

    @Test
    public void aCoinTileTouchedIsTakenAndCounted() {
        GameScreen game = level(3);
        Player2 player = game.player;
        Phone.place(player, 32 * 8, 88);
        player.update(1);
        assertEquals(1, player.getCoins());
        // x 256 is column 32, and one update takes the coin at row 11 and empties its cell.
        assertEquals(0, game.tileMap.getCell(32, 11));
    }
}
