/*
 * An enemy that patrols, alternating two frames per direction, and turns back where the floor
 * ahead drops away. On player contact it bounces the player, becomes harmless and flashes frames 4
 * and 5 for 25 ticks. After that it stays inactive on frame 5 but is harmful again.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class Walker extends Enemy {

	public int frameOffset = 2;
	public int deathTimer = 25;

	public Walker(Image image, MapLayer map, int tileX, int tileY) {
		super(image, map, 8, 12, tileX, tileY);
	}

	public void update() {

		if (active) {
			this.setFrame(animationStep + frameOffset);
			patrol();

			// turn around at the edge of the floor
			if (direction == 1) {
				// Example: at y 40 with floor row 7 ahead, (7 - 1) * 8 = 48 > 40, so the walker
				// turns.
				if ((map
						.findFloorRow(
								(this.getX() + 8 - map.getX())
										/ 8, this.getY()
										/ 8) - 1)
						* 8 > this.getY())
					direction = -1;
				frameOffset = 0;
			} else {
				if ((map
						.findFloorRow((this.getX() - map.getX())
								/ 8, this.getY()
								/ 8) - 1)
						* 8 > this.getY())
					direction = 1;
				frameOffset = 2;
			}

			// animationStep toggles between 0 and 1.
			animationStep++;

			if (animationStep > 1)
				animationStep = 0;

		} else {
			deathTimer--;

			if (deathTimer <= 0) {
				harmful = true;
				deathTimer = 0;
				this.setFrame(5);
			} else {
				if (this.getFrame() == 4)
					this.setFrame(5);
				else
					this.setFrame(4);
			}
		}

	}

	public void onPlayerContact(Player2 player) {

		super.bounceOff(player, 10);

		active = false;
		harmful = false;
		this.setFrame(4);
	}

}
