/*
 * Exits through the menu's Exit command and reads back the options record store. It checks that
 * the MIDlet is no longer current after exit, and that saving again rewrites the single record
 * instead of adding another.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    private static byte[] onlyRecord() throws Exception {
        RecordStore store = RecordStore.openRecordStore("sm55opts", false);
        try {
            // Exactly one record must exist, so a second save that appended a record would fail
            // here.
            assertEquals(1, store.getNumRecords());
            return store.enumerateRecords(null, null, false).nextRecord();
        } finally {
            store.closeRecordStore();
        }
    }

    @Test
    public void exitWritesTheOptionsAndASecondSaveReplacesThem() throws Exception {
        OptionsTest.setAudio(false);
        Phone.menu.commandAction(Phone.menu.exitCommand, Phone.menu);
        assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
        assertArrayEquals(new byte[] {1, 0, 1, 0}, onlyRecord());
        Phone.midlet.secondOption = false;
        Phone.midlet.saveOptions();
        // Only the third byte changes when secondOption goes false.
        assertArrayEquals(new byte[] {1, 0, 0, 0}, onlyRecord());
    }
}
