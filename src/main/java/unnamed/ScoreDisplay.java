/*
 * A 25 by 2 tile strip of 5 by 7 glyphs whose first row holds fixed label tiles, with numbers
 * written into it by drawNumber, where digit d is drawn as tile d + 1.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

public class ScoreDisplay extends TiledLayer {

	public ScoreDisplay(Image image) {
		super(25, 2, image, 5, 7);

		setCell(0, 0, 11);
		setCell(1, 0, 12);
		setCell(2, 0, 13);
		setCell(3, 0, 1);
		setCell(9, 0, 14);
		setCell(10, 0, 15);
		setCell(11, 0, 13);
		setCell(20, 0, 16);
		setCell(21, 0, 13);

	}

	/**
	 * drawPos 3 writes only the units digit, into column 4; drawPos 12 and 22 write hundreds, tens
	 * and units into columns 12-14 and 22-24, dropping thousands. For 1234 at 12, the tiles are 3,
	 * 4, 5. Any other drawPos writes nothing.
	 */
	public void drawNumber(int num, int drawPos) {
		// split into thousands, hundreds, tens and units
		int[] number = new int[4];
		number[0] = num / 1000;
		number[1] = (num - number[0] * 1000) / 100;
		number[2] = (num - (number[0] * 1000 + number[1] * 100)) / 10;
		number[3] = num
				- (number[0] * 1000 + number[1] * 100 + number[2] * 10);

		if (drawPos == 3)
			setCell(4, 0, number[3] + 1);

		if (drawPos == 12)
			for (int i = 1; i < 4; i++)
				setCell(11 + i, 0, number[i] + 1);

		if (drawPos == 22)
			for (int i = 1; i < 4; i++)
				setCell(21 + i, 0, number[i] + 1);
	}

}
