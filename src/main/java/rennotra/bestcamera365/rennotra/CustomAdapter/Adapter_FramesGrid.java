/*
 * Fills a grid with drawable resources whose ids come from the caller's list. The constructor
 * passes the requested size through Variables.convertToDp into maxSize. Each bind decodes the
 * resource through Variables.loadBitmapFromResource, bounded by maxSize in both directions, on the
 * calling thread. New cells inflate item_imageonly and keep the SquareImageView as their tag for
 * reuse.
 */
package rennotra.bestcamera365.rennotra.CustomAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import rennotra.bestcamera365.rennotra.R;
import rennotra.bestcamera365.rennotra.Variables.Variables;

import java.util.ArrayList;

public class Adapter_FramesGrid extends BaseAdapter {
    // Keep all Images in array
    private ArrayList<Integer> mFrames;

    private View layout;

    private LayoutInflater inflater;
    // Context
    private Context mContext;

    /**
     * Width and height bound for decoding, set once in the constructor; zero until then.
     */
    private int maxSize = 0;

    public Adapter_FramesGrid(Context context, ArrayList<Integer> arr_frame, int imgSize_in_dp) {

        this.mContext = context;
        this.mFrames = arr_frame;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = inflater.inflate(R.layout.item_imageonly, null);

        this.maxSize = Variables.convertToDp(imgSize_in_dp);
    }

    @Override
    public int getCount() {

        return mFrames.size();
    }

    @Override
    public Object getItem(int position) {
        return mFrames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        SquareImageView imgView;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_imageonly, null);
            imgView = (SquareImageView) convertView
                    .findViewById(R.id.item_image_only_imgview);
            // FIT_XY stretches the decoded bitmap to fill the square cell, ignoring its aspect
            // ratio.
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            convertView.setTag(imgView);
        } else {
            imgView = (SquareImageView) convertView.getTag();
        }

        // Decoding runs on every bind, recycled cells included, since nothing is cached here.
        imgView.setImageBitmap(Variables.loadBitmapFromResource(mFrames.get(position),
                this.maxSize, this.maxSize));

        return convertView;
    }
}
