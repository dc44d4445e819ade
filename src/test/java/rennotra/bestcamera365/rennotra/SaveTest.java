/*
 * Covers saving the collage, from the editor's question dialog to the save screen that follows.
 * editor() puts the two photos side by side, and saved() clicks save, answers yes, builds
 * SaveImageActivity from the intent the editor started and waits for its picture to load. The
 * tests check the PNG written to the saves directory, the back key with a no answer, the share,
 * market, back and exit actions on the save screen, and the ad banner on the gallery, the editor
 * and the save screen.
 */
package rennotra.bestcamera365.rennotra;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import it.sephiroth.android.library.widget.HListView;
import rennotra.bestcamera365.rennotra.Variables.Variables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {

    /** The editor with the red and blue photos side by side (grid 3). */
    static PhotoEditImageActivity editor() throws Exception {
        PhotoEditImageActivity editor = TestApp.editor();
        // The grid button opens a popup, and entry 0 of its HListView gives the side-by-side
        // layout the comment above describes.
        EditorToolsTest.click(editor, R.id.main_btn_scroll_grid);
        EditorToolsTest.pick(TestApp.view(EditorToolsTest.popup(), HListView.class), 0);
        return editor;
    }

    /**
     * The latest dialog must be showing with the save question as its message; the cast expects
     * the support library's AlertDialog.
     */
    static AlertDialog saveQuestion() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Do you want to save your image?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return (AlertDialog) dialog;
    }

    /**
     * Running the looper after the click lets the button's posted work finish before the caller
     * checks files or started activities.
     */
    static void answer(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        TestApp.idle();
    }

    /** The save screen for the collage saved by the editor's save button. */
    static SaveImageActivity saved(PhotoEditImageActivity editor) throws Exception {
        EditorToolsTest.click(editor, R.id.savebtn);
        answer(saveQuestion(), DialogInterface.BUTTON_POSITIVE);
        Intent next = shadowOf(editor).getNextStartedActivity();
        SaveImageActivity screen = Robolectric.buildActivity(SaveImageActivity.class, next).setup().get();
        // The picture arrives after setup, so this waits 10 ms and runs the looper up to 200 times
        // until the ImageView has a drawable; it returns the screen even if none came.
        for (int i = 0; i < 200 && ((ImageView) screen.findViewById(R.id.pictureimageview)).getDrawable() == null; i++) {
            Thread.sleep(10);
            TestApp.idle();
        }
        return screen;
    }

    @Test
    public void yesWritesTheCollageAsAPngAndOpensTheSaveScreen() throws Exception {
        PhotoEditImageActivity editor = editor();
        EditorToolsTest.click(editor, R.id.savebtn);

        answer(saveQuestion(), DialogInterface.BUTTON_POSITIVE);

        // Exactly one file is expected in the saves directory after the one save.
        File[] saves = new File(Variables.PATH_DIR_SDCARD_SAVES).listFiles();
        assertEquals(1, saves.length);
        assertTrue(saves[0].getName().endsWith(".png"));
        Bitmap png = BitmapFactory.decodeFile(saves[0].getPath());
        // The PNG is as wide as the collage content, with red at a quarter of its width and blue
        // at three quarters, as the side-by-side layout places them.
        assertEquals(EditorToolsTest.content(editor).getWidth(), png.getWidth());
        assertEquals(Color.RED, png.getPixel(png.getWidth() / 4, png.getHeight() / 2));
        assertEquals(Color.BLUE, png.getPixel(png.getWidth() * 3 / 4, png.getHeight() / 2));
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(SaveImageActivity.class.getName(), next.getComponent().getClassName());
        // The save screen gets the saved file's path in the uripicture extra.
        assertEquals(saves[0].getPath(), next.getStringExtra("uripicture"));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void backKeyAsksAndNoDeletesTheTemporaryPictureAndSavesNothing() throws Exception {
        PhotoEditImageActivity editor = editor();
        File temporary = new File(Variables.PATH_TEMPORARY_PICTURE);
        // An empty file is made at the temporary picture path so that its deletion can be seen.
        temporary.createNewFile();

        // A key down and a key up are both sent, as a real back press sends them.
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        answer(saveQuestion(), DialogInterface.BUTTON_NEGATIVE);

        assertFalse(temporary.exists());
        assertEquals(0, new File(Variables.PATH_DIR_SDCARD_SAVES).listFiles().length);
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void saveScreenShowsThePictureSharesItAndLeadsOn() throws Exception {
        SaveImageActivity screen = saved(editor());
        String path = screen.getIntent().getStringExtra("uripicture");

        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.pictureimageview)).getDrawable()).getBitmap();
        // sameAs compares size, config and every pixel, so the shown bitmap must match the PNG on
        // disk exactly.
        assertTrue(shown.sameAs(BitmapFactory.decodeFile(path)));

        EditorToolsTest.click(screen, R.id.shareimageview);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        // The stream extra is the plain path parsed as a Uri, with no scheme added.
        assertEquals(Uri.parse(path), share.getParcelableExtra(Intent.EXTRA_STREAM));

        EditorToolsTest.click(screen, R.id.morreapplayout);
        Intent market = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // Only the link's scheme is checked, not the page it names.
        assertEquals("market", market.getData().getScheme());

        EditorToolsTest.click(screen, R.id.backbtn);
        assertEquals(GalleryActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void exitLeavesTheSaveScreenWhenNoAdComes() throws Exception {
        SaveImageActivity screen = saved(editor());

        // With no ad loaded in the test, Exit finishes the screen and starts nothing.
        EditorToolsTest.click(screen, R.id.exit);

        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void saveScreenBackKeyReturnsToTheGallery() throws Exception {
        SaveImageActivity screen = saved(editor());

        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertEquals(GalleryActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /**
     * The container must hold exactly one child, an AdView that has been laid out with a height
     * above zero.
     */
    static void assertBanner(Activity activity) {
        ViewGroup container = activity.findViewById(R.id.adViewContainer);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertTrue(container.getChildAt(0).getHeight() > 0);
    }

    @Test
    public void galleryEditorAndSaveScreenHoldABanner() throws Exception {
        TestApp.home();
        PhotoEditImageActivity editor = editor();
        assertBanner(editor);
        assertBanner(GalleryActivityTest.gallery(new Intent(editor, GalleryActivity.class), null));
        // saved(editor) comes last because it clicks save, answers yes and moves on from the
        // editor.
        assertBanner(saved(editor));
    }
}
