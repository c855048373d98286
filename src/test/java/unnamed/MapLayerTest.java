/*
 * Builds level maps straight from LevelData, with no game screen. Checks the ground strip laid at
 * load, the floor row found below a starting row, and column heights counted from the bottom.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class MapLayerTest {

    static MapLayer level(int number) {
        Phone.boot();
        LevelData data = new LevelData();
        MapLayer map = new MapLayer(Image.createImage(256, 8), data.getLevelWidth(number));
        map.loadLevel(data, number);
        return map;
    }

    @Test
    public void theMarkerLaysAGroundStripAndIsNotPlacedItself() {
        MapLayer one = level(1);
        assertEquals(12, one.getCell(0, 14));
        // Level one is 104 columns wide, so the strip reaches its last column, 103, while column
        // 34 is a gap in it.
        assertEquals(11, one.getCell(103, 15));
        assertEquals(0, one.getCell(34, 14));
        assertEquals(0, one.getCell(0, 6));
        MapLayer two = level(2);
        assertEquals(12, two.getCell(0, 14));
        assertEquals(11, two.getCell(0, 15));
    }

    @Test
    public void findFloorRowGivesTheRowAboveTheFirstBlockingCell() {
        MapLayer map = level(1);
        assertEquals(13, map.findFloorRow(2, 0));
        assertEquals(8, map.findFloorRow(9, 0));
        // Column 9 blocks at row 9, so scanning from row 0 gives 8, and scanning from row 10
        // reaches the ground and gives 13.
        assertEquals(13, map.findFloorRow(9, 10));
        assertEquals(14, map.findFloorRow(34, 0));
    }

    @Test
    public void getColumnHeightCountsTheBlockingCellsFromTheBottom() {
        MapLayer map = level(1);
        assertEquals(2, map.getColumnHeight(2));
        assertEquals(7, map.getColumnHeight(24));
        assertEquals(0, map.getColumnHeight(34));
    }
}
