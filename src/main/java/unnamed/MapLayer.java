package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * The grid has 16 rows of 8 px tiles. Level rows are shifted down by rowOffset, so level row 7
 * lands on row 13 and row -1 on row 5.
 */
public class MapLayer extends TiledLayer {

    public LevelData levelData;
    int rowOffset = 6;

    public MapLayer(Image spriteImage, int columns) {
        super(columns, 16, spriteImage, 8, 8);
    }

    public void loadLevel(LevelData levelData, int levelNum) {
        int startIndex = 0;
        this.levelData = levelData;

        if (levelData.getTileValue(levelNum, 0, 2) == -1) {
            // A -1 marker as the first entry draws a ground strip across the level and is skipped below.
            startIndex = 1;
            // The strip width is the level width (104 columns for level 1), and the strip fills
            // rows 14 and 15.
            for (int column = 0; column < levelData.getLevelWidth(levelNum); column++) {
                setCell(column, 8 + this.rowOffset, 12);
                setCell(column, 9 + this.rowOffset, 11);
            }
        }

        for (int tileIndex = startIndex; tileIndex < levelData.getTileCount(levelNum); tileIndex++) {
            setCell(
                levelData.getTileValue(levelNum, tileIndex, 0),
                levelData.getTileValue(levelNum, tileIndex, 1) + this.rowOffset,
                levelData.getTileValue(levelNum, tileIndex, 2)
            );
        }
    }

    /**
     * Counts the cells above maxPassableTile stacked up from row 15. An empty or passable bottom
     * cell gives 0.
     */
    public int getColumnHeight(int column) {
        int height = 15;
        while (true) {
            int cell = getCell(column, height);
            if (cell <= levelData.maxPassableTile || height < 0) {
                return 15 - height;
            }
            height--;
        }
    }

    /**
     * Walks down from max(startRow, 1) through cells 0 to maxPassableTile and returns the row
     * above the first blocking cell. Reaching row 15 returns 14.
     */
    public int findFloorRow(int column, int startRow) {
        int searchRow;
        if (startRow < 1) {
            searchRow = 1;
        } else {
            searchRow = startRow;
        }

        int calculatedFloorRow;
        while (true) {
            // Stop at a negative cell or a cell above the threshold
            if (getCell(column, searchRow) < 0 || !(getCell(column, searchRow) <= levelData.maxPassableTile)) {
                calculatedFloorRow = searchRow - 1;
                break;
            }
            if (searchRow < 15) {
                searchRow++;
            } else {
                calculatedFloorRow = searchRow - 1;
                break;
            }
        }
        return calculatedFloorRow;
    }
}
