/*
 * Lists chosen image file paths, each with a preview and a remove button. Rows inflate
 * item_selectgalleryitem and keep the image and button in a Viewholder tag. Previews are decoded
 * from the file path by Variables.loadBitmapFromPath within maxSize on every bind. The remove
 * button edits the caller's list in place, then asks the list view to redraw.
 */
package rennotra.bestcamera365.rennotra.CustomAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import rennotra.bestcamera365.rennotra.R;
import rennotra.bestcamera365.rennotra.Variables.Variables;

import java.util.ArrayList;

public class Adapter_GallerySelectedPhoto extends BaseAdapter {

    private LayoutInflater inflater;
    private Context mcontext;
    /**
     * Shared with the caller: removals made here change the very list the caller passed in.
     */
    private ArrayList<String> arr_path;

    /**
     * Set from 70.0F through Variables.convertToDp when the adapter is created, and used for both
     * width and height.
     */
    private int maxSize = Variables.convertToDp(70.0F);

    public Adapter_GallerySelectedPhoto(Context context, ArrayList<String> arr_path) {
        super();
        this.mcontext = context;
        this.arr_path = arr_path;
        inflater = (LayoutInflater) this.mcontext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.arr_path.size();
    }

    @Override
    public String getItem(int position) {
        return this.arr_path.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        Viewholder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_selectgalleryitem, null);
            holder = new Viewholder();
            holder.imgContent = (ImageView) convertView
                    .findViewById(R.id.item_gallery_selected_photo_imgview);
            holder.imgContent.setScaleType(ImageView.ScaleType.FIT_XY);

            holder.btnRemove = (ImageButton) convertView
                    .findViewById(R.id.item_gallery_selected_photo_btnRemove);

            convertView.setTag(holder);
        } else {
            holder = (Viewholder) convertView.getTag();
        }

        // Bound on every bind so a recycled row removes its current item
        holder.btnRemove.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removing shifts later paths down; with three paths, removing index 1 leaves two,
                // and the old third path is drawn at index 1 once notifyDataSetChanged rebinds the
                // rows.
                arr_path.remove(index);
                notifyDataSetChanged();
            }
        });

        holder.imgContent.setImageBitmap(Variables.loadBitmapFromPath(arr_path.get(index),
                this.maxSize, this.maxSize));

        return convertView;
    }

    private class Viewholder {
        public ImageView imgContent;
        public ImageButton btnRemove;
    }

}
