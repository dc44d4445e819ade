/*
 * Holds static state shared by every screen: screen sizes, border settings, interaction flags and
 * storage paths filled by init, plus loaders that decode images from files, assets or resources
 * and shrink them to fit a box. Any screen can read or change these fields, so a flag set in one
 * place is seen everywhere; IS_USER_DRAGING, for example, is read and cleared by
 * DragNDropListView. The loaders depend on init having stored the context.
 */
package rennotra.bestcamera365.rennotra.Variables;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * App-wide values shared by the screens, and the bitmap loaders. init fills them from the app's
 * context when HomeAppActivity starts.
 */
public class Variables {
    public static int SIZE_SCREEN_WIDTH = 0;
    /**
     * Set to the screen's pixel size by init and used as the largest size a loaded photo may keep.
     */
    public static int SIZE_MAXIMUM_WIDTH = 0;
    public static int SIZE_MAXIMUM_HEIGHT = 0;

    public static int VALUE_BORDER_PADDING = 10;
    public static int VALUE_BORDER_MARGIN = 10;
    public static int VALUE_BORDER_RADIUS = 0;

    public static boolean IS_FRAGMENT_ITEM_SELECTED = false;
    public static boolean IS_LAYER_SETTING_CLICKED = false;
    public static boolean IS_LAYER_REMOVE_CLICKED = false;
    public static boolean IS_USER_DRAGING = false;
    public static boolean IS_PHOTO_VIEWER_CLICKED = false;

    public static String PATH_TEMPORARY_PICTURE;
    public static String PATH_DIR_SDCARD_SAVES;
    public static Bitmap VALUE_TEMP_BITMAP = null;
    public static int VALUE_SDK_VERSION;
    public static String VALUE_PACKAGE_NAME;

    private static Context mContext;
    private static float density = 1f;

    public static void init(Context context) {
        // The application context is kept instead of the activity passed in, so this static field
        // does not hold on to that activity.
        mContext = context.getApplicationContext();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        SIZE_SCREEN_WIDTH = metrics.widthPixels;
        SIZE_MAXIMUM_WIDTH = metrics.widthPixels;
        SIZE_MAXIMUM_HEIGHT = metrics.heightPixels;
        VALUE_PACKAGE_NAME = context.getPackageName();
        VALUE_SDK_VERSION = Build.VERSION.SDK_INT;

        File sdcard = Environment.getExternalStorageDirectory();
        PATH_TEMPORARY_PICTURE = new File(sdcard, "temp_picture.png").getPath();
        File saves = new File(sdcard, "Collage");
        saves.mkdirs();
        PATH_DIR_SDCARD_SAVES = saves.getPath();
    }

    public static int convertToDp(float dp) {
        // Multiplies by the display density, so 10 gives 30 on a density-3 screen; before init the
        // factor is 1.
        return (int) (dp * density);
    }

    public static void DeleteTempFiles() {
        new File(PATH_TEMPORARY_PICTURE).delete();
    }

    /**
     * A width or height of 0 or less loads the image at full size; otherwise it is decoded to fit
     * within width x height.
     */
    public static Bitmap loadBitmapFromFile(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // inSampleSize doubles while the next power of two still leaves both sides at least the
        // target: a 4000x4000 file with a 1000x1000 target goes to 2, then 4, and stops before 8
        // because 4000/8 is 500.
        while (width > 0 && height > 0 && options.outWidth / (options.inSampleSize * 2) >= width
                && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        // A 4000x3000 file for a 1080x1920 box keeps sample 1, since 3000/2 is below 1920, and
        // fitWithin then scales it by min(0.27, 0.64) to 1080x810. An unreadable file decodes to
        // null, which fitWithin passes back.
        return fitWithin(BitmapFactory.decodeFile(path, options), width, height);
    }

    /**
     * Takes "file://" and "assets://" paths as well as plain file paths.
     */
    public static Bitmap loadBitmapFromPath(String path, int width, int height) {
        if (path.startsWith("assets://")) {
            try {
                // Asset images are decoded at full size and only then scaled by fitWithin; no
                // sampling is applied.
                InputStream in = mContext.getAssets().open(path.substring("assets://".length()));
                Bitmap bmp = BitmapFactory.decodeStream(in);
                in.close();
                return fitWithin(bmp, width, height);
            } catch (IOException e) {
                // A missing asset is logged and reported as null, the same result an unreadable
                // file gives.
                Log.d("Error", e.getMessage());
                return null;
            }
        }
        if (path.startsWith("file://"))
            path = path.substring("file://".length());
        return loadBitmapFromFile(path, width, height);
    }

    public static Bitmap loadBitmapFromResource(int resId, int width, int height) {
        return fitWithin(BitmapFactory.decodeResource(mContext.getResources(), resId), width, height);
    }

    private static Bitmap fitWithin(Bitmap bmp, int width, int height) {
        // Null passes through, a non-positive box means no limit, and an image already inside the
        // box is returned unscaled.
        if (bmp == null || width <= 0 || height <= 0
                || (bmp.getWidth() <= width && bmp.getHeight() <= height))
            return bmp;
        float scale = Math.min((float) width / bmp.getWidth(), (float) height / bmp.getHeight());
        // The smaller ratio keeps the whole image inside the box, and Math.max keeps each side at
        // least 1 pixel, so 3000x10 into 300x300 gives 300x1.
        return Bitmap.createScaledBitmap(bmp, Math.max(1, (int) (bmp.getWidth() * scale)),
                Math.max(1, (int) (bmp.getHeight() * scale)), true);
    }
}
