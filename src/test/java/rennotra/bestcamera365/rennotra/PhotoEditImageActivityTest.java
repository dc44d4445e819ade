/*
 * Opens the editor on the red and blue photos and checks that collage cells 0 and 1 show them in
 * that order and that the layer list has two rows, both laid out.
 */
package rennotra.bestcamera365.rennotra;

import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rennotra.bestcamera365.rennotra.DragAndDrop.DragNDropListView;
import rennotra.bestcamera365.rennotra.Variables.MyView;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditImageActivityTest {

    /**
     * Each collage cell is a fragment tagged frag_frame_part_ plus its index, and TestApp.view
     * throws unless the cell holds exactly one MyView.
     */
    static MyView cell(PhotoEditImageActivity editor, int index) {
        View cell = editor.getFragmentManager().findFragmentByTag("frag_frame_part_" + index).getView();
        return TestApp.view(cell, MyView.class);
    }

    @Test
    public void collageShowsOneCellPerPhotoAndListsEachInTheLayerPanel() throws Exception {
        PhotoEditImageActivity editor = TestApp.editor();

        assertEquals(Color.RED, TestApp.centre(cell(editor, 0).getBitmap()));
        assertEquals(Color.BLUE, TestApp.centre(cell(editor, 1).getBitmap()));
        DragNDropListView layers = TestApp.view(editor.getWindow().getDecorView(), DragNDropListView.class);
        assertEquals(2, layers.getAdapter().getCount());
        // The child count shows that both rows were laid out on screen, not only held by the
        // adapter.
        assertEquals(2, layers.getChildCount());
    }
}
