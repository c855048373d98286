/*
 * Reads level tables by level number. Shows that findBlockItem answers for whichever level
 * getTileValue read last, so a level's tiles must be read before its block items are asked for.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LevelDataTest {

    @Test
    public void aLevelsTablesAreReadByItsNumber() {
        LevelData data = new LevelData();
        assertEquals(104, data.getLevelWidth(1));
        assertEquals("/audio/tone2.mid", data.getMusicFile(2));
        assertEquals("/images/backg3.png", data.getImageName(3, 0));
        assertEquals(-1, data.getTileValue(1, 0, 2));
        assertEquals(13, data.getTileValue(1, 10, 2));
    }

    @Test
    public void findBlockItemAnswersForTheLevelLastRead() {
        LevelData data = new LevelData();
        data.getTileValue(1, 0, 0);
        assertEquals(1, data.findBlockItem(10, 3));
        assertEquals(-1, data.findBlockItem(10, 4));
        data.getTileValue(2, 0, 0);
        assertEquals(1, data.findBlockItem(35, 2));
        // After level 2 is read, level one's block at (10, 3) no longer answers.
        assertEquals(-1, data.findBlockItem(10, 3));
    }
}
