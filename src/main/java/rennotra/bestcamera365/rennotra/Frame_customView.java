/*
 * Builds a cell whose custom view fills a relative layout. It waits for the first layout that
 * gives the cell a real size, then loads the photo, scales it to cover the cell and reports the
 * path to the listener. Touches on the view go through a gesture detector: a scroll moves the
 * image inside the cell, and a long press opens the gallery in single-pick mode, whose result
 * replaces the photo and is reported again. setImage has to be called before the cell is laid out,
 * since the first load reads the path then.
 */
package rennotra.bestcamera365.rennotra;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import rennotra.bestcamera365.rennotra.Variables.CustomFragment;
import rennotra.bestcamera365.rennotra.Variables.IActivityCommandListener;
import rennotra.bestcamera365.rennotra.Variables.IFragmentEventListener;
import rennotra.bestcamera365.rennotra.Variables.MyRelativeLayout;
import rennotra.bestcamera365.rennotra.Variables.MyView;
import rennotra.bestcamera365.rennotra.Variables.Variables;

/**
 * One cell of the collage: shows its photo once laid out and reports it to the editor. While a
 * cell layer is selected, a drag pans the photo and a long press replaces it through the gallery.
 */
public class Frame_customView extends CustomFragment implements IActivityCommandListener {
    private boolean isBorder;
    private IFragmentEventListener listener;
    private String path;
    private MyRelativeLayout layout;
    private MyView myView;

    /**
     * The cell's container already carries layoutParams, so the view fills it.
     */
    public Frame_customView(ViewGroup.LayoutParams layoutParams, boolean isBorder,
                            IFragmentEventListener listener) {
        this.isBorder = isBorder;
        this.listener = listener;
    }

    public void setImage(String path) {
        this.path = path;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = new MyRelativeLayout(getActivity());
        layout.setParentType(true);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        myView = new MyView(getActivity(), true, 0, isBorder);
        layout.addView(myView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        final GestureDetector detector = new GestureDetector(getActivity(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        // Returning true on down is what lets the detector receive the rest of the
                        // gesture, so scroll and long press can fire.
                        return true;
                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                        // Scroll distances are the previous point minus the current one, so they
                        // are negated to move the image with the finger.
                        myView.moveTo(-distanceX, -distanceY);
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        Intent intent = new Intent(getActivity(), GalleryActivity.class);
                        intent.putExtra("isSingle", true);
                        // Request code 0 is the only one this fragment sends, and onActivityResult
                        // does not check it.
                        startActivityForResult(intent, 0);
                    }
                });
        myView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });

        // The photo is fitted to the cell once the cell has its size.
        layout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Layouts with zero width or height are skipped, and the listener stays registered
                // until a real size arrives.
                if (right - left <= 0 || bottom - top <= 0)
                    return;
                // Removed before the load, so the photo is fitted and reported once and not on
                // every later resize.
                layout.removeOnLayoutChangeListener(this);
                // Posted so the load runs after the layout pass, when getWidth and getHeight
                // return the new size.
                layout.post(new Runnable() {
                    @Override
                    public void run() {
                        showPhoto();
                        // true marks this first report; a photo picked later through the gallery
                        // is reported with false.
                        listener.onPhotoUpdate(path, true, getTag());
                    }
                });
            }
        });
        return layout;
    }

    /**
     * A photo that can't be read shows the no-image picture and is reported with a null path.
     */
    private void showPhoto() {
        Bitmap bmp = Variables.loadBitmapFromPath(path, Variables.SIZE_MAXIMUM_WIDTH,
                Variables.SIZE_MAXIMUM_HEIGHT);
        if (bmp == null) {
            path = null;
            bmp = Variables.loadBitmapFromResource(R.drawable.bmp_no_image, 0, 0);
        }
        // Scaled up or down so that it covers the whole cell.
        float scale = Math.max((float) layout.getWidth() / bmp.getWidth(),
                (float) layout.getHeight() / bmp.getHeight());
        // Math.max picks the larger ratio so both sides reach the cell: a 1000x1000 photo in a
        // 500x300 cell gets scale 0.5 and becomes 500x500, overflowing vertically, and ceil keeps
        // rounding from leaving the bitmap a pixel short of the cell.
        bmp = Bitmap.createScaledBitmap(bmp, (int) Math.ceil(bmp.getWidth() * scale),
                (int) Math.ceil(bmp.getHeight() * scale), true);
        myView.setImageFromBitmap(bmp, false);
        myView.invalidate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Only the first path of the returned list is used, which fits the single-pick
            // request.
            path = data.getStringArrayListExtra("data").get(0);
            showPhoto();
            listener.onPhotoUpdate(path, false, getTag());
        }
    }

    @Override
    public void onCommandCatched(Object... param) {
        // The constant is on the left, so a null first parameter is no error; any other command is
        // ignored.
        if ("REDRAW".equals(param[0])) {
            layout.invalidate();
            myView.invalidate();
        }
    }
}
