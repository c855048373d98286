package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class ExitTest {

    private static byte[] onlyRecord() throws Exception {
        RecordStore store = RecordStore.openRecordStore("sm55opts", false);
        try {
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
        assertArrayEquals(new byte[] {1, 0, 1, 0}, onlyRecord());
        Phone.midlet.secondOption = false;
        Phone.midlet.saveOptions();
        assertArrayEquals(new byte[] {1, 0, 0, 0}, onlyRecord());
    }
}
