package unnamed;

import minedex.SpriteTest;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Runs the level loop on its own thread. During play, layer 0 is the player and the last layer is
 * the backdrop, and scrollLayers relies on that.
 */
public class GameScreen extends GameCanvas implements Runnable {
  public final static int INITIAL_LIVES = 2;
  private final static int INITIAL_TIME = 1800;
  private final static int DEATH_TIMER = 15;
  private final static int MAX_ENEMIES = 30;
  private final static int MAX_PLATFORMS = 15;


  public LevelData levelData = new LevelData();
  public boolean assetsLoaded = false;

  public LayerManager layers;
  public Layer backdrop;
  public ScoreDisplay hud;
  public Sprite levelBanner; // Loads banner text containing  Level number
  public MapLayer tileMap;
  public Enemy sprites[] = new Enemy[MAX_ENEMIES];
  public MovingPlatform platforms[] = new MovingPlatform[MAX_PLATFORMS];
  public int spriteCount;
  public int platformCount;
  public Player2 player;
  public SpriteTest midlet;
  public int levelIndex; // Level Ref. no.
  public int lives = INITIAL_LIVES;
  public int coins = 0;
  public int timeLeft;
  public int timeElapsed;
  public boolean gameOver = false;
  public boolean levelWon = false;
  public int winFrames;
  public Image pillImage = null;
  public Image turtleImage = null;
  public Image flowerImage = null;
  public Image goodiesImage = null;
  public Image marioImage = null;
  public Image numsImage = null;
  public Image snakeImage = null;
  public Image tilesImage = null;
  public Image levelTextImage = null;
  public Image movingImage  = null;
  public Image bulletImage = null;
  public Image soonImage = null;
  public Player musicPlayer;
  public Player deathPlayer;
  public Player winPlayer;
  public boolean deathMusicPlayed;
  public volatile boolean running;
  public boolean alive;
  // Background image of the current level
  private Image backgroundImage;


  public int delay = 0;
  public Thread loopThread;
  public int bannerTimer;
  public int i;
  public int deathDelay;
  public int baseSpeed = 1;
  public boolean scrolledThisFrame = false;
  public boolean reachedExit = false;
  public boolean onPlatform = false;
  public boolean paused = false;
  private long pauseMediaTime;
  // Set once the action key is handled; cleared when a key is released
  public boolean actionHeld = false;

public GameScreen(SpriteTest s) {
    // Passing false keeps key events flowing to keyPressed and keyReleased.
    super(false);
    midlet = s;
}

public void loadAssets() {
	// Resources load once per screen. Image failures are swallowed and leave the field null.
	if (!assetsLoaded) {
		assetsLoaded = true;
		// Load image resources into Image objects , used by constructors
		// for Sprite and other objects
		try {
				pillImage = Image.createImage("/images/pill.png");
				turtleImage = Image.createImage("/images/turtle.png");
				flowerImage = Image.createImage("/images/flower.png");
				snakeImage = Image.createImage("/images/snake.png");
				goodiesImage = Image.createImage("/images/goodies.png");
				marioImage = Image.createImage("/images/mario.png");
				numsImage = Image.createImage("/images/nums.png");
				levelTextImage = Image.createImage("/images/levtxt.png");
				movingImage = Image.createImage("/images/moving.png");
				bulletImage = Image.createImage("/images/bullet.png");
		} catch(Exception e){}
	      // Load audio resources into Player objects and use them to play audio
             // Background music to be played for win level
	try {
              winPlayer = Manager.createPlayer(getClass().getResourceAsStream("/audio/win.mid"), "audio/midi");

	} catch (IOException ioe) {
                System.out.println(ioe.toString());
	} catch (MediaException me) {
	        System.out.println(me.toString());

	}
	// Background music to be played for death
	try {
	         deathPlayer = Manager.createPlayer(getClass().getResourceAsStream("/audio/die.mid"), "audio/midi");
	} catch (IOException ioe) {
	} catch (MediaException me) {
	}
    }
}

public void loadLevel(int levelNo) {
	// levelIndex is zero-based, so loadLevel(1) sets it to 0.
	levelIndex = levelNo-1;
	// Load Image Resources into image objects, used by constructors
	// for Sprite and other objects
    backgroundImage = null;
    try {
	backgroundImage = Image.createImage(levelData.getImageName(levelNo, 0));
	backdrop = new Sprite(backgroundImage);
    } catch (Exception e) { }
  // Load audio resources into Player object and use them to play audio
   // Background Music to be played during level
     if (midlet.firstOption)
	try {
	if (musicPlayer != null) musicPlayer.close();
	musicPlayer = Manager.createPlayer(getClass().getResourceAsStream(levelData.getMusicFile(levelNo)), "audio/midi");
    } catch (Exception e) { }
	try {
	   tilesImage = Image.createImage("/images/tiles" + Integer.toString(levelNo) + ".png");
	   // The "soon" image is loaded only for level 3, the only level whose win paints it.
	   if (levelNo == 3)
	   soonImage = Image.createImage("/images/soon.png");
	} catch (Exception e) {}
   initLevel();
}

public void initLevel() {
	// Allocate layer manager object
      layers = new LayerManager();
	// Configure attributes of appropriate Level
      int levelNo = levelIndex+1;
      // The counts restart so both arrays refill from slot 0 on every start or restart.
      spriteCount = 0;
      platformCount = 0;
      timeLeft = INITIAL_TIME;
      timeElapsed = 1;
      gameOver = false;
      levelWon = false;
      winFrames = 0;
      deathMusicPlayed = false;
	// Load tile map image into MapLayer object
      tileMap = new MapLayer(tilesImage,levelData.getLevelWidth(levelNo));
      tileMap.loadLevel(levelData, levelNo);
	// Create the score display
      hud = new ScoreDisplay(numsImage);
      levelBanner = new Sprite(levelTextImage, 80, 11);
	levelBanner.setPosition(getWidth() / 2 - levelBanner.getWidth() / 2, getHeight() /2 - 6);
	levelBanner.setFrame(levelNo-1);
	player = new Player2(marioImage, tileMap, 2, this);
	player.setLives(lives);
	// Coins come from the last level win, so coins gathered in a failed attempt are lost.
	player.coins = coins;
	spawnEntities();
	// Append order is draw order: player on top, then platforms, the map, type 10 sprites, and the
	// backdrop at the bottom.
	layers.append(player);
	for (int i=0; i<platformCount; i++)
		layers.append(platforms[i]);
	layers.append(tileMap);
	// Append type 10 sprites to Layer manager
	for (int i=0; i<spriteCount; i++) {
		if (sprites[i].getType() == 10)
			layers.append(sprites[i]);
	}
	layers.append(backdrop);
	// Mark level as running
	running = true;
	alive = true;
	delay = 0;
	// The banner stays hidden for 8 paints, then shows for 25.
	bannerTimer = -8;
	// Set game canvas to full screen
	this.setFullScreenMode(true);
	// Garbage collect memory used for loading resources for appropriate level
	System.gc();
	// Play background Music for appropriate level
            if (midlet.firstOption)
	try {
	       musicPlayer.realize();
	       musicPlayer.setMediaTime(0);
	       musicPlayer.start();
	} catch (MediaException me) {}
}

public void spawnEntities() {
 	// Iterate through level item arrays, spawning each enemy or item at nominated position
	for (int i=0; i<levelData.enemyTable[levelIndex].length; i++) {
			// Rows are x, y, kind, and every y gets the map's rowOffset added. All tables
			// together must fit MAX_ENEMIES sprites, counting kind 3 as two.
			if (levelData.enemyTable[levelIndex][i][2] == 0)
			sprites[spriteCount] = new Coin( pillImage, tileMap, levelData.enemyTable[levelIndex][i][0], levelData.enemyTable[levelIndex][i][1] + tileMap.rowOffset);
			if (levelData.enemyTable[levelIndex][i][2] == 1)
			sprites[spriteCount] = new Walker( turtleImage, tileMap, levelData.enemyTable[levelIndex][i][0], levelData.enemyTable[levelIndex][i][1] + tileMap.rowOffset);
			if (levelData.enemyTable[levelIndex][i][2] == 2)
			sprites[spriteCount] = new Floater( flowerImage, tileMap, levelData.enemyTable[levelIndex][i][0], player, levelData.enemyTable[levelIndex][i][1] + tileMap.rowOffset);
			// The bullet takes one slot and its Snake the next, and the Snake gets that bullet as
			// its cannon.
			if (levelData.enemyTable[levelIndex][i][2] == 3){
			sprites[spriteCount] = new PlayerSprite(bulletImage, tileMap, levelData.enemyTable[levelIndex][i][0], levelData.enemyTable[levelIndex][i][1] + tileMap.rowOffset);
			spriteCount++;
			sprites[spriteCount] = new Snake(snakeImage, tileMap, levelData.enemyTable[levelIndex][i][0], levelData.enemyTable[levelIndex][i][1] + tileMap.rowOffset, player,(PlayerSprite)sprites[spriteCount-1]);
			}
			spriteCount++;
	}
			for (int i=0; i<levelData.blockItemTable[levelIndex].length; i++) {
			// Rows are x, y, type, with y moved up one row. The sprite stays hidden until
			// revealBlock matches its type and column.
			sprites[spriteCount] = new Dropper(goodiesImage, tileMap, levelData.blockItemTable[levelIndex][i][0], (levelData.blockItemTable[levelIndex][i][1]-1) + tileMap.rowOffset);
			sprites[spriteCount].setVisible(false); //Invisible until blocked struck
			sprites[spriteCount].setType(levelData.blockItemTable[levelIndex][i][2]);
			spriteCount++;
	}
			for (int i=0; i<levelData.platformTable[levelIndex].length; i++) {
				// Rows are x, y, range, orientation.
				platforms[platformCount] = new MovingPlatform(movingImage, tileMap, levelData.platformTable[levelIndex][i][0], levelData.platformTable[levelIndex][i][1]+tileMap.rowOffset, levelData.platformTable[levelIndex][i][2], levelData.platformTable[levelIndex][i][3]);
				platformCount++;
	}
}

public void revealBlock(int tileX, int type) {
        // Search for the sprite corresponding to the hit block and make it visible
      for (int i=0; i<spriteCount; i++) {
      		// Every matching sprite is revealed, not only the first.
      		if ((sprites[i].getType() == type) && (sprites[i].getTileX() == tileX)) {
      			sprites[i].setVisible(true);
      		}
      }
      // Type 3 also adds a coin.
      if (type == 3) {
        player.addCoins(1);
        onCoin();
      }
}

public boolean timeElapsed(int t) {
	// delay is reset only in initLevel, so the exit wait and the death wait share it.
	delay++;
	if (delay > t) return true;
	else return false;
}

public void scrollLayers(int dx) {
	// Move every layer except the first and the last one
	if (tileMap.getX() < (1)) {
			for (int i=1; i<layers.getSize()-1; i++) {
				layers.getLayerAt(i).move(dx,0);
			}
	}
}

private boolean activateSprite(int i) {
 // Append or Remove Sprite from LayerBase, depending on the visible status of the Enemy object
  if (sprites[i].isOnScreen() && sprites[i].isVisible()) {
    // Only types below 10 are added here, because type 10 sprites were appended in initLevel.
    if (( sprites[i].getType() < 10) && (!sprites[i].inDisplay)) {
     sprites[i].inDisplay = true;
     // Index 1 places the sprite just under the player.
     layers.insert(sprites[i], 1);
   }
   return true;
 }
 else {
  // A sprite that leaves the screen or is hidden is dropped from the manager and keeps its
  // position.
  if (sprites[i].inDisplay) {
   sprites[i].inDisplay = false;
   layers.remove(sprites[i]);
  }
  return false;
}
}

public void paint(Graphics g) {
    	// Paint the layers and the score display
       layers.paint( g, 0, 0 );
	hud.paint(g);
	if (paused) { // Display the pause banner
        // The last banner frame is the pause text. Zeroing bannerTimer stops the level banner.
        levelBanner.setFrame(levelBanner.getFrameSequenceLength()-1);
		levelBanner.paint( g );
		bannerTimer = 0;
      }
	// Show Level number for short period at the start of each Level
    if (bannerTimer > 0) {
	   levelBanner.paint( g );
	   --bannerTimer;
      }
	// A negative timer counts up as a delay, and reaching 0 starts the 25-paint display.
	if (bannerTimer < 0) {
	   bannerTimer++;
	   if (bannerTimer == 0) bannerTimer = 25;
      }
	// Display the game over banner when the last life is lost
	 if (gameOver) {
      		g.setColor(0,0,0);
      		g.fillRect(0,0,getWidth(),getHeight());
		// The third-to-last frame is game over, and the second-to-last is level clear.
		levelBanner.setFrame(levelBanner.getFrameSequenceLength()-3);
		levelBanner.paint( g );
                if (midlet.firstOption)
		try {
			musicPlayer.stop();
		} catch (MediaException me) {}
      }
      if (levelWon) {
	     // After level 3, the "soon" image replaces the clear banner.
	     if (levelIndex > 1) {
                g.setColor(0,0,0);
                g.fillRect(0,0,getWidth(),getHeight());
                g.drawImage(soonImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER + Graphics.VCENTER);
            }
	     else {
                levelBanner.setFrame(levelBanner.getFrameSequenceLength()-2);
		            levelBanner.paint( g );
            }
                    if (midlet.firstOption)
		    try {
			      musicPlayer.stop();

		    } catch (MediaException me) {}

        }
    // The loop thread starts on the first paint, once per screen.
    if (loopThread == null) {
        loopThread = new Thread(this);
      	loopThread.setPriority(Thread.MAX_PRIORITY);
      	loopThread.start();
    }
}

public void run() {
 	// Main Loop
    while (true) {
    if (running) {
		// Marks game screen canvas as 'dirty', identifying it as needing an update
		repaint();
		if (player.isFacingEditable()) {
			if (!player.isExiting()) {
				scrolledThisFrame = false;
				// Scroll only while the end of the map is not yet reached
				if (tileMap.getX() > -(levelData.getLevelWidth(levelIndex+1) -18) * 8) {
					// Past x 56 and heading right, the world scrolls by moveStep instead.
					// update(0) is used on scrolled frames and update(1) otherwise.
					if ((player.getX() > 56) && (!player.collidingX) && (player.facing == 1) &&
					((player.isRunning()) || (player.isSliding()))) {
						scrollLayers(-1 * player.moveStep);
						scrolledThisFrame = true;
						player.update(0);
					} else {
						player.update(1);
					}
				}
				else {
					player.update(1);
				}
			}
			player.updateAnimation();
		}
		if (player.isFacingEditable()) {
			// The clock drops by 1 per frame normally and by 20 after the exit is reached.
			timeLeft -= timeElapsed;
			// Time has run out
			if (timeLeft == 0)
			{
 				// Only an exact zero launches the player. The clamp below stops larger steps from
 				// going negative.
 				if (!player.isExiting())
 				player.launch(0);
		}
		if (timeLeft <= 0) timeLeft = 0;
			hud.drawNumber( lives, 3 );
			hud.drawNumber( player.getCoins(), 12 );
			// The clock is shown in tenths, so 1800 reads 180.
			hud.drawNumber(timeLeft/10, 22 );
				i = 0;
				while( i < platformCount ) {
					platforms[i].update();
					// This is reset per platform, so each platform checks only whether the player
					// stands on it.
					onPlatform = false;
					// The player's X must be from 10 left to 17 right of the platform, with the
					// feet (Y+20) in the platform's top 5 pixels.
					if ((player.getX() > platforms[i].getX() - 10) && (player.getX() < platforms[i].getX() + 17)
					&& (player.getY() + 20 > platforms[i].getY()) && (player.getY() + 20 < platforms[i].getY() + 5)) {
						platforms[i].setRider(player);
						onPlatform = true;
					}
				// On stepping off: clear the rider, stop sliding and nudge the player down.
				if ((!onPlatform) && (platforms[i].rider != null)) {
					platforms[i].setRider(null);
					player.setSliding(false);
					player.nudgeDown();
					player.update(0);
                }
				i++;
			}
				i = 0;
			while( i < spriteCount ) {
		    		if( activateSprite( i ) ) {
					sprites[i].update();
					if( player.overlaps( sprites[i] ) ) {
						// Types 1 to 9 are pickups and are hidden on touch. Type 1 shields the
						// player, and type 2 adds a life.
						if (( sprites[i].getType() > 0 ) && ( sprites[i].getType() < 10 )) {
							sprites[i].setVisible(false);
							if( sprites[i].getType() == 1 ) player.setShielded(true);
							if( sprites[i].getType() == 2 ) {
							lives++;
							player.setLives(lives);
							}
						}
						// Check to see if player is moving down
						else if( ( player.movingDown ) && ( sprites[i].bounceable ) && ( sprites[i].active ) ) {
							// A stomp needs the player descending. Clearing movingDown allows one
							// stomp per descent.
							sprites[i].onPlayerContact(player); // Enemy responds to the contact
							player.movingDown = false;
						}
						else if( sprites[i].harmful ) {
							// The shield absorbs one harmful hit instead of a launch. Crouching
							// also prevents the launch.
							if( !player.isShielded() ) {
								if ( !player.crouching )
								player.launch(0);
							} else {
								player.setShielded(false);

							}
						}
					}
				} else {
					// Off-screen sprites shift with the map so they are in place when they come
					// back.
					if ((scrolledThisFrame) && (sprites[i].getType() < 10))
						sprites[i].move(-1 * player.moveStep, 0);
				}
			i++;
		}
}
else {
      	// Death music plays once, and deathMusicPlayed resets in initLevel.
      	if (midlet.firstOption && !deathMusicPlayed) {
	deathMusicPlayed = true;
	try {
		musicPlayer.stop();
		deathPlayer.realize();
		deathPlayer.setMediaTime(0);
	        deathPlayer.start();
	} catch (MediaException me) { }
	}
      	// A false return from updateFlight marks the player as dead.
      	alive = player.updateFlight();
}
	    	if (!player.isFalling()) player.movingDown = false;
		if (player.isExiting()) {
			if (reachedExit == false) {
				// Re-inserting one below the end draws the player behind every layer but the
				// backdrop.
				layers.remove(player);
				layers.insert(player,layers.getSize()-1);
				reachedExit = true;
				timeElapsed = 20;
    				if (midlet.firstOption)
				try {
					musicPlayer.stop();
					winPlayer.realize();
					winPlayer.setMediaTime(0);
					winPlayer.start();
				} catch (MediaException me) { }
			}
			player.move(0,3);
			winFrames++;
			// Waits at least 5 frames and until delay passes 82.
			if ((winFrames > 4) && timeElapsed(82)) {
                    if (midlet.firstOption)
				try {
					musicPlayer.stop();
					winPlayer.stop();
				} catch (MediaException me) { }
                        reachedExit = false;
                        running = false;
                        levelWon = true;
                        coins = player.getCoins();
                        repaint();
                        serviceRepaints();
                    // This +2 and the -1 in loadLevel advance one level: index 0 becomes 2, which
                    // loads level 2 as index 1.
                    levelIndex += 2;
                    // After level 3 nothing loads, and levelWon keeps the "soon" screen showing.
                    if (levelIndex < 4) {
                        tileMap = null;
                        player = null;
                        backdrop = null;
                        backgroundImage = null;
                        System.gc();
			loadLevel(levelIndex); //Load the next Level
		}
	}
}
      if (!alive) { // Player has died
				// The player took one life off its count when it was launched.
				lives = player.getLives();
		    		if (midlet.firstOption)
			  	deathDelay = 40;
		  	else
			  	deathDelay = DEATH_TIMER;
if (timeElapsed(deathDelay)) {
            if (midlet.firstOption)
		try {
			musicPlayer.stop();
			deathPlayer.stop();
		} catch (MediaException me) { }
		  	// Game over happens only below zero, so zero lives still restarts the level.
		  	if (lives < 0) { // Game Over Scenario
				gameOver = true;
				repaint();
				running = false;
			} else {
			   if (running) {
				initLevel();
			   }
			}
		 }
		}
        try {
		// Each loop lasts about 15 ms plus the frame's work. An interrupt ends the thread.
		Thread.sleep(15);
	} catch( InterruptedException ie ) { break; }
    }
    }
}
	

    private void togglePause()
	{
		if( running )
		{
			running = false;
			paused = true;
                        if (midlet.firstOption)
			try {
				// The saved position lets the music resume where it paused.
				pauseMediaTime = musicPlayer.getMediaTime();
				musicPlayer.stop();
			} catch( MediaException me ) { }
		}
		else
		{
			running = true;
			paused = false;
                        if (midlet.firstOption)
			try {
				musicPlayer.setMediaTime(pauseMediaTime);
				musicPlayer.start();
			} catch( MediaException me ) { }
		}

		repaint();
	}

    public void onCoin() { }

    public void handleActionKey() {
		// Latches until the next key release clears actionHeld.
		if (midlet.started && !actionHeld) {
			actionHeld = true;
		}
	}

	// Scenarios for Player Sprite to Jump, duck,move left, move right
public void keyPressed(int keyCode) {
		// Movement keys are ignored while stopped or after the exit is reached.
		if (running && !player.isExiting()) {
			switch (getGameAction(keyCode)) {
			case UP:
				player.setSliding(false);
				player.setJumpHeld( true );
 				player.setFalling( true );
             		break;
			case LEFT:
				player.setFacing(-1);
				player.setSliding(false);
  			player.setRunning( true );
               		break;
			case DOWN:
				player.enterPipeOrCrouch( );
               		break;
			case RIGHT:
				player.setFacing(1);
 				player.setSliding(false);
 				player.setRunning( true );
				break;
			// GAME_A and GAME_B jump while running left and right.
			case GAME_A:
				player.setFacing(-1);
				player.setJumpHeld( true );
				player.setSliding(false);
 				player.setFalling( true );
 				player.setRunning( true );
             		break;
			case GAME_B:
				player.setFacing(1);
  				player.setJumpHeld( true );
				player.setSliding(false);
 				player.setFalling( true );
 				player.setRunning( true );
               		break;
			}
		}
		// Pause option
		if( keyCode == KEY_NUM0 ) {
			// Pause toggles only while running or already paused, so it is ignored at game over.
			if( paused ) togglePause();
			else if( running ) togglePause();
		}
		// Return to Main Menu
	if( keyCode == KEY_POUND ) {
		   if (midlet.firstOption)
			try {
				musicPlayer.stop();

			} catch( MediaException me ) { }
			// References are dropped before the reset so their memory can be reclaimed.
			running = false;
			paused = false;
			backdrop = null;
			backgroundImage = null;
			System.gc();
			midlet.resetGame();
		}
	};

public void keyReleased( int keyCode ) {
	    	// Any key release stops running and jumping and ends a crouch. During a level change
	    	// the loop thread drops the player, so a release then has none to stop.
	    	Player2 p = player;
	    	if (p != null) {
	    	p.setRunning( false );
  	p.setJumpHeld( false );
	  	p.releaseCrouch( );
	    	}
	  	actionHeld = false;
	}
}
