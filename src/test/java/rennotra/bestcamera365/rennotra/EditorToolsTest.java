/*
 * Drives PhotoEditImageActivity's toolbar under Robolectric: each test opens a tool, picks from
 * its popup or dialog, and checks the collage views and the layer list. The helpers find views by
 * structure. The collage is the first RelativeLayout inside main_layoutMain; its child 0 is the
 * grid of cell containers tagged "Fragment container", its child 1 is the frame overlay, and new
 * layers are appended after these. Editors come from TestApp with generated photos, and
 * TestApp.idle is called after each action whose effect is checked.
 */
package rennotra.bestcamera365.rennotra;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import it.sephiroth.android.library.widget.HListView;
import rennotra.bestcamera365.rennotra.DragAndDrop.DragNDropListView;
import rennotra.bestcamera365.rennotra.Variables.MyView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorToolsTest {

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestApp.idle();
    }

    static View popup() {
        // Reads the most recent popup shown anywhere in the app, so it relies on the tool just
        // clicked having opened one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static boolean popupShowing() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing();
    }

    /** The items that a horizontal list shows. */
    static List<View> items(HListView list) {
        // Only the list's first child is read, so every item has to sit inside that one row view.
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        List<View> items = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++)
            items.add(row.getChildAt(i));
        return items;
    }

    static void pick(HListView list, int position) {
        items(list).get(position).performClick();
        TestApp.idle();
    }

    /** The collage: the grid of cells, the frame overlay and the free layers. */
    static RelativeLayout content(Activity editor) {
        ViewGroup main = editor.findViewById(R.id.main_layoutMain);
        // The first RelativeLayout child wins, even if other RelativeLayouts follow it.
        for (int i = 0; i < main.getChildCount(); i++)
            if (main.getChildAt(i) instanceof RelativeLayout)
                return (RelativeLayout) main.getChildAt(i);
        throw new AssertionError("no collage");
    }

    static RelativeLayout grid(Activity editor) {
        return (RelativeLayout) content(editor).getChildAt(0);
    }

    static List<View> cells(Activity editor) {
        List<View> cells = new ArrayList<>();
        // Of the RelativeLayouts that TestApp.views returns under the grid, only those carrying
        // this tag count as cells.
        for (RelativeLayout layout : TestApp.views(grid(editor), RelativeLayout.class))
            if ("Fragment container".equals(layout.getTag()))
                cells.add(layout);
        return cells;
    }

    static DragNDropListView layers(Activity editor) {
        return TestApp.view(editor.getWindow().getDecorView(), DragNDropListView.class);
    }

    @Test
    public void gridListsTheFramesForThePhotoCountAndRebuildsTheCells() throws Exception {
        PhotoEditImageActivity editor = TestApp.editor(TestApp.photo("DCIM", "a.png", Color.RED),
                TestApp.photo("DCIM", "b.png", Color.GREEN), TestApp.photo("DCIM", "c.png", Color.BLUE));
        click(editor, R.id.main_btn_scroll_grid);
        List<View> frames = items(TestApp.view(popup(), HListView.class));
        // Three photos offer 14 frame layouts.
        assertEquals(14, frames.size());

        // Layout 4 for three photos is a horizontal row whose first part stacks two cells
        // vertically and whose second part is a single cell, as the checks below trace.
        frames.get(4).performClick();
        TestApp.idle();

        assertFalse(popupShowing());
        assertEquals(3, cells(editor).size());
        LinearLayout root = (LinearLayout) grid(editor).getChildAt(0);
        assertEquals(LinearLayout.HORIZONTAL, root.getOrientation());
        LinearLayout pair = (LinearLayout) root.getChildAt(0);
        assertEquals(LinearLayout.VERTICAL, pair.getOrientation());
        assertEquals(2, pair.getChildCount());
        assertEquals("Fragment container", root.getChildAt(1).getTag());
        // Each cell adds one entry to the layer list.
        assertEquals(3, layers(editor).getAdapter().getCount());
    }

    @Test
    public void backgroundTakesAColourOrTilesAPatternAndBackStepsOut() throws Exception {
        PhotoEditImageActivity editor = TestApp.editor();
        click(editor, R.id.main_btn_scroll_background);
        HListView patterns = popup().findViewById(R.id.background_lv_pattern);
        HListView colours = popup().findViewById(R.id.background_lv_color);
        assertEquals(4, items(patterns).size());

        // Pattern 0 opens the colour list in place of the patterns, and colour 7 then sets a plain
        // ColorDrawable of Color.BLUE.
        pick(patterns, 0);
        assertEquals(View.VISIBLE, colours.getVisibility());
        assertEquals(View.GONE, patterns.getVisibility());
        pick(colours, 7);
        assertEquals(Color.BLUE, ((ColorDrawable) content(editor).getBackground()).getColor());

        // Back first returns from the colours to the patterns; a second back closes the popup.
        popup().findViewById(R.id.background_btnBack).performClick();
        assertEquals(View.VISIBLE, patterns.getVisibility());
        // Pattern 1 becomes a tiled bitmap: the same value at (12,12) and at three and two
        // 24-pixel steps further on shows that it repeats, and (0,0) is fully transparent.
        pick(patterns, 1);
        Bitmap tiled = ((BitmapDrawable) content(editor).getBackground()).getBitmap();
        assertEquals(0xFFE53935, tiled.getPixel(12, 12));
        assertEquals(0xFFE53935, tiled.getPixel(12 + 24 * 3, 12 + 24 * 2));
        assertEquals(0, tiled.getPixel(0, 0));

        popup().findViewById(R.id.background_btnBack).performClick();
        assertFalse(popupShowing());
    }

    @Test
    public void frameListsTheAssetFramesAndLaysThePickedOneOverTheCells() throws Exception {
        PhotoEditImageActivity editor = TestApp.editor();
        click(editor, R.id.main_btn_scroll_frame);
        List<View> frames = items(TestApp.view(popup(), HListView.class));
        assertEquals(2, frames.size());

        // Frame 1 is placed as the collage's second child; its edge pixel is opaque and its centre
        // reads 0, so the cells show through the middle.
        frames.get(1).performClick();
        TestApp.idle();

        ImageView overlay = (ImageView) content(editor).getChildAt(1);
        Bitmap ring = ((BitmapDrawable) overlay.getDrawable()).getBitmap();
        assertEquals(0xFF1565C0, ring.getPixel(5, 5));
        assertEquals(0, TestApp.centre(ring));
        assertFalse(popupShowing());
    }

    @Test
    public void borderSlidersSetCellPaddingGridMarginAndRedrawTheRoundedCells() throws Exception {
        PhotoEditImageActivity editor = TestApp.editor();
        click(editor, R.id.main_btn_scroll_grid);
        pick(TestApp.view(popup(), HListView.class), 0);
        pick(stickers(editor), 0);
        click(editor, R.id.main_btn_scroll_border);
        // The cell examined is the first container after grid 0 was applied and sticker 0 added.
        MyView cell = TestApp.view(cells(editor).get(0), MyView.class);

        ((SeekBar) popup().findViewById(R.id.border_seek_padding)).setProgress(30);
        // Padding 30 becomes a 30-pixel left margin on every cell container.
        TestApp.idle();
        for (View container : cells(editor))
            assertEquals(30, ((ViewGroup.MarginLayoutParams) container.getLayoutParams()).leftMargin);

        ((SeekBar) popup().findViewById(R.id.border_seek_margin)).setProgress(20);
        // Margin 20 sets the grid's left and right margins, while its top margin stays at 10.
        TestApp.idle();
        ViewGroup.MarginLayoutParams grid = (ViewGroup.MarginLayoutParams) grid(editor).getLayoutParams();
        assertEquals(20, grid.leftMargin);
        assertEquals(20, grid.rightMargin);
        assertEquals(10, grid.topMargin);

        // Cleared so the next check sees only the invalidation caused by the radius slider, which
        // happens within setProgress and before any idle.
        shadowOf(cell).clearWasInvalidated();
        ((SeekBar) popup().findViewById(R.id.border_seek_radius)).setProgress(40);
        assertTrue(shadowOf(cell).wasInvalidated());
        TestApp.idle();
        Bitmap drawn = TestApp.draw(cell);
        // With radius 40, the pixel at (17,17) lies outside the rounded corner and is transparent,
        // while the centre keeps Color.RED.
        assertEquals(0, drawn.getPixel(17, 17));
        assertEquals(Color.RED, TestApp.centre(drawn));
    }

    static HListView stickers(Activity editor) {
        click(editor, R.id.main_btn_scroll_sticker);
        return TestApp.view(popup(), HListView.class);
    }

    @Test
    public void stickerListsTheAssetStickersAndAddsThePickedOneAsTheFirstLayer() throws Exception {
        PhotoEditImageActivity editor = TestApp.editor();
        HListView stickers = stickers(editor);
        // The asset folder offers three stickers.
        assertEquals(3, items(stickers).size());

        pick(stickers, 1);

        assertFalse(popupShowing());
        DragNDropListView layers = layers(editor);
        // The new sticker joins the two existing entries, and item 0 is its bitmap, so a new layer
        // heads the list.
        assertEquals(3, layers.getAdapter().getCount());
        assertEquals(0xFFFFC107, TestApp.centre((Bitmap) layers.getAdapter().getItem(0)));
        // The sticker is the last child of the collage, a MyView whose isFragment is false.
        MyView sticker = (MyView) content(editor).getChildAt(content(editor).getChildCount() - 1);
        assertFalse(sticker.isFragment());
    }

    static Dialog textDialog(Activity editor) {
        click(editor, R.id.main_btn_scroll_text);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void textSavesTypedTextAsANewLayerAndIgnoresAnEmptyField() throws Exception {
        PhotoEditImageActivity editor = TestApp.editor();
        Dialog dialog = textDialog(editor);

        // Save on an empty field leaves the dialog open and the layer count at 2.
        dialog.findViewById(R.id.dialog_text_input_btnSave).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(2, layers(editor).getAdapter().getCount());

        ((EditText) dialog.findViewById(R.id.dialog_text_input_txtInput)).setText("Hello");
        dialog.findViewById(R.id.dialog_text_input_btnSave).performClick();
        TestApp.idle();

        assertFalse(dialog.isShowing());
        assertEquals(3, layers(editor).getAdapter().getCount());
        assertFalse(((MyView) content(editor).getChildAt(content(editor).getChildCount() - 1)).isFragment());
    }

    @Test
    public void textStylesSizesColoursAndFonts() throws Exception {
        PhotoEditImageActivity editor = TestApp.editor();
        Dialog dialog = textDialog(editor);
        EditText input = dialog.findViewById(R.id.dialog_text_input_txtInput);
        TextView size = dialog.findViewById(R.id.dialog_text_input_txtSize);

        Spinner fonts = dialog.findViewById(R.id.dialog_text_input_SpinFonts);
        // The spinner lists font file names and starts on the first one.
        assertEquals(Arrays.asList("DejaVuSans.ttf", "DejaVuSerif.ttf"),
                Arrays.asList(fonts.getAdapter().getItem(0), fonts.getAdapter().getItem(1)));
        assertEquals(0, fonts.getSelectedItemPosition());

        // Bold and italic combine, and normal clears both.
        dialog.findViewById(R.id.dialog_text_input_btnBold).performClick();
        assertEquals(Typeface.BOLD, input.getTypeface().getStyle());
        dialog.findViewById(R.id.dialog_text_input_btnItalic).performClick();
        assertEquals(Typeface.BOLD_ITALIC, input.getTypeface().getStyle());
        dialog.findViewById(R.id.dialog_text_input_btnNormal).performClick();
        assertEquals(Typeface.NORMAL, input.getTypeface().getStyle());

        // One step down from the starting size gives 20; 85 steps up would reach 105 but stop at
        // 100, and one step down from that cap gives 99.
        dialog.findViewById(R.id.dialog_text_input_btnSizeDown).performClick();
        assertEquals("20", size.getText().toString());
        for (int i = 0; i < 85; i++)
            dialog.findViewById(R.id.dialog_text_input_btnSizeUp).performClick();
        assertEquals("100", size.getText().toString());
        dialog.findViewById(R.id.dialog_text_input_btnSizeDown).performClick();
        assertEquals("99", size.getText().toString());

        // The colour button opens an AlertDialog, and accepting it unchanged sets the text colour
        // to 0xFFFFFF00.
        dialog.findViewById(R.id.dialog_text_input_btnColor).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertEquals(0xFFFFFF00, input.getCurrentTextColor());
    }

    @Test
    public void galleryButtonPicksPhotosAgainAndRebuildsTheCollage() throws Exception {
        PhotoEditImageActivity editor = TestApp.editor();
        click(editor, R.id.main_btn_scroll_gallery);
        // The gallery is started for a result, so the picked paths come back to the editor.
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(GalleryActivity.class.getName(), request.getComponent().getClassName());
        // A fourth photo is added before the gallery loads.
        TestApp.photo("Pictures", "green.png", Color.GREEN);

        GalleryActivity gallery = GalleryActivityTest.gallery(request, PhotoEditImageActivity.class);
        for (int i = 0; i < 3; i++)
            GalleryActivityTest.tap(gallery, i);
        click(gallery, R.id.gallery_btnNext);
        // The gallery's result intent is handed back to the editor as if the gallery had returned.
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
        TestApp.idle();

        assertEquals(3, cells(editor).size());
        assertEquals(3, layers(editor).getAdapter().getCount());
        // Three cells give three fragments, the last tagged frag_frame_part_2, so the tags count
        // from 0.
        assertNotNull(editor.getFragmentManager().findFragmentByTag("frag_frame_part_2"));
    }
}
