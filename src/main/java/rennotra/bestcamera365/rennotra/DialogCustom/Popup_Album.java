/*
 * Lists the device's image albums in a popup anchored at a trigger view and reports which one was
 * picked. The constructor first groups MediaStore images into Album entries by bucket id,
 * recording the name, a cover image id and a count, then builds a ListView inside a PopupWindow.
 * Tapping a row stores that album's bucket id in result and dismisses the popup. A caller sets a
 * dismiss listener with setListener and reads getResult there; result stays 0 if the popup closes
 * without a pick.
 */
package rennotra.bestcamera365.rennotra.DialogCustom;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import rennotra.bestcamera365.rennotra.CustomAdapter.Adapter_Album;
import rennotra.bestcamera365.rennotra.Variables.Album;
import rennotra.bestcamera365.rennotra.Variables.Variables;

import java.util.ArrayList;

public class Popup_Album implements AdapterView.OnItemClickListener {
    private ArrayList<Album> arr_album;
    private Context mcontext;
    private WindowManager windowManager;
    private PopupWindow window;
    private Adapter_Album adapter;
    private ListView lv;
    /**
     * The height is taken from the trigger view when the constructor runs, so the view should
     * already be laid out, since getHeight() is 0 before layout.
     */
    private int result = 0, heightOfWindow = -1;
    private View triggerView;

    public int getResult() {
        return result;
    }

    public Popup_Album(View triggerview) {
        triggerView = triggerview;
        mcontext = triggerview.getContext();
        // The popup's height is the trigger's height plus the value Variables.convertToDp(5)
        // returns.
        heightOfWindow = triggerview.getHeight() + Variables.convertToDp(5);
        // loadAlbum must run before viewInit, because the adapter is built from arr_album.
        loadAlbum();
        viewInit();
    }

    public void setListener(PopupWindow.OnDismissListener listener) {
        window.setOnDismissListener(listener);
    }

    public void show() {
        int[] location = new int[2];
        triggerView.getLocationInWindow(location);
        // Places the popup at the window's left edge, with its top level with the trigger's top.
        window.showAtLocation(triggerView, Gravity.TOP | Gravity.LEFT, 0, location[1]);
    }

    private void viewInit() {
        ListView lv = new ListView(mcontext);
        lv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        lv.setOnItemClickListener(this);
        Adapter_Album adapt = new Adapter_Album(mcontext, arr_album);
        lv.setAdapter(adapt);

        window = new PopupWindow(mcontext);
        window.setTouchable(true);
        windowManager = (WindowManager) mcontext.getSystemService(Context.WINDOW_SERVICE);
        // Half the screen width, taken from Variables.SIZE_SCREEN_WIDTH.
        window.setWidth(Variables.SIZE_SCREEN_WIDTH / 2);
        window.setHeight(heightOfWindow);
        // Being focusable and outside-touchable lets a tap outside close the popup, which fires
        // the dismiss listener with result unchanged.
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setContentView(lv);
    }

    private void loadAlbum() {
        String[] projection = {MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME};
        // No sort order is given, so which image becomes an album's cover depends on the
        // provider's row order.
        Cursor imagecursor = mcontext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        if (imagecursor != null) {
            Album a;
            // idAlbum runs parallel to arr_album, so an index in one is the same album's index in
            // the other. For example, image rows in buckets 7, 7, 3 give albums 7 with a count of
            // 2 and its cover from the first row, then 3 with a count of 1.
            ArrayList<Integer> idAlbum = new ArrayList<>();
            arr_album = new ArrayList<>();
            while (imagecursor.moveToNext()) {
                a = new Album();
                a.Id = imagecursor.getInt(imagecursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID));
                if (!idAlbum.contains(a.Id)) {
                    int bucketColumn = imagecursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
                    a.name = imagecursor.getString(bucketColumn);
                    int columnId = imagecursor.getColumnIndex(MediaStore.Images.Media._ID);
                    a.coverId = imagecursor.getInt(columnId);
                    a.count = 1;
                    arr_album.add(a);
                    idAlbum.add(a.Id);
                }
                else {
                    arr_album.get(idAlbum.indexOf(a.Id)).count++;
                }
            }
            imagecursor.close();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter positions match arr_album indexes because the adapter was built from this list.
        result = arr_album.get(position).Id;
        window.dismiss();
    }
}
