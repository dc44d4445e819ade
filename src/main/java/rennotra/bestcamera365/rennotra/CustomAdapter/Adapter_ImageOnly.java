/*
 * Fills a grid with drawable resources listed by id, one square cell each. New cells inflate
 * item_background and keep its SquareImageView as the tag. Every bind decodes the resource through
 * Variables.loadBitmapFromResource, bounded by maxSize on both sides, on the calling thread, and
 * stretches it with FIT_XY.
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

public class Adapter_ImageOnly extends BaseAdapter {
    // Keep all Images in array
    private ArrayList<Integer> mFrames;

    private LayoutInflater inflater;
    // Context
    private Context mContext;

    /**
     * Both decode bounds come from this value, which the constructor sets from imgSize_in_dp via
     * Variables.convertToDp.
     */
    private int maxSize = 0;

    public Adapter_ImageOnly(Context context, ArrayList<Integer> arr_frame, int imgSize_in_dp) {

        this.mContext = context;
        this.mFrames = arr_frame;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.maxSize = Variables.convertToDp(imgSize_in_dp);
    }

    @Override
    public int getCount() {

        return mFrames.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed resource id, typed as Object.
        return mFrames.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so they change if the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        SquareImageView imgView;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_background, null);
            imgView = (SquareImageView) convertView.findViewById(R.id.item_bacground);
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            convertView.setTag(imgView);
        } else {
            imgView = (SquareImageView) convertView.getTag();
        }

        imgView.setImageBitmap(Variables.loadBitmapFromResource(mFrames.get(position),
                this.maxSize, this.maxSize));

        return convertView;
    }
}
