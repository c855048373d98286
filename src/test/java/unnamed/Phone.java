package unnamed;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import minedex.SpriteTest;

/** Boots the MIDlet in MicroEmulator inside the test JVM, as the phone does, and drives it. */
final class Phone {
    static SpriteTest midlet;
    static MenuCanvas menu;

    static synchronized void boot() {
        if (midlet == null) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "minedex.SpriteTest"});
            midlet = (SpriteTest) MIDletBridge.getCurrentMIDlet();
            until(() -> current() instanceof MenuCanvas, "the menu to show");
            menu = (MenuCanvas) current();
        }
    }

    static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /**
     * Leaves a game on screen with # (or else returns to the menu), enters the level code if asked,
     * chooses Start Game and waits for the phone's own paint to start the loop thread.
     */
    static GameScreen startGame(boolean levelCode) {
        boot();
        if (current() instanceof GameScreen) {
            leave((GameScreen) current());
        } else {
            midlet.resetGame();
            settle();
        }
        if (levelCode) {
            int[] code = {Canvas.UP, Canvas.RIGHT, Canvas.DOWN, Canvas.FIRE};
            for (int i = 0; i < code.length; i++) {
                menu.keyPressed(menu.getKeyCode(code[i]));
            }
        }
        menu.commandAction(menu.startCommand, menu);
        until(() -> current() instanceof GameScreen, "the game to show");
        GameScreen game = (GameScreen) current();
        until(() -> game.loopThread != null, "the loop to start");
        return game;
    }

    static Graphics screen() {
        return Image.createImage(menu.getWidth(), menu.getHeight()).getGraphics();
    }

    static void press(GameScreen game, int action) {
        game.keyPressed(game.getKeyCode(action));
    }

    static void tap(GameScreen game, int keyCode) {
        game.keyPressed(keyCode);
        game.keyReleased(keyCode);
    }

    /** Leaves the game with #, as a player does, and lets the menu show and the frame in flight end. */
    static void leave(GameScreen game) {
        game.keyPressed(Canvas.KEY_POUND);
        until(() -> current() instanceof MenuCanvas, "the menu");
        settle();
        sleep(50);
    }

    /**
     * Waits until the phone's event thread has shown the screen last set, with the hide event that
     * this queues for the screen before it, so no command change races the test's own.
     */
    static void settle() {
        Display display = Display.getDisplay(midlet);
        AtomicBoolean done = new AtomicBoolean();
        display.callSerially(() -> display.callSerially(() -> done.set(true)));
        until(done::get, "the screen to show");
    }

    /** Pauses the loop with key 0, lets the caller arrange the scene, and resumes it. */
    static void whilePaused(GameScreen game, Runnable arrange) {
        tap(game, Canvas.KEY_NUM0);
        until(() -> game.paused, "the pause");
        sleep(50);
        arrange.run();
        tap(game, Canvas.KEY_NUM0);
    }

    /** Hides every enemy and item of the level, so the player meets only what a test places. */
    static void hideSprites(GameScreen game) {
        for (int i = 0; i < game.spriteCount; i++) {
            game.sprites[i].setVisible(false);
        }
    }

    static void place(Player2 player, int x, int y) {
        player.posX = x;
        player.posY = y;
        player.jumpBaseY = y;
        player.setPosition(x, y);
    }

    /** The commands that the phone shows for a screen, read from MicroEmulator's own list. */
    static Command[] commands(Displayable d) throws Exception {
        Method m = Displayable.class.getDeclaredMethod("getCommands");
        m.setAccessible(true);
        Vector<?> commands = (Vector<?>) m.invoke(d);
        Command[] result = new Command[commands.size()];
        commands.copyInto(result);
        return result;
    }

    static void until(BooleanSupplier condition, String what) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            sleep(10);
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
