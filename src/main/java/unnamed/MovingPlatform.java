package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

// Define platform that moves horizontally or vertically across screen
public class MovingPlatform extends Sprite {

  public int startX;
  public int startY;
  public int tileX;
  public int tileY;
  public int range;
  public int counter = 0;
  public int orientation;
  public Player2 rider = null;
  public int speed = 1; // Sign determines direction
  public MapLayer map;

  public MovingPlatform(Image image, MapLayer map, int x, int y, int range, int orientation) {
    super(image);
     this.tileX = x;
     // The tile coordinates are kept, and the sprite is placed in pixels at 8 per tile.
     startX = x*8;
     this.tileY = y;
     startY = y*8;
     this.map = map;
     this.range = range;
     this.orientation = orientation;
     this.setPosition(startX, startY);
}

public void update() {
  if (orientation == 0) move(speed, 0); // Moving Platform is on horizontal movement
  if (orientation == 1) move(0, speed); // Moving platform is on vertical movement
  counter++;
  // Each leg is range+1 one-pixel steps, so a range of 20 moves 21 pixels before the speed flips.
  if (counter > range) {
    speed = -1 * speed;
    counter = 0;
  }
  //  Player  moves along with moving platform
  if (rider != null) {
    // A sliding rider takes the platform's current sign as its facing.
    if (rider.isSliding()) rider.facing = speed;
  }
  // Clear platform from previous position on MapLayer
   map.setCell((getX() - map.getX()) / 8 - 1, getY() / 8, 0);
  // A vertical platform clears the rows above and below, one of which it may just have left.
  if (orientation == 1) for (int c = 0; c < 3; c++) {
    map.setCell((getX() - map.getX()) / 8 + c, getY() / 8 - 1, 0);
    map.setCell((getX() - map.getX()) / 8 + c, getY() / 8 + 1, 0);
  }
  // Draw platform in new position on MapLayer
  map.setCell((getX() - map.getX()) / 8, getY() / 8, 23);
  map.setCell((getX() - map.getX()) / 8 + 1, getY() / 8, 23);
  map.setCell((getX() - map.getX()) / 8 + 2, getY() / 8, 23);
  // The cell past the right end is cleared for leftward travel. Rows ignore any map Y offset.
  map.setCell((getX() - map.getX()) / 8 + 3, getY() / 8, 0);
 }	

public void setRider(Player2 p) {
    rider = p;
  }
}
