/*
 * Shows images from a list of URI strings in square cells, loading them with Universal Image
 * Loader. Cells are SquareImageViews built in code, sized maxSize by maxSize with a background
 * indicator drawable, and each serves as the whole row view. Each bind hands the URI, the shared
 * display options and a listener to ImageLoader.displayImage, which fills the view later. The
 * listener fades an image in the first time its URI finishes loading in the process.
 */
package rennotra.bestcamera365.rennotra.CustomAdapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import rennotra.bestcamera365.rennotra.R;
import rennotra.bestcamera365.rennotra.Variables.Variables;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Adapter_ImageUsingLib extends BaseAdapter {

    /**
     * Replaced by the caller's list in the constructor.
     */
    private ArrayList<String> myArray = new ArrayList<String>();
    private Activity context;
    private DisplayImageOptions doption = null;
    private ImageLoadingListener animateFirstListener = null;

    private int maxSize = 0;

    public Adapter_ImageUsingLib(Context context, ArrayList<String> myArray, int size) {
        // The context must be an Activity, or this cast throws ClassCastException.
        this.context = (Activity) context;
        this.maxSize = Variables.convertToDp(size);
        this.myArray = myArray;
        // Built once per adapter: the loading icon stands in while loading, for an empty URI and
        // on failure. Nothing is cached in memory or on disk, so each bind loads afresh, and
        // corners are rounded with a radius of 20.
        doption = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.icon_loading)
                .showImageOnFail(R.drawable.icon_loading)
                .showStubImage(R.drawable.icon_loading).cacheInMemory(false)
                .cacheOnDisc(false)
                .displayer(new RoundedBitmapDisplayer(20)).build();

        animateFirstListener = new AnimateFirstDisplayListener();
    }

    @Override
    public String getItem(int pos) {
        return myArray.get(pos);
    }

    @Override
    public int getCount() {
        return myArray.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View localView = convertView;
        SquareImageView imgView;
        if (localView == null) {

            imgView = new SquareImageView(context);

            imgView.setBackgroundDrawable(context.getResources().getDrawable(
                    R.drawable.actived_background_indicator));
            // AbsListView.LayoutParams because the cell is itself the row view and goes straight
            // into the list or grid.
            imgView.setLayoutParams(new AbsListView.LayoutParams(this.maxSize, this.maxSize));
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            localView = imgView;
        } else {
            imgView = (SquareImageView) localView;
        }

        ImageLoader imageLoader = ImageLoader.getInstance();
        // displayImage needs the singleton initialised, so the default configuration is applied
        // before the call.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));

        imageLoader.displayImage(getItem(position), imgView, doption,
                animateFirstListener);

        return localView;
    }

    private static class AnimateFirstDisplayListener extends
            SimpleImageLoadingListener {

        /**
         * Static, so one record of shown URIs is shared by all adapters and outlives them; the
         * synchronized wrapper guards each call on the list.
         */
        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // Example: the first completed load of a URI fades in over 500 ms and is recorded;
                // a later load of the same URI, even in another cell, shows without fading.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

}
