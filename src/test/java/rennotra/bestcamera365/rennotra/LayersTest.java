/*
 * Drives the editor's layer list and its collage with made-up touch events. The touch, drag and
 * pinch helpers build MotionEvents and dispatch them straight to a view. The editor starts from
 * TestApp.editor with the red and blue photos, and stickers are added through EditorToolsTest.
 * Each test then taps rows to select a layer, drags a row's handle to reorder or remove it, or
 * moves and scales the selected layer on the collage. The last test pans a photo cell and replaces
 * its picture through the gallery.
 */
package rennotra.bestcamera365.rennotra;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import rennotra.bestcamera365.rennotra.DragAndDrop.DragNDropListView;
import rennotra.bestcamera365.rennotra.Variables.MyView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LayersTest {
    static final int PINK = 0xFFE91E63, YELLOW = 0xFFFFC107;

    /** An event whose pointers stand at the x, y pairs given. */
    static MotionEvent touch(int action, float... xy) {
        // Values are read as x, y pairs, so an odd trailing value is ignored, and pointer ids run
        // 0, 1 and on in argument order.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Sends one DOWN at the first pair, a MOVE for each later pair and an UP at the last pair,
     * then runs the looper; a single pair, as in drag(v, 10, 10), is a tap with no MOVE.
     */
    static void drag(View view, float... path) {
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, path[0], path[1]));
        for (int i = 2; i < path.length; i += 2)
            view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, path[i], path[i + 1]));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, path[path.length - 2], path[path.length - 1]));
        TestApp.idle();
    }

    /** Two fingers 50 px apart are spread to that distance times spread, about the same centre. */
    static void pinch(View view, float spread) {
        // half is half the final finger distance: a spread of 2 gives half 50, so the fingers end
        // at x 75 and 175, 100 px apart, about x 125, the midpoint of the starting 100 and 150.
        float half = 25 * spread;
        // The pointer index sits in the action's index bits, so these POINTER_DOWN and POINTER_UP
        // actions name the second finger, index 1.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | second, 100, 100, 150, 100));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 125 - half, 100, 125 + half, 100));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | second, 125 - half, 100, 125 + half, 100));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 125 - half, 100));
    }

    /** The editor with two photos, then the yellow star and the pink circle as free layers. */
    static PhotoEditImageActivity editorWithStickers() throws Exception {
        PhotoEditImageActivity editor = TestApp.editor();
        // Sticker 1 is added before sticker 0; the next tests expect the pink one, added last, in
        // row 0 and the yellow one in row 1.
        EditorToolsTest.pick(EditorToolsTest.stickers(editor), 1);
        EditorToolsTest.pick(EditorToolsTest.stickers(editor), 0);
        return editor;
    }

    /**
     * The adapter's items are bitmaps, and a row's colour is the pixel at the centre of its
     * bitmap.
     */
    static int rowColour(DragNDropListView layers, int row) {
        return TestApp.centre((Bitmap) layers.getAdapter().getItem(row));
    }

    /**
     * Returns the centre of the row's item_layers_imgDelete view in list coordinates: the row's
     * offset plus the handle's offset plus half its size. getChildAt counts visible children, so
     * row is a visible position, not an adapter one.
     */
    static float[] handle(DragNDropListView layers, int row) {
        View item = layers.getChildAt(row);
        View handle = item.findViewById(R.id.item_layers_imgDelete);
        return new float[]{item.getLeft() + handle.getLeft() + handle.getWidth() / 2f,
                item.getTop() + handle.getTop() + handle.getHeight() / 2f};
    }

    /**
     * A tap 10 px inside the row's top left corner, then one second of looper time, so that work
     * the tap posts with a delay runs too.
     */
    static void tapRow(DragNDropListView layers, int row) {
        View item = layers.getChildAt(row);
        drag(layers, item.getLeft() + 10, item.getTop() + 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The free layer that a one-finger drag on the collage moves, found by moving it. */
    static MyView moved(Activity editor) {
        RelativeLayout content = EditorToolsTest.content(editor);
        int[] before = new int[content.getChildCount()];
        for (int i = 0; i < before.length; i++)
            before[i] = ((RelativeLayout.LayoutParams) content.getChildAt(i).getLayoutParams()).leftMargin;
        // The drag goes from (40, 40) to (60, 40), 20 px right and none down, so the selected
        // layer is the child whose left margin changes.
        drag(editor.findViewById(R.id.main_layoutMain), 40, 40, 50, 40, 60, 40);
        for (int i = 0; i < before.length; i++)
            if (((RelativeLayout.LayoutParams) content.getChildAt(i).getLayoutParams()).leftMargin != before[i])
                return (MyView) content.getChildAt(i);
        throw new AssertionError("nothing moved");
    }

    @Test
    public void aTappedRowSelectsItsLayerAndHideFoldsTheList() throws Exception {
        PhotoEditImageActivity editor = editorWithStickers();
        DragNDropListView layers = EditorToolsTest.layers(editor);

        // The second row from the top is the yellow star.
        tapRow(layers, 1);

        // Only the tapped row takes the selection colour, and the layer that a drag now moves is
        // the yellow one.
        assertEquals(0xFFFF9800, ((GradientDrawable) layers.getChildAt(1).getBackground()).getColor().getDefaultColor());
        assertEquals(0xFFD0D0D0, ((GradientDrawable) layers.getChildAt(0).getBackground()).getColor().getDefaultColor());
        assertEquals(YELLOW, TestApp.centre(moved(editor).getBitmap()));

        // The hide button must be the only ImageButton in the window; each click flips the list
        // between GONE and VISIBLE.
        ImageButton hide = TestApp.view(editor.getWindow().getDecorView(), ImageButton.class);
        hide.performClick();
        assertEquals(View.GONE, layers.getVisibility());
        hide.performClick();
        assertEquals(View.VISIBLE, layers.getVisibility());
    }

    @Test
    public void aRowDraggedByItsHandleSwapsOnAnotherRowAndOffTheListIsRemoved() throws Exception {
        PhotoEditImageActivity editor = editorWithStickers();
        DragNDropListView layers = EditorToolsTest.layers(editor);
        assertEquals(PINK, rowColour(layers, 0));
        float[] from = handle(layers, 0), to = handle(layers, 1);

        // The pink row's handle is dropped on the yellow row's handle, and the two rows change
        // places.
        drag(layers, from[0], from[1], to[0], to[1]);

        assertEquals(YELLOW, rowColour(layers, 0));
        assertEquals(PINK, rowColour(layers, 1));
        // Tapping row 1, where pink now sits, selects the pink layer, so selection follows the
        // layer and not its old row.
        tapRow(layers, 1);
        assertEquals(PINK, TestApp.centre(moved(editor).getBitmap()));

        from = handle(layers, 0);
        // Dropping the handle at x -50, off the list's left edge, removes the yellow row: two
        // stickers and two photos give four rows, leaving three.
        drag(layers, from[0], from[1], -50, from[1]);

        assertEquals(3, layers.getAdapter().getCount());
        assertEquals(PINK, rowColour(layers, 0));
        // The content holds the grid's MyViews plus the free layers, so a difference of one means
        // just the pink sticker is left as a free layer.
        assertEquals(1, TestApp.views(EditorToolsTest.content(editor), MyView.class).size()
                - TestApp.views(EditorToolsTest.grid(editor), MyView.class).size());
        tapRow(layers, 0);
        assertEquals(PINK, TestApp.centre(moved(editor).getBitmap()));

        // Row 1 is now a photo cell; dragging it off the list leaves the count at three, so cell
        // rows are not removed this way.
        float[] cell = handle(layers, 1);
        drag(layers, cell[0], cell[1], -50, cell[1]);
        assertEquals(3, layers.getAdapter().getCount());
    }

    @Test
    public void aSelectedStickerMovesWithOneFingerAndScalesWithTwo() throws Exception {
        PhotoEditImageActivity editor = TestApp.editor();
        View collage = editor.findViewById(R.id.main_layoutMain);
        // This pinch comes before any sticker exists; the yellow sticker added afterwards is still
        // expected at width 120 below.
        pinch(collage, 2);
        EditorToolsTest.pick(EditorToolsTest.stickers(editor), 1);
        EditorToolsTest.pick(EditorToolsTest.stickers(editor), 0);
        RelativeLayout content = EditorToolsTest.content(editor);
        // The stickers are the last two children of the content, yellow added first; pink, added
        // last, is the layer the first drag moves.
        MyView yellow = (MyView) content.getChildAt(content.getChildCount() - 2);
        MyView pink = (MyView) content.getChildAt(content.getChildCount() - 1);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pink.getLayoutParams();

        // The finger moves from (50, 50) to (80, 90), an offset of 30 and 40, which the pink
        // layer's margins are expected to equal.
        drag(collage, 50, 50, 65, 60, 80, 90);
        assertEquals(30, params.leftMargin);
        assertEquals(40, params.topMargin);

        // Spreading the fingers to twice their distance gives pink a width of 240; after row 1,
        // the yellow layer, is selected, a spread of 1 leaves yellow at 120.
        pinch(collage, 2);
        assertEquals(240, pink.getImageWidth());
        tapRow(EditorToolsTest.layers(editor), 1);
        pinch(collage, 1);
        assertEquals(120, yellow.getImageWidth());
        assertEquals(YELLOW, TestApp.centre(yellow.getBitmap()));
    }

    @Test
    public void aLayerAddedWhileTheFirstRowIsScrolledAwayJoinsTheList() throws Exception {
        PhotoEditImageActivity editor = TestApp.editor();
        DragNDropListView layers = EditorToolsTest.layers(editor);
        // Stickers are added until the last row is off screen, so the list is taller than its
        // window.
        while (layers.getLastVisiblePosition() == layers.getAdapter().getCount() - 1)
            EditorToolsTest.pick(EditorToolsTest.stickers(editor), 0);
        // Scrolling to the last row pushes row 0 out of view, which the next line checks.
        layers.setSelection(layers.getAdapter().getCount() - 1);
        TestApp.idle();
        assertTrue(layers.getFirstVisiblePosition() > 0);
        int count = layers.getAdapter().getCount();

        EditorToolsTest.pick(EditorToolsTest.stickers(editor), 1);

        assertEquals(count + 1, layers.getAdapter().getCount());
        // The new yellow sticker still goes to row 0, even though that row is not on screen when
        // it is added.
        assertEquals(YELLOW, rowColour(layers, 0));
    }

    @Test
    public void aSelectedCellPansItsPhotoAndALongPressReplacesIt() throws Exception {
        PhotoEditImageActivity editor = TestApp.editor();
        // green.png goes into Pictures after the editor has opened, as the picture the gallery
        // will offer for the replacement.
        TestApp.photo("Pictures", "green.png", Color.GREEN);
        DragNDropListView layers = EditorToolsTest.layers(editor);
        View cell = editor.getFragmentManager().findFragmentByTag("frag_frame_part_0").getView();
        // The red photo's row is found by the colour of its bitmap; if no row were red, row would
        // stay -1 and tapRow would get no child.
        int row = -1;
        for (int i = 0; i < layers.getAdapter().getCount(); i++)
            if (rowColour(layers, i) == Color.RED)
                row = i;
        tapRow(layers, row);

        Bitmap before = TestApp.draw(cell);
        // A drag of 60 px to the right pans the photo, so at x 12, near the cell's left edge, red
        // gives way to white.
        drag(cell, 60, 60, 80, 60, 100, 60, 120, 60);
        Bitmap after = TestApp.draw(cell);
        assertEquals(Color.RED, before.getPixel(12, cell.getHeight() / 2));
        assertEquals(Color.WHITE, after.getPixel(12, cell.getHeight() / 2));

        // The finger stays down for two seconds of looper time, which counts as a long press; the
        // editor then asks for one picture through the isSingle extra.
        cell.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 60, 60));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        cell.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 60, 60));
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertTrue(request.getBooleanExtra("isSingle", false));

        // The gallery opens on that request, index 2 is tapped and Next pressed, and the gallery's
        // result goes back to the editor as the answer to its request.
        GalleryActivity gallery = GalleryActivityTest.gallery(request, PhotoEditImageActivity.class);
        GalleryActivityTest.tap(gallery, 2);
        EditorToolsTest.click(gallery, R.id.gallery_btnNext);
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
        TestApp.idle();

        // The cell and its row show the new green photo, and the other row stays blue.
        assertEquals(Color.GREEN, TestApp.centre(TestApp.view(cell, MyView.class).getBitmap()));
        assertEquals(Color.GREEN, rowColour(layers, row));
        assertEquals(Color.BLUE, rowColour(layers, 1 - row));
    }
}
