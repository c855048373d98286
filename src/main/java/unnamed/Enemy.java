/*
 * A map-aware sprite base for level objects: the constructor turns tile coordinates into pixels,
 * patrol reads two map cells through sampleCells and then steps, descends or turns, and bounceOff
 * sends the player back upward. Subclasses override update and onPlayerContact, which do nothing
 * here.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Enemy extends Sprite {

  public int type = 0; 
  public int tileX = 0;
  public boolean active = true;
  public boolean harmful = true;
  public boolean bounceable = true;
  public MapLayer map;
  public int animationStep = 1;
  public boolean  inDisplay;
 
    // Attributes to allow patrol
  public int direction = -1;
  public int cellAhead;
  public int cellBelow;
  public int originX;
  public int originY;
  public int stepSize = 1;
  public int multiplier = 1;
  public int spriteWidth;
  public int spriteHeight;

public Enemy(Image image, MapLayer map, int frameWidth, int frameHeight, int x, int y) {
    super(image, frameWidth, frameHeight);
    spriteWidth = frameWidth;
    spriteHeight = frameHeight;
    this.map = map;
    tileX = x;
    // Tiles are 8 pixels, and the frame's bottom lines up with the bottom of tile row y. For
    // example, tile (5,10) with a 16x16 frame gives (48,72), with the bottom edge at 88.
    setPosition((x*8) + (frameWidth - 8), (y*8) - (frameHeight - 8));
    originX = getX();
    originY = getY();
}

public int getSpriteWidth() {
  return spriteWidth;
}
public int getSpriteHeight() {
  return spriteHeight;
}
public void setDirection(int dir) {
  direction = dir;
}
public void sampleCells(int x, int y) {
  if (x > 0) {
    // Below y 108 both cells read as 0, so patrol keeps moving down; for x at or below 0 the
    // previous samples stay.
    if (y > 108) {
       cellAhead = 0;
       cellBelow = 0;
     }
    else {
      if (direction == 1) {   
        // The column is taken relative to the scrolled map, and the row is the one holding the
        // sprite's bottom tile.
        cellAhead = map.getCell(((x - map.getX()) / 8) + 1, (y + (spriteHeight - 8) ) / 8);
        cellBelow = map.getCell(((x - map.getX() + 4) / 8), ((y + (spriteHeight - 8) ) / 8) + 1);
      }       
 else {
   cellAhead = map.getCell((x - map.getX()) / 8, (y + (spriteHeight - 8) ) / 8);
   cellBelow = map.getCell(((x - map.getX() + 4) / 8), ((y + (spriteHeight - 8) ) / 8) + 1);
 }
}
}
}
// Walk along the map, turning round when the way ahead is blocked
public void patrol() {
  if (active) {
   sampleCells(getX(), getY());
   // Cells 0 to 10 count as open: walk flat over a solid cell below, otherwise drop 4 pixels per
   // step; anything else ahead reverses direction.
   if ((cellAhead >= 0) && (cellAhead <= 10)) {
    if (cellBelow > 10) {
      move(direction, 0);
      return;
    }
    move(direction, 4);
    return;
  }
  direction *= -1;
  move(direction, 0);
}
}

public void update() {
}
  // Define standard behaviour for Enemy coming into contact with Player
  public void onPlayerContact(Player2 player) {
}
   // Define Enemy bounce
  public void bounceOff(Player2 player, int bounce) {
  if (  ( bounceable ) && (isActive())) {
	player.setFalling( true );
	player.jumpFrame = 0;
	player.jumpBaseY = player.posY - bounce;
	Player2.JUMP_SPEED = 3;
	player.straightFall = false;
  }
}
	    public boolean isActive() {
	return active;
}
	    public int getType() {
	return type;
	}

public void setType(int t) {
	type = t;
}

public int getTileX()
	{
	return tileX;
}
	
public boolean isOnScreen() {
	 if ((getX()>= ~spriteWidth) &&
	 (getX()<129) &&
	 (getY()<128) &&
	 (getY()>-10))
		return true;
	 else
	  return false;
    }
  }
