/*
 * Checks Enemy.patrol on the loaded level one map. Against a wall the enemy reverses and steps
 * back. Over a gap it steps and drops, while on ground its height holds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class EnemyTest {

    private static Enemy onLevelOne(int column, int row) {
        MapLayer map = MapLayerTest.level(1);
        return new Enemy(Image.createImage(8, 8), map, 8, 8, column, row);
    }

    @Test
    public void patrolTurnsRoundAtAWall() {
        Enemy enemy = onLevelOne(13, 13);
        enemy.setDirection(1);
        enemy.patrol();
        assertEquals(-1, enemy.direction);
        // Column 13 at 8 px tiles is x 104, so 103 is one pixel along after turning to direction
        // -1.
        assertEquals(103, enemy.getX());
        assertEquals(104, enemy.getY());
    }

    @Test
    public void patrolDropsWhereThereIsNoGround() {
        Enemy enemy = onLevelOne(35, 13);
        enemy.patrol();
        assertEquals(279, enemy.getX());
        assertEquals(108, enemy.getY());
        Enemy onGround = onLevelOne(30, 13);
        onGround.patrol();
        assertEquals(104, onGround.getY());
    }
}
