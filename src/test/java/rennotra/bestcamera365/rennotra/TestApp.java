package rennotra.bestcamera365.rennotra;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.providers.media.MediaStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rennotra.bestcamera365.rennotra.Variables.Variables;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the app started from its launcher, photo files on external storage, and
 * the main looper run until it is idle.
 */
final class TestApp {

    /** Starts the launcher as the app does, with the media store stand-in registered. */
    static HomeAppActivity home() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        HomeAppActivity home = Robolectric.setupActivity(HomeAppActivity.class);
        Variables.VALUE_BORDER_PADDING = 10;
        Variables.VALUE_BORDER_MARGIN = 10;
        Variables.VALUE_BORDER_RADIUS = 0;
        Variables.IS_FRAGMENT_ITEM_SELECTED = false;
        Variables.IS_USER_DRAGING = false;
        return home;
    }

    /** Writes a 200x150 PNG of one colour into the folder under external storage. */
    static String photo(String folder, String name, int color) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bmp = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** The editor as the gallery's Next opens it, with its collage laid out. */
    static PhotoEditImageActivity editor(String... paths) {
        home();
        ArrayList<String> data = new ArrayList<>();
        for (String path : paths)
            data.add("file://" + path);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditImageActivity.class);
        intent.putStringArrayListExtra("data", data);
        PhotoEditImageActivity editor = Robolectric.buildActivity(PhotoEditImageActivity.class, intent)
                .setup().get();
        idle();
        return editor;
    }

    static PhotoEditImageActivity editor() throws Exception {
        return editor(photo("DCIM", "red.png", Color.RED), photo("DCIM", "blue.png", Color.BLUE));
    }

    static void idle() {
        for (int i = 0; i < 5; i++)
            shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every view of the type in the tree, in drawing order. */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root))
            found.add(type.cast(root));
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        return found;
    }

    /** What the view shows, drawn into a bitmap. */
    static Bitmap draw(View view) {
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bmp));
        return bmp;
    }

    static int centre(Bitmap bmp) {
        return bmp.getPixel(bmp.getWidth() / 2, bmp.getHeight() / 2);
    }

    static <T extends View> T view(View root, Class<T> type) {
        List<T> found = views(root, type);
        if (found.size() != 1)
            throw new AssertionError(found.size() + " views of " + type + ": " + Arrays.toString(found.toArray()));
        return found.get(0);
    }
}
