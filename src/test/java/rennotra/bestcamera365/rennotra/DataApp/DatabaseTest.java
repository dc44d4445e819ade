/*
 * Checks Database on a fresh Robolectric store. Max ids start at 0, and insert returns the id it
 * was given, or -1 for a repeated id. Lookups by type append paths in insertion order, and the max
 * id tracks the highest id inserted.
 */
package rennotra.bestcamera365.rennotra.DataApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void framesAndStickersComeBackByTypeWithUniqueIdsAndTheirMaxId() {
        Database db = new Database(RuntimeEnvironment.getApplication()).open();
        assertEquals(0, db.get_Frame_MaxId());
        assertEquals(0, db.get_Sticker_MaxId());

        assertEquals(4, db.insert_Frame("4", "ring", "assets://frames/frame1.png", "3"));
        assertEquals(9, db.insert_Frame("9", "blue", "assets://frames/frame2.png", "4"));
        // Reusing id 4 is rejected even though the other values differ.
        assertEquals(-1, db.insert_Frame("4", "again", "assets://frames/frame2.png", "3"));
        assertEquals(2, db.insert_Sticker("2", "star", "assets://stickers/sticker2.png", "4"));
        assertEquals(7, db.insert_Sticker("7", "heart", "assets://stickers/sticker1.png", "4"));

        ArrayList<String> frames = new ArrayList<>();
        // The last argument of insert is the type matched here; only the ring frame has type 3.
        db.get_Frame(3, frames);
        assertEquals(Arrays.asList("assets://frames/frame1.png"), frames);
        ArrayList<String> stickers = new ArrayList<>();
        db.get_Sticker(4, stickers);
        assertEquals(Arrays.asList("assets://stickers/sticker2.png", "assets://stickers/sticker1.png"), stickers);
        // No sticker has type 3, so nothing is appended and the two earlier entries remain;
        // get_Sticker adds to the list and does not replace it.
        db.get_Sticker(3, stickers);
        assertEquals(2, stickers.size());
        // 9 is the largest frame id, even though the rejected 4 was tried after it.
        assertEquals(9, db.get_Frame_MaxId());
        assertEquals(7, db.get_Sticker_MaxId());
        db.close();
    }
}
