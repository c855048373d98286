/*
 * A stationary enemy that turns to face the player and, on a timer, shows its head and fires the
 * cannon sprite it was paired with; a stomp makes it harmless.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class Snake extends Enemy {

  public int timer = 0;
  public Player2 player;
  public PlayerSprite cannon;

  public Snake(Image snake, MapLayer floor, int x, int y, Player2 player, PlayerSprite cannon) {
    super(snake, floor, 16, 16, x, y);
    this.player = player;
    this.cannon = cannon;
 }

 public void update() {    
   if (active) {  // Face towards the player
     if (player.getX() - map.getX() > getX() + 10 - map.getX()) {
      direction = 1; 
    }
    else {
      direction = -1;
    }
    timer++;
        // Without braces this if governs the whole if/else; at 51 updates the head frame wins and
        // the timer restarts.
        if ( timer > 5 ) // Show the body of Snake
      if (direction == -1) setFrame(0);
      else setFrame(3);
    if ( timer > 50 ) { // Display head of snake
      if (direction == -1) setFrame(1);
      else setFrame(4);
      cannon.setDirection(direction);
      cannon.updatePosition();
      cannon.moving = true;
      timer = 0;
    }
 }
}
public void onPlayerContact(Player2 player) {
 // Respond to Player after contact
  super.bounceOff(player, 10);
  harmful = false;
  active = false;
  if (direction == -1)
    setFrame(2);
  else
    setFrame(5);
  }
}
