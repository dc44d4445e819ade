package rennotra.bestcamera365.rennotra;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import it.sephiroth.android.library.widget.HListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    private String red, green, blue;
    private HomeAppActivity home;

    @Before
    public void photos() throws Exception {
        // The home activity is created first, so Variables.init has run before any photo is
        // loaded.
        home = TestApp.home();
        red = TestApp.photo("DCIM", "red.png", Color.RED);
        green = TestApp.photo("DCIM", "green.png", Color.GREEN);
        blue = TestApp.photo("Pictures", "blue.png", Color.BLUE);
    }

    /** The gallery, started plainly or (with a caller) for a result, once its photos are loaded. */
    static GalleryActivity gallery(Intent intent, Class<? extends Activity> caller) throws Exception {
        ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class, intent);
        // The calling activity is set before setup, so the gallery sees a caller from its first
        // lifecycle call.
        if (caller != null)
            shadowOf(controller.get()).setCallingActivity(new ComponentName(RuntimeEnvironment.getApplication(), caller));
        // The loading dialog checked next is the one shown while setup runs.
        GalleryActivity gallery = controller.setup().get();
        waitForLoading();
        return gallery;
    }

    /** The gallery as the home screen's button opens it. */
    GalleryActivity gallery() throws Exception {
        // The home screen has one Button; under Robolectric its click only records the gallery
        // intent, so the gallery is built here from that intent.
        TestApp.view(home.getWindow().getDecorView(), Button.class).performClick();
        return gallery(shadowOf(home).getNextStartedActivity(), null);
    }

    static void waitForLoading() throws Exception {
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Loading...", shadowOf(loading).getMessage());
        // Polls at most 200 times, 10 ms apart, which is about two seconds, calling TestApp.idle
        // each time so that work posted back by the loading can run.
        for (int i = 0; i < 200 && loading.isShowing(); i++) {
            Thread.sleep(10);
            TestApp.idle();
        }
        // Failing here means loading took longer than the polling allows.
        assertFalse(loading.isShowing());
    }

    static GridView grid(Activity gallery) {
        return gallery.findViewById(R.id.gallery_gridview);
    }

    static int thumbnailColour(ImageView view) {
        // A single pixel stands for the colour of the thumbnail.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(5, 5);
    }

    static List<Integer> gridColours(Activity gallery) {
        List<Integer> colours = new ArrayList<>();
        for (ImageView cell : TestApp.views(grid(gallery), ImageView.class))
            colours.add(thumbnailColour(cell));
        return colours;
    }

    static void tap(Activity gallery, int position) {
        // No view is passed, and the position doubles as the item id.
        grid(gallery).performItemClick(null, position, position);
        TestApp.idle();
    }

    static List<ImageButton> stripRemoveButtons(Activity gallery) {
        HListView strip = gallery.findViewById(R.id.gallery_listview);
        return TestApp.views(strip, ImageButton.class);
    }

    static ArrayList<String> picked(GalleryActivity gallery) {
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(PhotoEditImageActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringArrayListExtra("data");
    }

    @Test
    public void gridShowsEveryPhotoWithItsThumbnail() throws Exception {
        GalleryActivity gallery = gallery();

        // The grid order is green, red, blue, which the tap positions in the later tests rely on.
        assertEquals(Arrays.asList(Color.GREEN, Color.RED, Color.BLUE), gridColours(gallery));
    }

    @Test
    public void tapsPickAtMostSixAndTheStripRemovesOne() throws Exception {
        GalleryActivity gallery = gallery();
        // Seven taps cycle positions 0, 1, 2, that is green, red, blue twice and then green again;
        // only six are kept.
        for (int i = 0; i < 7; i++)
            tap(gallery, i % 3);
        assertEquals(6, stripRemoveButtons(gallery).size());

        // Removing strip entry 1 drops the first red, leaving green, blue, green, red, blue.
        stripRemoveButtons(gallery).get(1).performClick();
        TestApp.idle();
        assertEquals(5, stripRemoveButtons(gallery).size());

        gallery.findViewById(R.id.gallery_btnNext).performClick();
        String r = "file://" + red, g = "file://" + green, b = "file://" + blue;
        assertEquals(Arrays.asList(g, b, g, r, b), picked(gallery));
    }

    @Test
    public void singleSelectionForACallerKeepsOnePhotoAndReturnsIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class);
        intent.putExtra("isSingle", true);
        GalleryActivity gallery = gallery(intent, PhotoEditImageActivity.class);
        // Position 2 is blue; the later tap on green does not replace it, so the strip holds one
        // photo.
        tap(gallery, 2);
        tap(gallery, 0);
        assertEquals(1, stripRemoveButtons(gallery).size());

        gallery.findViewById(R.id.gallery_btnNext).performClick();

        // With a caller, Next finishes with RESULT_OK and puts the path in the result's data list
        // instead of starting the editor.
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(Arrays.asList("file://" + blue),
                shadowOf(gallery).getResultIntent().getStringArrayListExtra("data"));
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void albumListsEachFolderAndPickingOneShowsOnlyItsPhotos() throws Exception {
        GalleryActivity gallery = gallery();
        gallery.findViewById(R.id.gallery_btnAlbum).performClick();
        TestApp.idle();

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView albums = (ListView) popup.getContentView();
        // One row per folder, DCIM first; each row shows the name, the count in brackets and a
        // thumbnail, green for DCIM.
        assertEquals(2, albums.getChildCount());
        View dcim = albums.getChildAt(0);
        assertEquals("DCIM", ((TextView) dcim.findViewById(R.id.item_album_txtName)).getText().toString());
        assertEquals("(2)", ((TextView) dcim.findViewById(R.id.item_album_txtCount)).getText().toString());
        assertEquals(Color.GREEN, thumbnailColour(dcim.findViewById(R.id.item_album_imgview)));
        View pictures = albums.getChildAt(1);
        assertEquals("Pictures", ((TextView) pictures.findViewById(R.id.item_album_txtName)).getText().toString());
        assertEquals("(1)", ((TextView) pictures.findViewById(R.id.item_album_txtCount)).getText().toString());

        // AsyncTasks now run at once on the calling thread, so any task the album click starts
        // runs synchronously.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        albums.performItemClick(pictures, 1, 1);
        // Right after the click the grid adapter still reports three items; only once loading
        // finishes does the grid show the single Pictures photo.
        assertEquals(3, grid(gallery).getAdapter().getCount());
        waitForLoading();

        // Picking an album also closes the popup.
        assertFalse(popup.isShowing());
        assertEquals(Arrays.asList(Color.BLUE), gridColours(gallery));
        tap(gallery, 0);
        gallery.findViewById(R.id.gallery_btnNext).performClick();
        assertEquals(Arrays.asList("file://" + blue), picked(gallery));
    }

    @Test
    public void nextWithNothingPickedOnlyAsksForAPhoto() throws Exception {
        GalleryActivity gallery = gallery();

        gallery.findViewById(R.id.gallery_btnNext).performClick();

        // Next with an empty strip only shows a toast and starts nothing.
        assertEquals("Please select one photo at least.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void backGoesHomeAndStoreOpensTheMarketSearch() throws Exception {
        GalleryActivity gallery = gallery();

        // Store opens an ACTION_VIEW intent whose URI uses the market scheme.
        gallery.findViewById(R.id.storebtn).performClick();
        Intent market = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market", market.getData().getScheme());

        // Back starts HomeAppActivity and finishes the gallery.
        gallery.findViewById(R.id.backbtn).performClick();
        Intent home = shadowOf(gallery).getNextStartedActivity();
        assertEquals(HomeAppActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(gallery.isFinishing());
    }
}
