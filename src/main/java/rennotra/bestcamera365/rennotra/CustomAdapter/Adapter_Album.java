/*
 * Binds a list of Album records to rows showing a cover thumbnail, a name and a count. getView
 * inflates item_albumpicture for new rows and keeps their three views in a viewholder stored as
 * the row's tag, so recycled rows skip the lookups. Each bind asks MediaStore for the MINI_KIND
 * thumbnail of the album's coverId on the calling thread.
 */
package rennotra.bestcamera365.rennotra.CustomAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import rennotra.bestcamera365.rennotra.R;
import rennotra.bestcamera365.rennotra.Variables.Album;

import java.util.ArrayList;

public class Adapter_Album extends BaseAdapter {

    private Context mcontext;
    private LayoutInflater inflater;
    /**
     * The caller's list itself, not a copy made here; getCount reads its size on every call, so
     * rows follow changes to it once the adapter is notified.
     */
    private ArrayList<Album> arr_albums;

    public Adapter_Album(Context context, ArrayList<Album> arr_album) {
        super();
        this.mcontext = context;
        this.arr_albums = arr_album;
        inflater = (LayoutInflater) this.mcontext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.arr_albums.size();
    }

    @Override
    public Album getItem(int position) {
        return this.arr_albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when albums are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewholder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_albumpicture, null);
            holder = new viewholder();
            holder.imgview = (ImageView) convertView
                    .findViewById(R.id.item_album_imgview);
            holder.txtName = (TextView) convertView
                    .findViewById(R.id.item_album_txtName);
            holder.txtCount = (TextView) convertView
                    .findViewById(R.id.item_album_txtCount);
            convertView.setTag(holder);
        } else {
            holder = (viewholder) convertView.getTag();
        }

        Album album = getItem(position);

        // LOAD THUMBNAIL.
        Bitmap bmp = MediaStore.Images.Thumbnails
                .getThumbnail(mcontext.getContentResolver(), album.coverId,
                        MediaStore.Images.Thumbnails.MINI_KIND, null);
        // A null thumbnail leaves the row blank instead of showing the previous album's cover.
        holder.imgview.setImageBitmap(bmp);

        holder.txtName.setText(album.name);
        // A count of 12 shows as "(12)".
        holder.txtCount.setText("(" + album.count + ")");

        return convertView;
    }

    /**
     * Holds the row's views found once at inflation.
     */
    private class viewholder {
        public ImageView imgview;
        public TextView txtName;
        public TextView txtCount;

    }
}
