/*
 * Draws three numbers into the score strip and checks its cells, where each digit is stored as its
 * value plus one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class ScoreDisplayTest {

    @Test
    public void drawNumberFillsItsThreePositions() {
        Phone.boot();
        ScoreDisplay hud = new ScoreDisplay(Image.createImage(80, 7));
        hud.drawNumber(7, 3);
        hud.drawNumber(1234, 12);
        hud.drawNumber(180, 22);
        // 1234 keeps only 2, 3, 4 in columns 12 to 14, and 180 fills columns 22 to 24 as 2, 9, 1.
        int[] expected = {8, 13, 3, 4, 5, 13, 2, 9, 1};
        int[] columns = {4, 11, 12, 13, 14, 21, 22, 23, 24};
        for (int i = 0; i < columns.length; i++) {
            assertEquals("column " + columns[i], expected[i], hud.getCell(columns[i], 0));
        }
    }
}
