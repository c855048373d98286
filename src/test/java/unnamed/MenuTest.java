/*
 * Checks the menu's About panel, and the level code entered as direction keys on the menu canvas.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class MenuTest {

    @Test
    public void aboutShowsTheCreditsPanelUntilAnyKey() {
        Phone.boot();
        MenuCanvas menu = Phone.menu;
        Phone.midlet.resetGame();
        menu.commandAction(menu.aboutCommand, menu);
        assertEquals(0x000096, pixelInPanel(menu));
        menu.keyPressed(Canvas.KEY_NUM5);
        assertNotEquals(0x000096, pixelInPanel(menu));
    }

    private static int pixelInPanel(MenuCanvas menu) {
        Image shot = Image.createImage(menu.getWidth(), menu.getHeight());
        menu.paint(shot.getGraphics());
        int[] rgb = new int[1];
        // Pixel (1, 51) lies inside the credits panel, and masking drops the alpha so that only
        // RGB is compared.
        shot.getRGB(rgb, 0, 1, 1, 51, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    @Test
    public void levelCodeInTurnStartsAtLevelThreeAndOutOfTurnBreaks() {
        Phone.boot();
        MenuCanvas menu = Phone.menu;
        Phone.midlet.resetGame();
        // The code is UP, RIGHT, DOWN, FIRE. The extra UP after RIGHT is out of turn, so the level
        // stays 1.
        int[] broken = {Canvas.UP, Canvas.RIGHT, Canvas.UP, Canvas.DOWN, Canvas.FIRE};
        for (int i = 0; i < broken.length; i++) {
            menu.keyPressed(menu.getKeyCode(broken[i]));
        }
        assertEquals(1, Phone.midlet.level);
        // Entering the code in turn gives level index 2.
        assertEquals(2, Phone.startGame(true).levelIndex);
    }
}
