/*
 * Feeds a list of bitmaps to a ListView, one inflated row per bitmap, and edits that same list
 * when a row is removed or two rows are dropped onto each other. The list passed in is kept by
 * reference, so removals and swaps change the caller's list directly. Any touch on a row's image
 * or handle first clears the shared layer flags in Variables, and a touch on the handle then marks
 * a drag as in progress.
 */
package rennotra.bestcamera365.rennotra.DragAndDrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import rennotra.bestcamera365.rennotra.R;
import rennotra.bestcamera365.rennotra.Variables.Variables;

import java.util.ArrayList;

public final class DragNDropAdapter extends BaseAdapter implements RemoveListener , DropListener {
	 private LayoutInflater mInflater;
	 private ArrayList<Bitmap> myArr;
	 private int mLayouts;
	 private int imgViewId;


	 public DragNDropAdapter(Context context, ArrayList<Bitmap> content)
	 {
		 init(context, R.layout.item_layerimageview, R.id.item_layers_imgview, content);
	 }

	 public DragNDropAdapter(Context context, int dragitem, int imgvIcon,  ArrayList<Bitmap> content)
	 {
		 init(context, dragitem, imgvIcon, content);
	 }

	 private void init(Context context, int dragitem, int imgvIcon, ArrayList<Bitmap> content)
	 {
		 mInflater = LayoutInflater.from(context);
		 imgViewId = imgvIcon;
		 mLayouts = dragitem;
		 myArr = content;
	 }

	 public int getCount() {
	 	return myArr.size();
	 }
	
	 public Bitmap getItem(int position) {
	 	return myArr.get(position);
	 }
	
	 public long getItemId(int position) {
	 	return position;
	 }
	
	 public View getView(int position, View convertView, ViewGroup parent) {
         // A new row is inflated on every call rather than reusing convertView, so each returned
         // row starts from the layout resource.
         convertView = mInflater.inflate(mLayouts, null);

		 // An empty list or a negative position yields a bare row with no bitmap and no touch
		 // listeners.
		 if(myArr.size() <= 0 || position < 0)
		 	return convertView;

         ImageView imgitem = (ImageView) convertView.findViewById(R.id.item_layers_imgview);
			 imgitem.setAdjustViewBounds(true);
			 imgitem.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

         imgitem.setImageBitmap(myArr.get(position));
         imgitem.setOnTouchListener(touchListener);

         ImageView imgdrag = (ImageView) convertView.findViewById(R.id.item_layers_imgDelete);
         imgdrag.setOnTouchListener(touchListener);
	    	
		return convertView;
     }
	 
	 private View.OnTouchListener touchListener = new View.OnTouchListener() {		 	
		 	@Override
		    public boolean onTouch(View v, MotionEvent event) {
		    	int clickedViewId = v.getId();

				 Variables.IS_LAYER_SETTING_CLICKED = false;
				 Variables.IS_LAYER_REMOVE_CLICKED = false;
				 Variables.IS_USER_DRAGING = false;

		    	// touching the handle image starts a drag
		    	if(clickedViewId == R.id.item_layers_imgDelete){
					Variables.IS_USER_DRAGING = true;
		    	}
		    	
		    	// Returning false leaves the event unconsumed, so the touched view still handles
		    	// it itself after the flags are set.
		    	return false;
		    }
	 };


	 @Override
     public void onRemove(int position) {
		 // Positions outside 0 to size-1 are ignored, so removal never throws here.
		 if(position >= 0 && position < myArr.size())
			 myArr.remove(position);	     
     }

     @Override
     public void onDrop(int from, int to) {
		 Bitmap temp = myArr.get(from);

		 myArr.set(from, myArr.get(to));
		 myArr.set(to, temp);
     }
     
     
     private class ViewHolder {
         ImageView imgdrag, imgoption;
         ImageView imgitem;
     }
}
