/*
 * A two-tile-tall, non-bounceable enemy placed half a tile right of and 16 pixels below its spawn
 * point, which bobs up and down and swaps frames 0 and 1 every third tick. getType always reports
 * 10.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class Floater extends Enemy {

	public Player2 player;
	public int bobPhase = 0;
	public boolean bobbingUp;
	public int bobOffset = 0;
	public int fixedType = 10;

	public Floater(Image image, MapLayer map, int tileX, Player2 player, int tileY) {
		super(image, map, 8, 16, tileX, tileY);

		this.player = player;

		bounceable = false;
		this.setPosition(tileX * 8 + 4, this.getY() + 16);
		this.setFrame(animationStep);
		bobbingUp = true;

	}

	public void update() {

		// Rising lasts 24 ticks and sinking lasts 40, but movement is 2 pixels per tick only while
		// bobOffset stays within -1..8. The first rise covers 16 pixels, and every later swing
		// covers 18.
		if (bobbingUp) {

			if (bobOffset < 8) {
				bobOffset++;
				this.move(0, -2);
			}

			bobPhase++;

			if (bobPhase == 24) {
				bobbingUp = false;
				bobPhase = 40;
			}

		} else {

			if (bobOffset > -1) {
				bobOffset--;
				this.move(0, +2);
			}

			bobPhase--;

			if (bobPhase == 0) {
				bobbingUp = true;
				bobPhase = 0;
			}

		}

		animationStep++;
		if (animationStep > 2) {
			animationStep = 0;
			if (this.getFrame() == 0)
				this.setFrame(1);
			else
				this.setFrame(0);
		}

	}

	public int getType() {
		return fixedType;
	}

}
