/*
 * Places a sprite relative to the map, flips its frame by direction and moves it sideways while
 * moving is set. A caller sets moving and direction, then calls update and updatePosition.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class PlayerSprite extends Enemy {

    private int baseX;
    private int baseY;
    public boolean moving = false;

    public PlayerSprite(Image spriteImage, MapLayer mapLayer, int tileX, int tileY) {
        super(spriteImage, mapLayer, 9, 6, tileX, tileY);
        // Example: tile (2, 10) gives a base of (25, 76).
        this.baseX = (tileX * 8) + 9;
        this.baseY = (tileY * 8) - 4;
        this.bounceable = false;
        this.setPosition(this.baseX, this.baseY);
    }

    @Override
    public void setDirection(int dir) {
        this.direction = dir;
        // Direction 1 shows frame 1; any other value shows frame 0.
        if (this.direction == 1) {
            this.setFrame(1);
        } else {
            this.setFrame(0);
        }
    }

    public void update() {
        if (this.moving) {
            // Steps direction times 3 pixels horizontally per call.
            this.move(this.direction * 3, 0);
        }
    }

    public void updatePosition() {
        int newX;
        if (this.direction == 1) {
            // Facing direction 1 shifts the sprite 7 pixels right of its base, before the map's x
            // offset is added.
            newX = this.baseX + 7;
        } else {
            newX = this.baseX;
        }

        // Adjust position by map's x offset
        this.setPosition(newX + this.map.getX(), this.baseY);
    }
}
