/*
 * Checks the history store on Robolectric's application: setUp clears MyDb's cached instance so
 * each test's getInstance starts from an empty store, then rows saved through save are listed,
 * looked up by id and deleted.
 */
package com.example.qrbarcode.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyDbTest {

    /** MyDb keeps its first instance: each test gets a fresh one on its own application. */
    public static void reset() throws Exception {
        Field field = MyDb.class.getDeclaredField("myDb");
        field.setAccessible(true);
        // The receiver is null because myDb is a static field.
        field.set(null, null);
    }

    /** Stores an entry whose every column is the text with the column's name. */
    public static void save(String text) {
        HistoryModel model = new HistoryModel();
        model.setText(text);
        model.setTime(text + " time");
        model.setPath(text + " path");
        model.setMeta(text + " meta");
        model.setFormat(text + " format");
        model.setType(text + " type");
        MyDb.getInstance(RuntimeEnvironment.getApplication()).saveHistoryModel(model);
    }

    @Before
    public void setUp() throws Exception {
        reset();
    }

    @Test
    public void savesListsFindsAndDeletesHistory() {
        MyDb db = MyDb.getInstance(RuntimeEnvironment.getApplication());
        // An empty store reports 0 as its last id.
        assertEquals(0, db.getLastHistoryId());
        save("first");
        save("second");
        // A null model adds no row, so the list below holds exactly two.
        db.saveHistoryModel(null);

        List<HistoryModel> all = db.getHistoryModels();
        assertEquals(2, all.size());
        // The list comes back in saving order, so index 1 is "second".
        HistoryModel second = all.get(1);
        assertEquals("second", second.getText());
        assertEquals("second meta", second.getMeta());
        assertEquals(second.getId(), db.getLastHistoryId());
        assertEquals("second path", db.getHistoryModel(second.getId()).getPath());
        // An id past the last gives back a model with null text, not a null model.
        assertNull(db.getHistoryModel(second.getId() + 1).getText());

        db.deleteOneHistoryModels(all.get(0).getId());
        // Once "first" is deleted, "second" moves to index 0.
        assertEquals("second", db.getHistoryModels().get(0).getText());
        assertEquals(1, db.getHistoryModels().size());
        db.deleteAllHistoryModels();
        assertTrue(db.getHistoryModels().isEmpty());
    }
}
