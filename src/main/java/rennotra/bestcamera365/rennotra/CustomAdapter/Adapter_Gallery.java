/*
 * Shows a grid of MediaStore image thumbnails, one cell per id in the thumbnail list. New cells
 * inflate item_gallery and store a viewholder holding the SquareImageView as their tag; recycled
 * cells reuse it. Every bind looks up the MINI_KIND thumbnail for its id through the
 * ContentResolver taken once in the constructor. The lookup runs on the calling thread, so a slow
 * MediaStore answer holds up that bind.
 */
package rennotra.bestcamera365.rennotra.CustomAdapter;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import rennotra.bestcamera365.rennotra.R;
import rennotra.bestcamera365.rennotra.Variables.Variables;

import java.util.ArrayList;

public class Adapter_Gallery extends BaseAdapter {

    private Context _context;
    private ArrayList<Integer> arr_thumbnail;
    private ArrayList<String> arr_path;
    /**
     * Fetched once from the context so each bind skips the lookup.
     */
    private ContentResolver resolver;

    private int num;
    private LayoutInflater inflater;

    /**
     * The cell count and the ids come from thumbnails alone.
     */
    public Adapter_Gallery(Context context, ArrayList<Integer> thumbnails,
                           ArrayList<String> paths) {
        super();
        this._context = context;
        arr_path = paths;
        arr_thumbnail = thumbnails;
        resolver = _context.getContentResolver();
        inflater = (LayoutInflater) this._context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Caches the cell's image view after the first findViewById.
     */
    private class viewholder {
        public SquareImageView imageview;
    }

    @Override
    public int getCount() {
        return arr_thumbnail.size();
    }

    @Override
    public Integer getItem(int position) {
        // The MediaStore image id that getView hands to getThumbnail.
        return arr_thumbnail.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {

        viewholder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gallery, null);
            holder = new viewholder();
            holder.imageview = (SquareImageView) convertView
                    .findViewById(R.id.item_gallery_imgview);
            convertView.setTag(holder);
        } else {
            holder = (viewholder) convertView.getTag();
        }

        // load image
        Bitmap bmp = MediaStore.Images.Thumbnails
                .getThumbnail(resolver, getItem(index), MediaStore.Images.Thumbnails.MINI_KIND, null);
        // A null result clears the picture left by a recycled cell.
        holder.imageview.setImageBitmap(bmp);

        return convertView;
    }

    private View.OnTouchListener listener_touch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Variables.IS_PHOTO_VIEWER_CLICKED = true;
            return false;
        }
    };

}
