package unnamed;

import javax.microedition.lcdui.Image;

public class Coin extends Enemy {
	
	public Coin(Image image, MapLayer map, int tileX, int tileY) {
		super(image, map, 8, 8, tileX, tileY);
	}
	
	public void update() {
		
		if(active)
		{
			// animationStep toggles frames 0 and 1. After contact, update does nothing, so
			// frame 2 stays.
			this.setFrame(animationStep);
			patrol();
			
			animationStep++;
			
			if(animationStep > 1)
				animationStep = 0;
			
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
