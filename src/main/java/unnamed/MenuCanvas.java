/*
 * A main-menu screen that draws a splash image, optionally covered by a loading picture or an
 * about banner, and plays or stops splash music according to the game's firstOption flag. Commands
 * added by showCommands arrive in commandAction: Start shows the loading picture, forces that
 * paint, stops the music and calls the game's startGame; About toggles the banner; Options and
 * Exit hand off to the game. keyPressed tracks an UP, RIGHT, DOWN, FIRE sequence that sets the
 * game's level to 3.
 */
package unnamed;

import minedex.SpriteTest;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public class MenuCanvas extends Canvas implements CommandListener {

	public Image splashImage = null;
	public Image loadingImage = null;
	public boolean showLoading = false;
	public boolean showAbout = false;
	public Player splashMusic;

	public SpriteTest game;

	/**
	 * commandAction identifies commands by comparing getLabel() with these constants using ==,
	 * that is, by identity of the String objects.
	 */
	public static final String EXIT_TEXT = MenuStrings.EXIT_EN;
	public static final String START_TEXT = MenuStrings.START_GAME_EN;
	public static final String OPTIONS_TEXT = MenuStrings.OPTIONS_EN;
	public static final String ABOUT_TEXT = MenuStrings.ABOUT_EN;

	public Command startCommand = new Command(START_TEXT, Command.SCREEN, 0);

	/** Exit command */
	public Command exitCommand = new Command(EXIT_TEXT, Command.SCREEN, 0);

	public Command aboutCommand = new Command(ABOUT_TEXT, Command.SCREEN, 0);

	public Command optionsCommand = new Command(OPTIONS_TEXT,
			Command.SCREEN, 0);

	/** Progress in the UP, RIGHT, DOWN, FIRE key sequence */
	public int keySequenceStep = 0;

	public MenuCanvas(SpriteTest sGame) {

		// If a load fails, the exception is printed and that image field stays null.
		try {
			splashImage = Image.createImage("/images/splash.png");
			loadingImage = Image.createImage("/images/load.png");
		} catch (Exception e) {
			System.out.println(e.toString());
		}

		game = sGame;

		this.setCommandListener(this);

		// The MIDI player is only created here; paint realizes, rewinds and starts it.
		try {
			splashMusic = Manager.createPlayer(this.getClass()
					.getResourceAsStream("/audio/splash.mid"),
					"audio/midi");

		} catch (IOException e) {
			System.out.println("HIBA " + e.toString());
		} catch (MediaException e) {
			System.out.println(e.toString());
		}

	}

	/**
	 * Leaves full-screen mode and adds the four menu commands; hideCommands reverses both steps.
	 */
	public void showCommands() {
		this.setFullScreenMode(false);
		this.addCommand(startCommand);
		this.addCommand(optionsCommand);
		this.addCommand(aboutCommand);
		this.addCommand(exitCommand);
	}

	public void hideCommands() {
		this.setFullScreenMode(true);
		this.removeCommand(startCommand);
		this.removeCommand(optionsCommand);
		this.removeCommand(aboutCommand);
		this.removeCommand(exitCommand);
	}

	public void paint(Graphics g) {
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());

		g.drawImage(splashImage, 0, 0, Graphics.TOP | Graphics.LEFT);

		g.setColor(0, 0, 0);

		// The loading screen covers the whole canvas and clears showAbout, so the banner is not
		// drawn over it and stays closed afterwards.
		if (showLoading) {
			showAbout = false;
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, this.getWidth(), this.getHeight());
			g.setColor(255, 255, 255);
			g.drawImage(loadingImage, this.getWidth() / 2,
					this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
		}

		// The banner fills the top 53 pixels and holds four centred text lines, starting at y 1
		// and spaced 13 pixels apart.
		if (showAbout) {
			g.setColor(0, 0, 150);
			g.fillRect(0, 0, this.getWidth(), 53);
			g.setColor(255, 255, 0);
			g.drawString(MenuStrings.VERSION_EN + "1.05", this.getWidth()/2, 1, Graphics.TOP | Graphics.HCENTER);
			g.setColor(255, 255, 255);
			g.drawString("Studio Nord 2003-04", this.getWidth()/2, 14, Graphics.TOP | Graphics.HCENTER);
			g.drawString("www.studionord.example", this.getWidth()/2, 27, Graphics.TOP | Graphics.HCENTER);
			g.drawString(MenuStrings.GFX_CREDIT, this.getWidth()/2, 40, Graphics.TOP | Graphics.HCENTER);
		}

		// Any exception from the player is swallowed, including the NullPointerException when
		// splashMusic was never created.
		try {

			// With Audio on every repaint rewinds and restarts the splash music; with Audio
			// off it is stopped.
			if (!game.firstOption)
				splashMusic.stop();
			else {
				splashMusic.realize();

				splashMusic.setMediaTime(0);
				splashMusic.start();
			}

		} catch (Exception e) {}

	}

	public void keyPressed(int keyCode) {

		// Each direction advances the step only from the step before it, and any out-of-order key
		// of the four resets it to 0. For example, UP then UP leaves step 0, because UP advances
		// only from 0. Other game actions leave the step unchanged.
		switch (getGameAction(keyCode)) {
		case Canvas.UP:
			if (keySequenceStep == 0)
				keySequenceStep = 1;
			else
				keySequenceStep = 0;
			break;
		case Canvas.RIGHT:
			if (keySequenceStep == 1)
				keySequenceStep = 2;
			else
				keySequenceStep = 0;
			break;
		case Canvas.DOWN:
			if (keySequenceStep == 2)
				keySequenceStep = 3;
			else
				keySequenceStep = 0;
			break;
		case Canvas.FIRE:
			if (keySequenceStep == 3) {
				// Completing the sequence only sets the game's level field to 3; starting the game
				// is left to the Start command.
				game.level = 3;
				keySequenceStep = 0;
			} else
				keySequenceStep = 0;
			break;
		default:
			break;
		}

		// Any key, including one that is part of the sequence, closes an open about banner.
		if (showAbout) {
			showAbout = false;
			this.repaint();
		}

	}

	public void commandAction(Command c, Displayable d) {
		String label = c.getLabel();
		if (label == EXIT_TEXT) {
			game.destroyApp(false);
		} else if (label == START_TEXT) {
			// serviceRepaints waits until the loading picture has been painted, so it is on screen
			// before startGame is called.
			showLoading = true;

			this.hideCommands();

			this.repaint();
			this.serviceRepaints();

			// The music is stopped after the forced repaint, because paint restarts it whenever
			// audio is on.
			try {
				splashMusic.stop();
			} catch (Exception e) {}

			game.startGame();

		} else if (label == ABOUT_TEXT) {
			showAbout = !showAbout;
			this.repaint();

		} else if (label == OPTIONS_TEXT) {
			game.showOptions();
		}
	}

}
