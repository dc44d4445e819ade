/*
 * Checks FrameCreator's frames for each photo count from 1 to 6. Every index in a count's band of
 * BANDS must build a layout tree with that many leaf cells. A shape string per frame then lets the
 * test compare sets: 400 calls to createFrameWithPhotoNum must give exactly the shapes of that
 * band.
 */
package rennotra.bestcamera365.rennotra.Variables;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FrameCreatorTest {
    /** The first frame of each photo count, 1 to 6, and the end of the last band. */
    static final int[] BANDS = {1, 2, 23, 37, 56, 65, 71};

    /**
     * Counts the leaves of the tree recursively; a child counts as one cell and a group as the sum
     * of its sub-items.
     */
    static int cells(LayoutItem item) {
        if (item.is_Child())
            return 1;
        int cells = 0;
        for (LayoutItem sub : item.get_subItems())
            cells += cells(sub);
        return cells;
    }

    /** The frame's layout tree written out, so that two frames can be told apart. */
    static String shape(LayoutItem item) {
        ViewGroup.LayoutParams params = item.get_layoutParams();
        // Each level writes its linear flag, orientation and size, then weight, margins and
        // RelativeLayout rules when its params carry them; children nest in brackets, so the same
        // nodes in another order give another string.
        StringBuilder shape = new StringBuilder(item.is_isLinearLayout() + " " + item.is_isHorizontal()
                + " " + params.width + "x" + params.height);
        if (params instanceof LinearLayout.LayoutParams)
            shape.append(" w").append(((LinearLayout.LayoutParams) params).weight);
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            shape.append(" m").append(margins.leftMargin).append(',').append(margins.topMargin)
                    .append(',').append(margins.rightMargin).append(',').append(margins.bottomMargin);
        }
        if (params instanceof RelativeLayout.LayoutParams)
            shape.append(Arrays.toString(((RelativeLayout.LayoutParams) params).getRules()));
        shape.append('[');
        if (!item.is_Child())
            for (LayoutItem sub : item.get_subItems())
                shape.append(shape(sub));
        return shape.append(']').toString();
    }

    @Test
    public void everyFrameHasOneCellPerPhotoAndAnyFrameOfTheBandCanBePicked() {
        FrameCreator creator = new FrameCreator();
        for (int photos = 1; photos <= 6; photos++) {
            Set<String> band = new HashSet<>();
            // The band for p photos runs from BANDS[p-1] up to but not including BANDS[p]: for 3
            // photos that is frames 23 to 36, fourteen in all.
            for (int index = BANDS[photos - 1]; index < BANDS[photos]; index++) {
                LayoutItem frame = creator.createFrame(index);
                assertEquals("frame " + index, photos, cells(frame));
                band.add(shape(frame));
            }
            Set<String> picked = new HashSet<>();
            // The sets are equal only if 400 calls reach every distinct shape in the band and
            // return none from outside it.
            for (int i = 0; i < 400; i++)
                picked.add(shape(creator.createFrameWithPhotoNum(photos)));
            assertEquals(band, picked);
        }
    }
}
