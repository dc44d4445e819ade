package rennotra.bestcamera365.rennotra;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import rennotra.bestcamera365.rennotra.CustomAdapter.Adapter_Gallery;
import rennotra.bestcamera365.rennotra.CustomAdapter.Adapter_GallerySelectedPhoto;
import rennotra.bestcamera365.rennotra.DialogCustom.Popup_Album;
import rennotra.bestcamera365.rennotra.Variables.Variables;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class GalleryActivity extends Activity {

    /**
     * Parallel lists shown by the grid: index i holds an image's MediaStore _ID and its file path.
     */
    private ArrayList<Integer> arr_thumbnail = new ArrayList<Integer>();
    private ArrayList<String> arr_path = new ArrayList<String>();
    // The loaders fill these off the UI thread; onPostExecute copies them into the grid's lists.
    private ArrayList<Integer> loaded_thumbnail = new ArrayList<Integer>();
    private ArrayList<String> loaded_path = new ArrayList<String>();
    private ArrayList<String> arr_selected = new ArrayList<String>();

    private GridView gridview;
    private Button btnAlbum;
    private Button btnNext;
    private HListView listview;

    private Adapter_Gallery adapter_gridview;
    private Adapter_GallerySelectedPhoto adapter_lisview;

    private View.OnClickListener listener_click;
    private AdapterView.OnItemClickListener listener_item_click;

    private AdView adView;
    private ImageView mBackImageView;
    private ImageView mStoreImageView;

    /**
     * isCalledForResult decides whether Next returns the selection with setResult or starts the
     * editor. isSingleSelection caps the selection at one entry instead of six.
     */
    private boolean isCalledForResult = false;
    private boolean isSingleSelection = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        // A non-null calling activity means this screen was started for a result, and the extras
        // must then carry isSingle.
        if (getCallingActivity() != null) {
            isCalledForResult = true;
            // Set single selection or not
            isSingleSelection = getIntent().getExtras().getBoolean("isSingle");
            // Set selected items
            if (getCallingActivity().getClassName().equals(HomeAppActivity.class.getName())) {
                // Only when the caller is HomeAppActivity is its earlier selection handed over,
                // replacing the empty default list.
                arr_selected = getIntent().getStringArrayListExtra("selected_paths");
            }
        }

        // Order matters here. viewInit attaches listener_item_click and listener_click, so both
        // must exist first, and the strip adapter captures arr_selected as it stands after the
        // replacement above.
        listenerInit();
        viewInit();

        // The value -1 makes the loading task read the whole library rather than one album.
        new loadingTask().execute(-1);


        RelativeLayout adViewContainer = (RelativeLayout)findViewById(R.id.adViewContainer);

        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID",  AdSize.BANNER_320_50);
        adViewContainer.addView(adView);

        adView.loadAd();



    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 scales the temporary picture to the maximum size and hands it to the editor.
        // Request 3 is the editor's return: the temporary file joins the selection while there is
        // room for it. A cancelled request changes nothing.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == 1) {
            File out = new File(Variables.PATH_TEMPORARY_PICTURE);
            Bitmap mBitmap = Variables.loadBitmapFromFile(out.getAbsolutePath(),
                    Variables.SIZE_MAXIMUM_WIDTH, Variables.SIZE_MAXIMUM_HEIGHT);

            // When loadBitmapFromFile yields null, the editor is not started and nothing else
            // changes.
            if (mBitmap != null)
                callEditorIntent(mBitmap);
        } else if (requestCode == 3 && arr_selected.size() < (isSingleSelection ? 1 : 6)) {
            File out = new File(Variables.PATH_TEMPORARY_PICTURE);
            Variables.loadBitmapFromFile(out.getAbsolutePath(),
                    Variables.convertToDp(70.0F), Variables.convertToDp(70.0F));
            // This limit check mirrors the grid tap: the entry is added only while fewer than 1
            // (single mode) or 6 entries are selected.
            arr_selected.add("file://" + out.getAbsolutePath());
            adapter_lisview.notifyDataSetChanged();
        }
    }

    private void viewInit() {
        gridview = (GridView) findViewById(R.id.gallery_gridview);
        // The adapter shares arr_thumbnail and arr_path. onPostExecute clears and refills these
        // same lists, so the field references must never be reassigned.
        adapter_gridview = new Adapter_Gallery(this, arr_thumbnail, arr_path);
        gridview.setAdapter(adapter_gridview);
        gridview.setOnItemClickListener(listener_item_click);

        mBackImageView = (ImageView) findViewById(R.id.backbtn);
        mStoreImageView = (ImageView) findViewById(R.id.storebtn);
        // Back starts HomeAppActivity anew and finishes this screen instead of returning through
        // the back stack.
        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GalleryActivity.this,HomeAppActivity.class);
                startActivity(intent);
                finish();
            }
        });
        mStoreImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample+Studio")));
            }
        });

        listview = (HListView) findViewById(R.id.gallery_listview);
        adapter_lisview = new Adapter_GallerySelectedPhoto(this, arr_selected);
        listview.setAdapter(adapter_lisview);

        btnAlbum = (Button) findViewById(R.id.gallery_btnAlbum);
        btnAlbum.setOnClickListener(listener_click);

        btnNext = (Button) findViewById(R.id.gallery_btnNext);
        btnNext.setOnClickListener(listener_click);


    }

    private void listenerInit() {
        listener_click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.gallery_btnAlbum:
                        callAlbumMenu();
                        break;
                    case R.id.gallery_btnNext:
                        // Next needs at least one selection. With an empty list it only shows a
                        // centred toast.
                        if (arr_selected.size() == 0) {
                            Toast t = Toast.makeText(GalleryActivity.this,
                                    "Please select one photo at least.", Toast.LENGTH_SHORT);
                            t.setGravity(Gravity.CENTER, 0, 0);
                            t.show();
                        } else {
                            if (isCalledForResult) {
                                backToCallerIntent();
                            } else {
                                callMainIntent();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        listener_item_click = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When the shared viewer flag is set, this tap previews the tapped image instead
                // of selecting it. The flag is then cleared, so the following tap selects again.
                if(Variables.IS_PHOTO_VIEWER_CLICKED){
                    callPhotoViewer("file://" + arr_path.get(position));
                    Variables.IS_PHOTO_VIEWER_CLICKED = false;
                }else{
                    // Once full (1 entry in single mode, 6 otherwise), further taps are ignored.
                    // In multi mode a sixth tap still adds, but a seventh does nothing. Existing
                    // paths are not checked, so the same image can be added twice.
                    if((isSingleSelection && arr_selected.size() == 1)
                            || (!isSingleSelection && arr_selected.size() == 6)){
                        // Limit count of selected photo
                    }else{
                        arr_selected.add("file://" + arr_path.get(position));
                        adapter_lisview.notifyDataSetChanged();
                    }
                }

            }
        };

    }

    /**
     * Runs on the loading task's background thread. It fills the two parallel loaded lists in
     * ascending _ID order, so index i in each list refers to the same image.
     */
    private void loadImageFromSdcard() {
        final String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
        final String orderBy = MediaStore.Images.Media._ID;

        //Stores all the images from the gallery in Cursor
        Cursor imagecursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, orderBy);
        // Ordering by _ID keeps both staging lists aligned in one stable order across reloads.
        int image_column_index = imagecursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
        // With no images the count is 0, both lists end up empty, and the grid is cleared after
        // onPostExecute.
        int count = imagecursor.getCount();
        loaded_thumbnail.clear();
        loaded_path.clear();

        //Collect id and path of each image
        for (int i = 0; i < count; i++) {
            imagecursor.moveToPosition(i);
            int id = imagecursor.getInt(image_column_index);

            int data_comun_index = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
            loaded_thumbnail.add(id);
            loaded_path.add(imagecursor.getString(data_comun_index));
        }

        imagecursor.close();

    }

    /**
     * Works like loadImageFromSdcard but is restricted to one bucket. The id is concatenated into
     * the selection clause, so bucket 12345 gives bucket_id=12345.
     */
    private void loadImageFromAlbum(int bucketId) {
        final String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
        final String condition = MediaStore.Images.Media.BUCKET_ID + "=" + bucketId;
        final String orderBy = MediaStore.Images.Media._ID;

        //Stores the images of the album in Cursor
        Cursor imagecursor = MediaStore.Images.Media.query(getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, condition, orderBy);
        int image_column_index = imagecursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
        int count = imagecursor.getCount();
        loaded_thumbnail.clear();
        loaded_path.clear();

        //Collect id and path of each image
        for (int i = 0; i < count; i++) {
            imagecursor.moveToPosition(i);
            int id = imagecursor.getInt(image_column_index);

            int data_comun_index = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
            loaded_thumbnail.add(id);
            loaded_path.add(imagecursor.getString(data_comun_index));
        }

        imagecursor.close();
    }

    /**
     * Shows a non-cancelable progress dialog, loads on a background thread into the loaded_ lists,
     * and publishes them on the UI thread. An argument of -1 loads the whole library; any other
     * value is taken as a bucket id.
     */
    private class loadingTask extends AsyncTask<Integer, Void, Void> {
        ProgressDialog dlg;

        public loadingTask() {
            dlg = new ProgressDialog(GalleryActivity.this);
            dlg.setMessage("Loading...");
            dlg.setCancelable(false);
        }

        @Override
        protected void onPreExecute() {
            dlg.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Integer... params) {
            if (params[0] == -1) {
                loadImageFromSdcard();
            } else {
                loadImageFromAlbum(params[0]);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            dlg.dismiss();
            // The grid's lists are only touched here, on the UI thread, after the background query
            // has finished.
            arr_thumbnail.clear();
            arr_thumbnail.addAll(loaded_thumbnail);
            arr_path.clear();
            arr_path.addAll(loaded_path);
            adapter_gridview.notifyDataSetChanged();
            super.onPostExecute(result);
        }
    }

    /**
     * The popup is anchored to the grid. On dismiss, a result of 0 means no album was picked, and
     * the current grid stays as it is.
     */
    private void callAlbumMenu() {
        final Popup_Album p = new Popup_Album(gridview);
        p.setListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                int id = p.getResult();
                if (id != 0) {
                    new loadingTask().execute(id);
                }
            }
        });
        p.show();
    }

    /**
     * Writes the bitmap as a PNG over the temporary file the editor reads, then starts the editor
     * as request 3 so its return reaches onActivityResult. Failures to open or write the file are
     * only logged.
     */
    private void callEditorIntent(Bitmap bmp) {
        try {
            File bmpFile = new File(Variables.PATH_TEMPORARY_PICTURE);
            FileOutputStream fos = new FileOutputStream(bmpFile);

            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);

            Intent intent = new Intent(this, PhotoEditImageActivity.class);
            startActivityForResult(intent, 3);

            fos.flush();
            fos.close();

        } catch (FileNotFoundException e) {
            Log.d("Error", e.getMessage());
        } catch (IOException e) {
            Log.d("Error", e.getMessage());
        }
    }

    /**
     * Used when this screen was started normally: the editor receives the whole selection under
     * the data key.
     */
    private void callMainIntent() {

        Intent intent = new Intent(this, PhotoEditImageActivity.class);
        intent.putStringArrayListExtra("data", arr_selected);
        startActivity(intent);

    }

    /**
     * Opens the editor screen with a single path string under data, which serves as the viewer.
     */
    private void callPhotoViewer(String path) {
        Intent intent = new Intent(this, PhotoEditImageActivity.class);
        intent.putExtra("data", path);
        startActivity(intent);
    }

    /**
     * Reuses the launching intent as the result. The list is put last under data, so that key ends
     * up holding the whole selection. get(0) relies on a non-empty list, which the Next check
     * ensures.
     */
    private void backToCallerIntent() {
        Intent intent = getIntent();
        intent.putExtra("data", arr_selected.get(0));
        intent.putStringArrayListExtra("data", arr_selected);

        setResult(RESULT_OK, intent);
        finish();
    }

}
