/*
 * Runs the game's MIDlet: it shows the menu canvas, the two-item options list and the game screen,
 * and saves the option flags to a record store. startApp must run first, because every other
 * screen change goes through the display it fetches. resetGame is the common return path, used at
 * startup and after the options list closes. startGame builds the game screen once and then only
 * resets its counters and reloads the level. destroyApp writes the flags before the MIDlet ends.
 */
package minedex;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

import unnamed.GameScreen;
import unnamed.MenuCanvas;
import unnamed.MenuStrings;

public class SpriteTest extends MIDlet implements CommandListener {
    private Display display;
    private GameScreen gameScreen;
    /**
     * Built when the MIDlet is constructed and reused on every return to the menu.
     */
    private MenuCanvas menuCanvas = new MenuCanvas(this);

    /**
     * firstOption and secondOption back checkboxes 0 and 1 of the options list; thirdOption has no
     * checkbox and is cleared whenever that list closes.
     */
    public boolean firstOption = true;
    public boolean started = false;
    public boolean secondOption = true;
    public boolean thirdOption = false;

    public static String recordStoreName = "sm55opts";
    public static RecordStore recordStore = null;
    /**
     * Holds the bytes of the last record written by saveOptions.
     */
    public static byte[] recordData;

    /**
     * resetGame sets this back to 1, and startGame loads whatever value it holds.
     */
    public int level = 1;
    private List optionsList;

    /**
     * The order must match indices 0 and 1, which showOptions and commandAction use for
     * firstOption and secondOption.
     */
    private static final String[] optionLabels = {
        MenuStrings.AUDIO_EN,
        MenuStrings.VIBRA_SHORT_EN
    };

    /**
     * Writes the options first, while the MIDlet is still running.
     */
    public void destroyApp(boolean unconditional) {
        saveOptions();
        display.setCurrent(null);
        notifyDestroyed();
    }

    public void pauseApp() {
    }

    public void startGame() {
        // Assets are loaded only on the first start; later starts reuse the screen and just reset
        // coins, lives and the level.
        if (gameScreen == null) {
            gameScreen = new GameScreen(this);
            gameScreen.loadAssets();
        }
        gameScreen.coins = 0;
        gameScreen.lives = GameScreen.INITIAL_LIVES;
        gameScreen.loadLevel(level);
        display.setCurrent(gameScreen);
    }

    public void showOptions() {
        // A fresh list each time, so its checkboxes start from the current flags.
        optionsList = new List(MenuStrings.OPTIONS_EN, List.MULTIPLE, optionLabels, null);
        optionsList.addCommand(new Command("Back", Command.BACK, 2));
        optionsList.setCommandListener(this);
        optionsList.setSelectedIndex(0, firstOption);
        optionsList.setSelectedIndex(1, secondOption);
        display.setCurrent(optionsList);
    }

    public void commandAction(Command command, Displayable displayable) {
        // Only BACK is handled: all flags are cleared, then each checked box sets its own flag
        // again.
        if (command.getCommandType() == Command.BACK) {
            firstOption = false;
            secondOption = false;
            thirdOption = false;
            if (optionsList.isSelected(0)) {
                firstOption = true;
            }
            if (optionsList.isSelected(1)) {
                secondOption = true;
            }
            resetGame();
        }
    }

    public void resetGame() {
        // Clears the menu canvas's loading, about and key-sequence state so the menu opens
        // plainly.
        System.gc();
        menuCanvas.showLoading = false;
        menuCanvas.showAbout = false;
        menuCanvas.keySequenceStep = 0;
        level = 1;
        menuCanvas.showCommands();
        display.setCurrent(menuCanvas);
    }

    public void startApp() {
        // Must be set before resetGame, which calls display.setCurrent.
        display = Display.getDisplay(this);
        resetGame();
    }

    public void saveOptions() {
        try {
            // The store is created if it does not exist yet.
            // The record is four booleans (four bytes): a leading true, then the three option
            // flags.
            recordStore = RecordStore.openRecordStore(recordStoreName, true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            System.out.println("here");
            try {
                dos.writeBoolean(true);
                dos.writeBoolean(firstOption);
                dos.writeBoolean(secondOption);
                dos.writeBoolean(thirdOption);
                recordData = baos.toByteArray();
                // An empty store gets the record added directly; otherwise the store is deleted
                // and recreated, so it keeps a single record.
                if (recordStore.getNumRecords() == 0) {
                    recordStore.addRecord(recordData, 0, recordData.length);
                } else {
                    recordStore.closeRecordStore();
                    RecordStore.deleteRecordStore(recordStoreName);
                    recordStore = RecordStore.openRecordStore(recordStoreName, true);
                    recordStore.addRecord(recordData, 0, recordData.length);
                }
                recordStore.closeRecordStore();
            } catch (IOException e) {
            }
        } catch (RecordStoreNotFoundException e) {
        } catch (RecordStoreException e) {
        }
    }
}
