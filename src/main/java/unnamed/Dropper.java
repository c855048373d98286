/*
 * An enemy that patrols with frame 0 or 1 depending on its type. Once given type 3, it records its
 * current y and then each tick moves 2 pixels right along a parabola, flashing frames 2 and 3.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class Dropper extends Enemy {

	private int flashFrame = 2;
	private int baseY;
	private int fallStep = 0;
	private int gravity = 4;
	private int fallX;
	private int fallY;

	public Dropper(Image image, MapLayer map, int tileX, int tileY) {
		super(image, map, 8, 8, tileX, tileY);

		this.tileX = tileX;
		direction = 1;

	}

	public void setType(int type) {
		super.setType(type);

		if (type == 3)
		{
			baseY = this.getY();
			fallY = baseY;

		}

	}

	public void update() {

		// type 3 flies off in an arc
		if(this.getType() == 3)
		{
			this.setFrame(flashFrame);
			fallX = this.getX() + 2;
			// With gravity/2 = 2, steps 0, 1, 3 and 6 give heights 0, 10, 18 and 0 above baseY,
			// and later steps drop below it.
			fallY = baseY - (12 * fallStep - gravity/2 * fallStep * fallStep);
			fallStep++;

			this.setPosition(fallX, fallY);

			flashFrame++;
			if (flashFrame > 3)
				flashFrame = 2;


		} else {

		if(this.getType() == 1)
			this.setFrame(0);

		if(this.getType() == 2)
			this.setFrame(1);

		this.patrol();

		}

	}

}
