package unnamed;

import javax.microedition.lcdui.Image;

public class Coin extends Enemy {
	
	public Coin(Image image, MapLayer map, int w, int h) {
		super(image, map, 8, 8, w, h);
	}
	
	public void update() {
		
		if(active)
		{
			// fallSpeed toggles frames 0 and 1. After contact, update does nothing, so frame 2
			// stays.
			this.setFrame(fallSpeed);
			patrol();
			
			fallSpeed++;
			
			if(fallSpeed > 1)
				fallSpeed = 0;
			
		}
		
	}
	
	public void onPlayerContact(Player2 player)
	{
		super.bounceOff(player, 15);
		active = false;
		harmful = false;
		this.setFrame(2);
	}

}
