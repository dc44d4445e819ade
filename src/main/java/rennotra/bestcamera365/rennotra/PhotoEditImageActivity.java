/*
 * Builds a photo collage: a grid of photo cells made from a LayoutItem tree, with freely placed
 * image layers such as stickers, text and extra pictures stacked on top, all inside one content
 * area that is finally saved as a PNG. Photo paths arrive in the "data" intent extra, and once the
 * main layout has been measured the frame matching the photo count is built, with one
 * Frame_customView fragment per cell tagged "frag_frame_part_" plus its index. Every layer gets a
 * MyView in arr_views and a thumbnail in arr_layer_images at the same index, and the drag-and-drop
 * layer list shows those thumbnails, so both lists must always change together. Popups and dialogs
 * report back through listener objects built in listenerIntial. Touches on the main layout move,
 * scale and rotate the selected free layer.
 */
package rennotra.bestcamera365.rennotra;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import rennotra.bestcamera365.rennotra.DialogCustom.Dlg_Text_Input;
import rennotra.bestcamera365.rennotra.DialogCustom.Popup_Background;
import rennotra.bestcamera365.rennotra.DialogCustom.Popup_Border;
import rennotra.bestcamera365.rennotra.DialogCustom.Popup_Frame;
import rennotra.bestcamera365.rennotra.DialogCustom.Popup_Grid_Selector;
import rennotra.bestcamera365.rennotra.DialogCustom.Popup_Sticker;
import rennotra.bestcamera365.rennotra.DragAndDrop.DragListener;
import rennotra.bestcamera365.rennotra.DragAndDrop.DragNDropAdapter;
import rennotra.bestcamera365.rennotra.DragAndDrop.DragNDropListView;
import rennotra.bestcamera365.rennotra.DragAndDrop.DropListener;
import rennotra.bestcamera365.rennotra.DragAndDrop.RemoveListener;
import rennotra.bestcamera365.rennotra.Variables.CustomFragment;
import rennotra.bestcamera365.rennotra.Variables.FrameCreator;
import rennotra.bestcamera365.rennotra.Variables.IActivityCommandListener;
import rennotra.bestcamera365.rennotra.Variables.IBackgroundChangeListener;
import rennotra.bestcamera365.rennotra.Variables.IBorderChangeListener;
import rennotra.bestcamera365.rennotra.Variables.IFragmentEventListener;
import rennotra.bestcamera365.rennotra.Variables.IFrameEventListerner;
import rennotra.bestcamera365.rennotra.Variables.IGridChangeListener;
import rennotra.bestcamera365.rennotra.Variables.LayoutItem;
import rennotra.bestcamera365.rennotra.Variables.MyView;
import rennotra.bestcamera365.rennotra.Variables.OnStickerSelected;
import rennotra.bestcamera365.rennotra.Variables.Variables;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

@SuppressWarnings("unused")
public class PhotoEditImageActivity extends Activity implements InterstitialAdListener{
	/**
	 * Finger position at the previous single-touch step, in the main layout's coordinates;
	 * handleSingleTouch moves the layer by the difference from it.
	 */
	private float lastX;
	private float lastY;
	private float dX;
	private float dY;

	// Static Final
	private static final int NONE = 0;
	/**
	 * Gesture modes kept in mode: a one-finger touch goes to handleSingleTouch only while mode is
	 * NONE, and handleMultiTouch sets DRAG or ZOOM and returns to NONE when a finger lifts.
	 */
	private static final int DRAG = 1;
	private static final int ZOOM = 2;

	// image Processing vars

	private ArrayList<Bitmap> arr_layer_images;

	// Intent Management vars
	private ArrayList<String> arr_selected_photos;


	private boolean isCorrectPoint = false;

	// listener

	private DragListener listener_drag;
	private DropListener listener_drop;
	private RemoveListener listener_remove;

	// status related vars
	private boolean isStickerSelecting = false;

	// selected image
	private Bitmap bmp_original;
	
	// drag & drop vars
	private DragNDropAdapter adapter_layer;
	/**
	 * Row list built from arr_layer_images. Its limit index, passed through setLimitedIndex, is
	 * kept at lastFragmentLayerIndex after a free layer is added or removed and reset to 0 after
	 * each frame rebuild.
	 */
	private DragNDropListView layerList;

	// Activity components

	private RelativeLayout layout_main;
	/**
	 * Holds layout_grid, the ivPattern overlay and every free MyView layer; it is the view that
	 * Quicksave renders. It is null until doFrameLayoutInitial runs after the first layout pass.
	 */
	private RelativeLayout layout_content;
	/**
	 * Root of the view tree that createFrame builds from a LayoutItem; Layout_reset empties it
	 * before each rebuild.
	 */
	private RelativeLayout layout_grid;
	private LinearLayout layout_scroll;
	private LinearLayout layout_layer;
	private ImageButton btnHideLayer;
	private Button btnBackground;
	private Button btnGrid;
	private Button btnFrame;
	private Button btnSticker;
	private Button btnText;
	private Button btnBorder;
	private Button btnGallery;
	/**
	 * Full-size overlay that shows the chosen frame image. Its touch listener returns false, so
	 * touches fall through it.
	 */
	private ImageView ivPattern;

	private int screenWidth;
	private int screenHeight;

	private Activity activity;

	// callbacks associated variable
	private IBackgroundChangeListener listener_background_change;
	private IFrameEventListerner listener_frame_change;
	private AdapterView.OnItemClickListener listener_onItemClick;
	private IFragmentEventListener listener_fragment_event;
	private IGridChangeListener listener_grid_change;

	private IBorderChangeListener listener_border_change;
	private View.OnTouchListener listener_onTouch;
	private View.OnClickListener listener_onClick;
	private OnStickerSelected listener_sticker_selected;

	/**
	 * Position in arr_layer_images whose thumbnail is replaced when an edited image comes back
	 * with request code 2 or 3.
	 */
	private int ImageEditingIndex = -1;

	/**
	 * Row highlighted by the last setSelectedItemBorder call, so the next call can give that row
	 * its plain border back.
	 */
	private int lastSelectedLayerIndex = 0;
	private int currSelectedLayerIndex = 0;
	/**
	 * Computed in loadBitmapIntoLayout as the layer count before the insert plus one minus the
	 * number of cells; each removal lowers it by one.
	 */
	private int lastFragmentLayerIndex = 0;
	/**
	 * Counts the cells createFrame has built. It is reset to 0 before each rebuild and serves as
	 * both the index into arr_selected_photos and the tag suffix of each cell fragment.
	 */
	private int numOfFragments = 0;
	/**
	 * This is the last margin applied to the grid. The margin callback computes its change from
	 * it, and the padding callback computes its change from oldPadding.
	 */
	private int oldMargin = Variables.VALUE_BORDER_PADDING;
	private int oldPadding = Variables.VALUE_BORDER_PADDING;
	/**
	 * Number of photos the current frame was built for; Layout_reset removes this many trailing
	 * entries from the layer lists.
	 */
	private int lastPhotoNumber = 0;
	private FragmentManager mFragmentManager;
	/**
	 * Transform from bmp_original to the bitmap shown in targetView. It is reset whenever another
	 * layer becomes the target, so a gesture always starts from that layer's current bitmap.
	 */
	private Matrix matrix = new Matrix();

	/**
	 * Matrix at the start of a gesture; each move event rebuilds matrix from it so that changes do
	 * not pile up from one event to the next.
	 */
	private Matrix savedMatrix = new Matrix();
	private PointF startPoint = new PointF();
	private PointF midPoint = new PointF();
	/**
	 * Distance between the two fingers when the second one went down; the zoom factor is measured
	 * against it.
	 */
	private float oldDist = 1f;
	/**
	 * Finger angle in degrees when the second finger went down; the rotation applied is the
	 * current angle minus this value.
	 */
	private float d = 0f;
	private float newRot = 0f;
	private int mode = NONE;
	@SuppressWarnings("unused")
	private float[] lastEvent = null;
	/**
	 * Passed to setImageFromBitmap for the next loaded bitmap. It is set only for the request code
	 * 1 result, and loadBitmapIntoLayout clears it after every load.
	 */
	private boolean isFrameLoading = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photoeditimage);

		// The launching intent must carry the "data" path list; without it, the size() call below
		// fails.
		arr_selected_photos = getIntent().getStringArrayListExtra(
				"data");
		lastPhotoNumber = arr_selected_photos.size();

		// The listeners are built before viewInital, which attaches them to the buttons and the
		// layer list; any listener field still unset at that point would register as null.
		activity = this;
		// initialize fragmentManager
		mFragmentManager = getFragmentManager();

		// initialize listener
		listenerIntial();

		// initialize views
		viewInital();

		// Widths and heights are zero until layout, so building the frame waits for a posted
		// runnable.
		doLayoutMainPost();

		// Facebook banner ad
		RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
        // Create an ad.
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_320_50);
 
        // Add the ad view to your activity layout
        adViewContainer.addView(adView);
 
        // Request an ad
        adView.loadAd();
		
		

	}

	/**
	 * Each request code selects how the returned image is used: 7, 1 and 5 add a free layer, 0
	 * replaces the photo set and rebuilds the frame, and 2 and 3 swap the bitmap of the current
	 * target layer. Other result codes are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {

			Bitmap mBitmap;
			File out;
			// The file path comes in the "data" extra; the image is scaled down to the content
			// area's size before becoming a new layer.
			if (requestCode == 7) {

				
				out = new File(data.getExtras().getString("data"));
				mBitmap = Variables.loadBitmapFromFile(out.getAbsolutePath(),
						Variables.SIZE_MAXIMUM_WIDTH,Variables.SIZE_MAXIMUM_HEIGHT);
				loadBitmapIntoLayout(mBitmap);
			} 

			else if (requestCode == 0) {
				// The gallery returns the full new path list. lastPhotoNumber is updated only
				// after the rebuild, because Layout_reset inside loadFrameByPhotoNum uses the old
				// count to drop the previous cells' layer entries.
				arr_selected_photos.clear();
				arr_selected_photos = data.getStringArrayListExtra("data");
				loadFrameByPhotoNum();
			
				lastPhotoNumber  = arr_selected_photos.size();
			} else if (requestCode == 1) {
				// The result is read from the shared temporary picture file rather than from the
				// intent, and isFrameLoading is set so that this one load is flagged to
				// setImageFromBitmap.
				out = new File(Variables.PATH_TEMPORARY_PICTURE);
				mBitmap = Variables.loadBitmapFromFile(out.getAbsolutePath(),
						Variables.SIZE_MAXIMUM_WIDTH, Variables.SIZE_MAXIMUM_HEIGHT);
				isFrameLoading = true;
				loadBitmapIntoLayout(mBitmap);
			} else if (requestCode == 3) {
				// Replaces the image of the current target layer and its thumbnail with the edited
				// temporary picture.
				out = new File(Variables.PATH_TEMPORARY_PICTURE);
				mBitmap = Variables.loadBitmapFromFile(out.getAbsolutePath(),
						Variables.SIZE_MAXIMUM_WIDTH, Variables.SIZE_MAXIMUM_HEIGHT);
				targetView.setImageFromBitmap(mBitmap, false);
				targetView.invalidate();
				arr_layer_images.set(ImageEditingIndex, mBitmap);
				adapter_layer.notifyDataSetChanged();
			} else if (requestCode == 5) {
				isFrameLoading = false;
				String filepath = data.getExtras().getString("path");
				loadBitmapIntoLayout(Variables.loadBitmapFromPath(filepath, -1, -1));
				Variables.VALUE_TEMP_BITMAP = null;
			} else if (requestCode == 2) {
				// This result's bitmap is handed over through the static VALUE_TEMP_BITMAP field,
				// which is cleared after use.
				mBitmap = Variables.VALUE_TEMP_BITMAP;
				targetView.setImageFromBitmap(mBitmap, false);
				targetView.invalidate();
				arr_layer_images.set(ImageEditingIndex, mBitmap);
				adapter_layer.notifyDataSetChanged();
				Variables.VALUE_TEMP_BITMAP = null;
			}

		}
	}

	// Facebook Ads
	private InterstitialAd interstitialAd;

	/**
	 * A new interstitial is created on every call; it shows itself from onAdLoaded, so the ad
	 * appears only once loading has finished.
	 */
	private void showAds() { // fb ads
	interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
	// Set the Listener.
	interstitialAd.setAdListener(this);
	interstitialAd.loadAd();
	}

	@Override
	public void onBackPressed() {
		// The dialog cannot be dismissed without a choice. "Yes" runs Quicksave, which finishes
		// the activity only when the file is written; "No" deletes the temporary files and leaves.
		new AlertDialog.Builder(this)
		.setMessage("Do you want to save your image?").setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						Quicksave();
						Variables.DeleteTempFiles();
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						Variables.DeleteTempFiles();
						finish();
					}
				}).show();
	}


	/**
	 * Finds the toolbar buttons and builds the layer panel, a hide button above the layer list,
	 * aligned to the bottom right of the main layout. The content area is added later, once sizes
	 * are known.
	 */
	private void viewInital() {
		// layout scroll
		layout_scroll = (LinearLayout) findViewById(R.id.main_layout_scroll);

		// button scroll
		btnBackground = (Button) findViewById(R.id.main_btn_scroll_background);
		btnGrid = (Button) findViewById(R.id.main_btn_scroll_grid);
		btnFrame = (Button) findViewById(R.id.main_btn_scroll_frame);
		btnSticker = (Button) findViewById(R.id.main_btn_scroll_sticker);
		btnText = (Button) findViewById(R.id.main_btn_scroll_text);
		btnBorder = (Button) findViewById(R.id.main_btn_scroll_border);
		btnGallery = (Button) findViewById(R.id.main_btn_scroll_gallery);
	
		mSaveImageView = (ImageView) findViewById(R.id.savebtn);
		mSaveImageView.setOnClickListener(listener_onClick);

		mBackImageView = (ImageView) findViewById(R.id.backbtn);
		mBackImageView.setOnClickListener(listener_onClick);

		btnBackground.setOnClickListener(listener_onClick);
		btnGrid.setOnClickListener(listener_onClick);
		btnFrame.setOnClickListener(listener_onClick);
		btnSticker.setOnClickListener(listener_onClick);
		btnText.setOnClickListener(listener_onClick);
		btnBorder.setOnClickListener(listener_onClick);
		btnGallery.setOnClickListener(listener_onClick);

		// The hide button is created in code with no id, so the click listener recognises it by
		// identity. It stays hidden until the first layer is loaded.
		btnHideLayer = new ImageButton(this);
		btnHideLayer.setImageDrawable(getResources().getDrawable(
				R.drawable.icon_hide));
		btnHideLayer.setBackgroundColor(Color.TRANSPARENT);
		btnHideLayer.setOnClickListener(listener_onClick);
		btnHideLayer.setVisibility(View.GONE);
		// layer list
		arr_views = new ArrayList<MyView>();
		arr_layer_images = new ArrayList<Bitmap>();
		adapter_layer = new DragNDropAdapter(this.getApplicationContext(),
				arr_layer_images);
		layerList = new DragNDropListView(this, null);
		layerList.setFocusable(false);
		layerList.setFocusableInTouchMode(false);
		// Alpha 0, so the list background is fully transparent.
		layerList.setBackgroundColor(0x00FFFFFF);
		layerList.setDivider(getResources().getDrawable(R.drawable.drw_border));
		layerList.setDividerHeight(5);

		layerList.setAdapter(adapter_layer);
		layerList.setOnItemClickListener(listener_onItemClick);
		layerList.setDropListener(listener_drop);
		layerList.setRemoveListener(listener_remove);
		layerList.setDragListener(listener_drag);

		// layer layout
		layout_layer = new LinearLayout(this);
		layout_layer.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout.LayoutParams params_layer = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		params_layer.rightMargin = 0;
		params_layer.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params_layer.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout_layer.setLayoutParams(params_layer);
		
		layout_layer.addView(btnHideLayer, new ViewGroup.LayoutParams(Variables.convertToDp(100), ViewGroup.LayoutParams.WRAP_CONTENT));
		layout_layer.addView(layerList, new ViewGroup.LayoutParams(Variables.convertToDp(100), ViewGroup.LayoutParams.WRAP_CONTENT));
		layout_main = (RelativeLayout) findViewById(R.id.main_layoutMain);
		// Clears whatever the XML placed in the main layout before the layer panel is added as its
		// first child.
		layout_main.removeAllViews();
		
		
		
		// All gestures come through this listener, so event coordinates are relative to the main
		// layout.
		layout_main.setOnTouchListener(listener_onTouch);

		layout_main.addView(layout_layer);

		layout_main.invalidate();
	}

	private ArrayList<MyView> arr_views;

	private MyView targetView;
	private void listenerIntial() {
		// One listener serves every button: the hide button is handled first because it has no id,
		// and the rest are told apart by view id.
		listener_onClick = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v == btnHideLayer) {
					if (isLayerShowing) {
						layerList.setVisibility(View.GONE);
						isLayerShowing = false;
						btnHideLayer.setImageDrawable(getResources().getDrawable(R.drawable.icon_show));
					} else {
						layerList.setVisibility(View.VISIBLE);
						isLayerShowing = true;
						btnHideLayer.setImageDrawable(getResources().getDrawable(R.drawable.icon_hide));
					}
					return;
				}
				
				
				switch (v.getId()) {

				case R.id.savebtn:
					// Unlike the back button, answering "No" here only deletes the temporary files
					// and keeps editing.
					new AlertDialog.Builder(PhotoEditImageActivity.this)
							.setMessage("Do you want to save your image?").setCancelable(false)
									.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											Quicksave();
											Variables.DeleteTempFiles();
										}
									}).setNegativeButton("No", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											Variables.DeleteTempFiles();
										}
									}).show();
					break; 

				case R.id.backbtn:
					onBackPressed();
					break;

				case R.id.main_btn_scroll_gallery:
					callGalleryIntent();
					break;

				case R.id.main_btn_scroll_grid:
					callGridSelector();
					break;

				case R.id.main_btn_scroll_background:
					callBackgroundPopup();
					break;

				case R.id.main_btn_scroll_frame:
					callFramePopup();
					break;

				case R.id.main_btn_scroll_border:
					callBorderEditorDialog();
					break;

				case R.id.main_btn_scroll_sticker:
					// The interstitial loads in the background while the sticker popup opens at
					// once.
					showAds();
					callStickerPopup();
					break;

				case R.id.main_btn_scroll_text:
					// The text dialog produces a bitmap; when it is dismissed a non-null result is
					// added as a free layer, and null adds nothing.
					final Dlg_Text_Input dl = new Dlg_Text_Input(v);

					DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							Bitmap bmp = dl.getResultBitmap();
							if (bmp != null)
								loadBitmapIntoLayout(bmp);
						}
					};

					dl.show(listener);
					break;
				}
			}
		};

		// Tapping a row makes its layer the gesture target. Taps that come from a row's settings
		// or remove control are ignored.
		listener_onItemClick = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				if(Variables.IS_LAYER_SETTING_CLICKED  || Variables.IS_LAYER_REMOVE_CLICKED)
					return;
				
				setSelectedItemBorder(position);
				currSelectedLayerIndex = position;
				targetView = arr_views.get(position);
				
				// The current bitmap becomes the source for later gestures, and the matrix reset
				// makes them start from the identity.
				bmp_original = targetView.getBitmap();
				matrix.reset();

				// Selecting a cell layer turns off gesture handling in the touch listener.
				if (targetView.isFragment())
					Variables.IS_FRAGMENT_ITEM_SELECTED = true;
				else
					Variables.IS_FRAGMENT_ITEM_SELECTED = false;
			}
		};
		listener_onTouch = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean isHandled = false;

				// With a cell layer selected the event is not consumed and passes on to the views
				// below.
				if (Variables.IS_FRAGMENT_ITEM_SELECTED) {
					isStickerSelecting = false;
					return isHandled;
				} else
					isStickerSelecting = true;

				// One finger with no gesture in progress moves the layer; anything else is handled
				// as a matrix gesture, whose bitmap work can run out of memory or get bad sizes,
				// so those errors are logged instead of propagating.
				if (event.getPointerCount() == 1 && mode == NONE)
					handleSingleTouch(event);
				else
					try {
						handleMultiTouch(v, event);
					} catch (OutOfMemoryError error) {
						Log.e("Zooming error ", "Out of memory");
					} catch (IllegalArgumentException ex) {
						Log.e("Zooming error ", ex.getMessage());
					}
				// Returning true keeps the main layout receiving the rest of this touch stream.
				return true;
			}
		};
		listener_remove = new RemoveListener() {

			@Override
			public void onRemove(int which) {
				// Removing a row also removes the matching MyView from the content area, which
				// keeps both lists aligned by index.
				if (adapter_layer instanceof DragNDropAdapter) {
					adapter_layer.onRemove(which);
					layout_content.removeView(arr_views.remove(which));
					layerList.setLimitedIndex(--lastFragmentLayerIndex);
					layerList.invalidateViews();
				}
			}
		};
		listener_drop = new DropListener() {

			@Override
			public void onDrop(int from, int to) {
				if (adapter_layer instanceof DragNDropAdapter) {
					adapter_layer.onDrop(from, to);
					// The inner set stores the view from 'to' at 'from' and returns the old view
					// from 'from', which the outer set puts at 'to'. With A at 1 and C at 3,
					// dropping 1 onto 3 leaves C at 1 and A at 3.
					arr_views.set(to, arr_views.set(from, arr_views.get(to)));
					layerList.invalidateViews();
				}
			}
		};
		// A dragged row gets a fixed highlight color, and its earlier color is saved so it can be
		// restored when the drag stops.
		listener_drag = new DragListener() {
			int backgroundColor = 0xe0103010;
			int defaultBackgroundColor;

			public void onDrag(int x, int y, ListView listView) {
			}

			public void onStartDrag(View itemView) {
				defaultBackgroundColor = itemView.getDrawingCacheBackgroundColor();
				itemView.setBackgroundColor(backgroundColor);
			}

			public void onStopDrag(View itemView) {
				if (itemView != null) {
					itemView.setVisibility(View.VISIBLE);
					itemView.setBackgroundColor(defaultBackgroundColor);
				}
			}
		};

		listener_background_change = new IBackgroundChangeListener() {
			@Override
			public void onBackgroundImageChanged(int resId) {
				// The chosen resource is tiled with a repeating shader over a bitmap the size of
				// the main layout, and that bitmap becomes the content area's background.
				int w = layout_main.getWidth();
				int h = layout_main.getHeight();
				Bitmap bitmap = Variables.loadBitmapFromResource(resId, w, h);
				Bitmap background = Bitmap.createBitmap(layout_main.getWidth(),
						layout_main.getHeight(), Bitmap.Config.ARGB_8888);

				Paint paint = new Paint();
				BitmapShader shader = new BitmapShader(bitmap,
						Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				paint.setShader(shader);
				Canvas canvas = new Canvas(background);
				canvas.drawRect(0, 0, w, h, paint);
				setBackground(background); 
			}

			@Override
			public void onBackgroundColorChanged(int color) {
				layout_content.setBackgroundColor(color);
				layout_content.invalidate();
			}

		};

		// objects holds a photo path, an insert flag and the fragment tag. A null array means the
		// cell found no image; a null path gives the cell a placeholder thumbnail.
		listener_fragment_event = new IFragmentEventListener() {

			@Override
			public void onPhotoUpdate(Object... objects) {
				// objects: photo path, insert flag, fragment tag

				if (objects == null) {
					Toast toast = Toast.makeText(PhotoEditImageActivity.this,
							"No image found", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL,
							0, 0);
					toast.show();
					return;
				}

				// Thumbnails are loaded at 100 dp square, the width of the layer list.
				int size = Variables.convertToDp(100);
				Bitmap bmp;
				boolean isInsert;
				String tag;
				tag = (String) objects [2];
				if (objects [0] == null) {
					bmp = Variables.loadBitmapFromResource(R.drawable.bmp_no_image,size, size);
					
				} else {
					bmp = Variables.loadBitmapFromPath(objects[0].toString(), size, size);

					// The tag suffix is the cell index, so "frag_frame_part_2" stores the new path
					// at index 2 and a later rebuild keeps the photo.
					int index = Integer.parseInt(tag.replace("frag_frame_part_", ""));
					 arr_selected_photos.set(index, objects[0].toString());
				}
				
				
				
				isInsert = (Boolean) objects[1];

				// When not inserting, only the thumbnail of the layer whose tag matches is
				// updated; an unknown tag changes nothing.
				if (isInsert == false) {
					for (int i = 0; i < arr_views.size(); i++) {
						if (arr_views.get(i).getTag() != null
								&& arr_views.get(i).getTag().equals(tag)) {
							currSelectedLayerIndex = i;
							updateLayerImage(i, bmp);
							return;
						}
					}
					return;
				}

				// Inserting adds a cell layer, flagged as a fragment and carrying its tag, at the
				// end of both lists.
				loadBitmapIntoLayout(bmp, true, tag);
			}

		};

		listener_frame_change = new IFrameEventListerner() {

			@Override
			public void onFrameSelected(String path) {
				// The frame image is shown on the overlay, and the overlay and the layer panel are
				// raised so they stay on top.
				Bitmap bitmap = Variables.loadBitmapFromPath(path, 0, 0);
				ivPattern.setImageBitmap(bitmap);
				layout_main.bringChildToFront(ivPattern);
				layout_main.bringChildToFront(layout_layer);
			}

		};

		listener_grid_change = new IGridChangeListener() {
			@Override
			public void onchanged(int gridIndex) {
				loadFrame(gridIndex);
			}
		};

		listener_border_change = new IBorderChangeListener() {
			@Override
			public void onRadiusChange() {
				sendCommandToAllFragments("REDRAW");
			}

			@Override
			public void onMarginChanged() {
				// Left and right margins are set outright to the new value, while top and bottom
				// shift by the change. From an old margin of 5 to 12 with a top margin of 20, left
				// becomes 12 and top becomes 27.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_grid.getLayoutParams();
				int margin = Variables.VALUE_BORDER_MARGIN;
				int measureChanged = margin - oldMargin;

				int left = margin;
				int right = margin;
				int top = params.topMargin + measureChanged;
				int bottom = params.bottomMargin + measureChanged;

				params.setMargins(left, top, right, bottom);
				layout_grid.setLayoutParams(params);
				layout_grid.invalidate();
				sendCommandToAllFragments("REDRAW");
				// Stored after the change so that the next call measures its difference from this
				// value.
				oldMargin = margin;
			}

			@Override
			public void onPaddingChanged() {
				// oldPadding is updated only after this call, because changeGridCellMargin
				// computes its shift from the previous padding.
				changeGridCellMargin(layout_grid, Variables.VALUE_BORDER_PADDING);  

				oldPadding = Variables.VALUE_BORDER_PADDING;
				sendCommandToAllFragments("REDRAW");
			}

		};

		listener_sticker_selected = new OnStickerSelected() {

			@Override
			public void onSelected(String path) {
				// Stickers are loaded without a size limit and added as free layers.
				Bitmap bmp = Variables.loadBitmapFromPath(path, -1, -1);
				loadBitmapIntoLayout(bmp);
			}
		};
	}

	private void callGridSelector() {

		// The grid selector receives the current photo count.
		Popup_Grid_Selector pp = new Popup_Grid_Selector(btnGrid,
				arr_selected_photos.size());
		pp.setListener(listener_grid_change);
		pp.show();
	}

	/**
	 * The gallery starts with the current paths selected and returns its list under request code
	 * 0.
	 */
	private void callGalleryIntent() {
		Intent intent = new Intent(this, GalleryActivity.class);
		intent.putStringArrayListExtra("selected_paths", arr_selected_photos);
		intent.putExtra("isSingle", false);
		startActivityForResult(intent, 0);
	}

	private void callBackgroundPopup() {
		Popup_Background pp = new Popup_Background(btnBackground);
		pp.setListener(listener_background_change);
		pp.show();
	}

	private void callStickerPopup() {
		Popup_Sticker mPopup_sticker = new Popup_Sticker(btnSticker, listener_sticker_selected);
		mPopup_sticker.show();
	}

	private void callFramePopup() {
		Popup_Frame pp = new Popup_Frame(btnFrame);
		pp.setListener(listener_frame_change);
		pp.show();
	}

	private void callBorderEditorDialog() {
		// The border popup is anchored to the background button.
		Popup_Border pp = new Popup_Border(btnBackground);
		pp.setListener(listener_border_change);
		pp.show();
	}

	/**
	 * Cell layers are appended at the end of both lists, so dropping lastPhotoNumber entries from
	 * the end removes the previous frame's cells. The removal is skipped when fewer layers than
	 * that exist. The hide button stays visible only while layers remain.
	 */
	private void Layout_reset() {
		layout_grid.removeAllViews();
		if (arr_views.size() >= lastPhotoNumber ) {
			
			
			for (int i = 0; i < lastPhotoNumber; i++) {
				int lastIndex = arr_layer_images.size()-1;
				arr_layer_images.remove(lastIndex);
				arr_views.remove(lastIndex);
			}
			adapter_layer.notifyDataSetChanged();

			if(isLayerExist && arr_layer_images.size() != 0) {
				btnHideLayer.setVisibility(View.VISIBLE);
			} else {
				btnHideLayer.setVisibility(View.INVISIBLE);
				isLayerExist = false;
			}
		}
	}

	/**
	 * A posted runnable runs after the main layout is measured, so its real size becomes the
	 * largest size for loaded images.
	 */
	private void doLayoutMainPost() {
		layout_main.post(new Runnable() {
			public void run() {
				Variables.SIZE_MAXIMUM_HEIGHT = layout_main.getHeight();
				Variables.SIZE_MAXIMUM_WIDTH = layout_main.getWidth();

				doFrameLayoutInitial();
			}

		});
	}

	/**
	 * The content area is 80% of the main layout's height with 10 dp side margins; a 1000 px tall
	 * main layout gives 800 px. The overlay is added after the grid so that it draws above the
	 * cells.
	 */
	private void doFrameLayoutInitial() {
		layout_content = new RelativeLayout(this);
		RelativeLayout.LayoutParams params_content = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,  (int) (layout_main.getHeight() * 0.8f));
		params_content.leftMargin = Variables.convertToDp(10);
		params_content.rightMargin = Variables.convertToDp(10);
		params_content.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout_content.setLayoutParams(params_content);
		layout_content.setBackgroundColor(Color.parseColor("#FFBF00"));


		layout_grid = new RelativeLayout(this);
		RelativeLayout.LayoutParams params_grid = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layout_grid.setLayoutParams(params_grid);

		layout_content.setWillNotDraw(false);

		ivPattern = new ImageView(this);
		RelativeLayout.LayoutParams params_pattern = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ivPattern.setLayoutParams(params_pattern);
		ivPattern.setScaleType(ImageView.ScaleType.FIT_XY);
		ivPattern.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return false;
			}
		});

		layout_content.addView(layout_grid);
		layout_content.addView(ivPattern);

		layout_main.addView(layout_content);
		// The size limits are narrowed to the content area once it has been laid out, and only
		// then is the first frame built.
		layout_content.post(new Runnable() {
			public void run() {
				Variables.SIZE_MAXIMUM_HEIGHT = layout_content.getHeight();
				Variables.SIZE_MAXIMUM_WIDTH = layout_content.getWidth();
				loadFrameByPhotoNum();

			}
		});
	}

	/**
	 * Only the thumbnail changes; a cell's picture is shown by its fragment.
	 */
	private void updateLayerImage(int layerIndex, Bitmap bmp) {
		arr_layer_images.set(layerIndex, bmp);

		adapter_layer.notifyDataSetChanged();
	}
	private boolean isLayerExist = false;
	private boolean isLayerShowing = true;
	/**
	 * objects is optional: element 0 is the fragment flag and element 1 is the cell tag. A free
	 * layer is placed in the content area, inserted at row 0 and becomes the gesture target; a
	 * cell layer is only tagged and appended at the end, since its fragment already displays it.
	 */
	private void loadBitmapIntoLayout(Bitmap bmp, Object... objects) {
		if(!isLayerExist){
			btnHideLayer.setVisibility(View.VISIBLE);
			isLayerExist = true;
		}
		
		boolean isFragment = false;
		if (objects != null && objects.length > 0)
			isFragment = (Boolean) objects[0];

		MyView v = new MyView(this);
		v.setParentType(isFragment);
		int index = 0;

		if (isFragment == false) {
			v.setParentSize(Variables.SIZE_MAXIMUM_WIDTH, Variables.SIZE_MAXIMUM_HEIGHT);
			v.setImageFromBitmap(bmp, isFrameLoading);
			layout_content.addView(v);
			Variables.IS_FRAGMENT_ITEM_SELECTED = false;
			v.bringToFront();
			targetView = v;

			bmp_original = targetView.getBitmap();
			matrix.reset();

			// With 4 cells and 1 free layer, the size before the insert is 5, so the value becomes
			// 5 + 1 - 4 = 2, the number of free layers after this insert.
			lastFragmentLayerIndex = arr_views.size() + 1 - numOfFragments;
			layerList.setLimitedIndex(lastFragmentLayerIndex);
			Log.d("limited index",""+lastFragmentLayerIndex);
		} else {
			String tag = (String) objects[1];
			v.setTag(tag);

			index = arr_views.size();

		}
		// Index 0 for a free layer puts it at the top of the list; a cell layer's index is the
		// current size, so it goes at the end.
		arr_views.add(index, v);
		arr_layer_images.add(index, bmp);

		adapter_layer.notifyDataSetChanged();
		layerList.invalidateViews();
		// The rows exist only after the list lays itself out again, so highlighting is posted.
		layerList.post(new Runnable() {
			@Override
			public void run() {
				setSelectedItemBorder(0);
			}
		});

		layout_main.bringChildToFront(layout_layer);
		layout_main.invalidate();
		isFrameLoading = false;

	}

	/**
	 * The previously marked row gets its plain border back and the row at index is marked pressed.
	 */
	private void setSelectedItemBorder(int index) {
		
		// With no rows laid out there is nothing to mark, and lastSelectedLayerIndex keeps its old
		// value.
		if(layerList.getChildCount()==0)
			return;

		int firstVisibleIndex = layerList.getFirstVisiblePosition();

		// The previous row is restored only when more than one row is on screen.
		if(layerList.getChildCount() > 1)
		if (firstVisibleIndex <= lastSelectedLayerIndex
				&& lastSelectedLayerIndex <= layerList.getLastVisiblePosition()) {
			layerList.getChildAt(lastSelectedLayerIndex - firstVisibleIndex)
					.setBackgroundResource(R.drawable.drw_border);
		}
		// ListView children exist only for visible rows, so the adapter position is converted by
		// subtracting the first visible position. A row off screen has no child to mark.
		if (firstVisibleIndex <= index && index <= layerList.getLastVisiblePosition())
			layerList.getChildAt(index - firstVisibleIndex).setBackgroundResource(R.drawable.drw_layer_item_pressed);

		lastSelectedLayerIndex = index;
	}

	/**
	 * Builds the template chosen in the grid popup. The cell counter is reset before building
	 * because it indexes the photo list and names the fragment tags. Failures are logged, which
	 * can leave a partly built grid.
	 */
	private void loadFrame(int index) {

		FrameCreator fm = new FrameCreator();
		LayoutItem item = fm.createFrame(index);

		try {
			Log.e("index", "" + index);
			numOfFragments = 0;
			Layout_reset();

			createFrame(layout_grid, item);
			layout_main.bringChildToFront(ivPattern);
			layout_main.bringChildToFront(layout_layer);
			layerList.setLimitedIndex(0);

		} catch (Exception e) {
			Log.e("numOfFragments", "" + numOfFragments);
			Log.e("frame error", e.getMessage());
		}

	}

	/**
	 * Same as loadFrame, but the template is chosen by the number of selected photos.
	 */
	private void loadFrameByPhotoNum() {

		FrameCreator fm = new FrameCreator();
		LayoutItem item = fm.createFrameWithPhotoNum(arr_selected_photos.size());

		try {

			numOfFragments = 0;
			Layout_reset();

			createFrame(layout_grid, item);
			layout_content.bringChildToFront(ivPattern);
			layout_main.bringChildToFront(layout_layer);
			layerList.setLimitedIndex(0);

		} catch (Exception e) {
			Log.e("numOfFragments", "" + numOfFragments);
			Log.e("frame error", e.getMessage());
		}

	}

	/**
	 * Walks the LayoutItem tree depth first, so cells are numbered in the order they are met.
	 * Inner items become a LinearLayout, horizontal or vertical, or a RelativeLayout; leaf items
	 * get a container with a generated id that receives a cell fragment through a transaction.
	 */
	private void createFrame(ViewGroup parent, LayoutItem current) {
		if (current.is_Child()) {
			RelativeLayout fragParent = new RelativeLayout(this);
			fragParent.setTag("Fragment container");	
			fragParent.setId(CustomFragment.generateViewId());			
			fragParent.setLayoutParams(current.get_layoutParams());
			parent.addView(fragParent);

			Frame_customView frag = new Frame_customView(
					current.get_layoutParams(), current.is_border(), listener_fragment_event);
			// Each cell takes the photo at its own index, so a frame with more cells than photos
			// throws here and the caller logs the exception.
			frag.setImage(arr_selected_photos.get(numOfFragments));

			FragmentTransaction frtrans = mFragmentManager.beginTransaction();
			frtrans.add(fragParent.getId(), frag, "frag_frame_part_"
					+ numOfFragments);
			// commit only schedules the transaction, so the fragment's view appears in the
			// container later.
			frtrans.commit();

			numOfFragments++;
		} else {
			ViewGroup layout;
			if (current.is_isLinearLayout()) {
				layout = new LinearLayout(this);
				if (current.is_isHorizontal())
					((LinearLayout) layout).setOrientation(LinearLayout.HORIZONTAL);
				else
					((LinearLayout) layout).setOrientation(LinearLayout.VERTICAL);
			} else {
				layout = new RelativeLayout(this);
			}
			layout.setLayoutParams(current.get_layoutParams());

			parent.addView(layout);

			ArrayList<LayoutItem> subs = current.get_subItems();
			for (int i = 0; i < subs.size(); i++)
				createFrame(layout, subs.get(i));
		}
	}

	/**
	 * Walks the grid tree looking for cell containers, which hold the fragment's single view and
	 * carry the container tag, and changes their margins. Any other child is treated as a
	 * ViewGroup and searched in turn.
	 */
	private void changeGridCellMargin(ViewGroup parent, int margin) {

		if (parent.getChildCount() == 1 && parent.getTag() == "Fragment container") {
			
			if(parent.getParent() instanceof RelativeLayout) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parent.getLayoutParams();
				// Under a RelativeLayout the margins shift by the change since oldPadding. For
				// example, going from 5 to 12 adds 7 on each side. Under a LinearLayout they are
				// set absolutely.
				int measureChanged = margin - oldPadding;
				params.leftMargin += measureChanged;
				params.topMargin += measureChanged;
				params.rightMargin += measureChanged;
				params.bottomMargin += measureChanged;
				parent.setLayoutParams(params);	
			} else {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) parent.getLayoutParams();
				params.setMargins(margin, margin, margin, margin);
				parent.setLayoutParams(params);	
			}
			

			// Asks for a new layout pass so the changed margins take effect.
			parent.requestLayout();
		} else
			for (int j = 0; j < parent.getChildCount(); j++) {
				changeGridCellMargin((ViewGroup) parent.getChildAt(j), margin);
			}

	}

	/**
	 * Each cell layer's tag is the tag its fragment was added under, which is how the fragment is
	 * found; every cell fragment is cast to IActivityCommandListener to receive the command.
	 */
	private void sendCommandToAllFragments(Object... objects) {
		for (MyView mv : arr_views) {
			if (mv.isFragment()) {
				String tag = (String) mv.getTag();
				Fragment frag = mFragmentManager.findFragmentByTag(tag);
				((IActivityCommandListener) frag).onCommandCatched(objects);
			} else
				continue;
		}

	}

	private void Quicksave() {
		// With nothing in the content area there is nothing to save and the activity stays open.
		if (layout_content.getChildCount() == 0)
			return;

		Date d = new Date();
		// The file is named after the current time, for example "2020-01-31 04:05:06.png" in the
		// saves folder; two saves in the same second produce the same name.
		CharSequence s = DateFormat.format("yyyy-MM-dd hh:mm:ss", d.getTime());
		String filename = s + ".png";
		String path = Variables.PATH_DIR_SDCARD_SAVES + "/" + filename;

		File bmpFile = new File(path);

		Bitmap bmp = Bitmap.createBitmap(layout_content.getWidth(), layout_content.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas myCanvas = new Canvas(bmp);

		myCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

		layout_content.setDrawingCacheEnabled(true);
		// The drawing cache is a render of the content area: background, cells, overlay and free
		// layers.
		bmp = layout_content.getDrawingCache();

		try {
			FileOutputStream fos = new FileOutputStream(bmpFile);
			// PNG is lossless, so the quality value of 100 has no effect.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();

			Log.e("kaka", "" + path);
			// On success the saved file's path goes to SaveImageActivity and this activity
			// finishes.
			Intent mIntent = new Intent(this, SaveImageActivity.class);

			mIntent.putExtra("uripicture", path);
			startActivity(mIntent);
			finish();
		} catch (IOException e) {
			Log.d("Error", e.getMessage());
			// On a write failure the user is told and editing continues.
			Toast.makeText(this, "The image could not be saved.", Toast.LENGTH_SHORT).show();

		}
	}

	/**
	 * Moves the target layer by shifting its left and top margins by the finger's travel since the
	 * last event; a finger going from x 100 to 130 adds 30 to the left margin.
	 */
	private void handleSingleTouch(MotionEvent event) {
		if (targetView == null)
			return;

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) targetView.getLayoutParams();
		float rawX = layoutParams.leftMargin;
		float rawY = layoutParams.topMargin;

		float curX = 0f;
		float curY = 0f;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			curX = event.getX();
			curY = event.getY();
			lastX = curX;
			lastY = curY;

			break;
		case MotionEvent.ACTION_MOVE:

			curX = event.getX();
			curY = event.getY();

			// move only while the touch point stays inside the content area
			if (curX < Variables.SIZE_MAXIMUM_WIDTH
					&& curX >= 0 && curY < Variables.SIZE_MAXIMUM_HEIGHT
					&& curY >= 0) {
				dX = curX - lastX;
				dY = curY - lastY;
				layoutParams.leftMargin += dX;
				layoutParams.topMargin += dY;
				// lastX plus dX equals curX, so the next move is measured from this point.
				lastX += dX;
				lastY += dY;

				targetView.setLayoutParams(layoutParams);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isCorrectPoint = false;
			break;
		default:
			break;
		}
	}

	/**
	 * Rebuilds the target layer's bitmap from bmp_original through matrix on each event, so scale
	 * and rotation change the bitmap itself instead of the view's transform. Without a target
	 * there is nothing to change.
	 */
	private void handleMultiTouch(View v, MotionEvent event) {
		if (targetView == null)
			return;

		// Masking removes the pointer index so that a second finger's down and up events match
		// their cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(matrix);
			startPoint.set(event.getX(), event.getY());
			mode = DRAG;
			lastEvent = null;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			// Zoom starts only when the fingers are more than 10 px apart; closer fingers would
			// give unstable scale ratios.
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				midPoint(midPoint, event);
				mode = ZOOM;
			}

			lastEvent = new float[4];
			lastEvent[0] = event.getX(0);
			lastEvent[1] = event.getX(1);
			lastEvent[2] = event.getY(0);
			lastEvent[3] = event.getY(1);
			d = rotation(event);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
			// Lifting any finger ends the gesture, so the next one-finger touch moves the layer
			// again.
			mode = NONE;
			lastEvent = null;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				matrix.set(savedMatrix);
				float dx = event.getX() - startPoint.x;
				float dy = event.getY() - startPoint.y;
				matrix.postTranslate(dx, dy);
			} else if (mode == ZOOM) {
				float newDist = spacing(event);

				if (newDist > 10f) {
					matrix.set(savedMatrix);
					// The scale is the ratio to the starting spacing: fingers spreading from 200
					// px to 300 px scale by 1.5 around their starting midpoint.
					float scale = newDist / oldDist;
					matrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}

				if (lastEvent != null) {
					newRot = rotation(event);
					// The turn since the second finger went down is applied around the view's
					// center, estimated from the matrix's translation and its x scale.
					float r = newRot - d;
					float[] values = new float[9];
					matrix.getValues(values);
					float tx = values[2];
					float ty = values[5];
					float sx = values[0];
					float xc = (targetView.getWidth() / 2) * sx;
					float yc = (targetView.getHeight() / 2) * sx;
					matrix.postRotate(r, tx + xc, ty + yc);

				}
			}
		}

		Bitmap tempBmp = bmp_original;

		int width = tempBmp.getWidth();
		int h = tempBmp.getHeight();

		float[] values = new float[9];
		matrix.getValues(values);
		float scaleWidth = values[Matrix.MSCALE_X];
		float scaleHeight = values[Matrix.MSCALE_Y];
		float scaledwidth = scaleWidth * width;
		float scaledheight = scaleHeight * h;

		// A zoom is rejected when either side of the result would be under 100 px or more than
		// three times the content area; a 500 px wide bitmap at scale 0.1 would be 50 px, so
		// nothing is redrawn.
		if (mode == ZOOM && (scaledwidth < 100 || scaledheight < 100
				|| scaledwidth > Variables.SIZE_MAXIMUM_WIDTH * 3
				|| scaledheight > Variables.SIZE_MAXIMUM_HEIGHT * 3)) {
			// zoomed out of the allowed size range: keep the current image
		} else {
			// A new bitmap is rendered through the matrix on each accepted event and replaces the
			// layer's image.
			tempBmp = Bitmap.createBitmap(tempBmp, 0, 0, width, h, matrix,
					false);

			targetView.setImageFromBitmap(tempBmp, false);
			targetView.invalidate();
		}

	}

	/**
	 * Straight-line distance between the first two pointers; points (0,0) and (30,40) give 50.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Stores the point halfway between the first two pointers, used as the zoom center.
	 */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * Angle of the line between the first two pointers in degrees, from -180 to 180; pointer 0 at
	 * (0,0) and pointer 1 at (10,10) give atan2(-10,-10), which is -135.
	 */
	private float rotation(MotionEvent event) {
		double delta_x = (event.getX(0) - event.getX(1));
		double delta_y = (event.getY(0) - event.getY(1));
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}

	/**
	 * setBackground exists only from Jelly Bean (API 16), so older versions use the deprecated
	 * setBackgroundDrawable.
	 */
	@SuppressWarnings("deprecation")
	private void setBackground(Bitmap bitmap) {
		if (Variables.VALUE_SDK_VERSION < Build.VERSION_CODES.JELLY_BEAN)
			setBackgroundV16Minus(bitmap);
		else
			setBackgroundV16Plus(bitmap);
	}

	@SuppressLint("NewApi")
	private void setBackgroundV16Plus(Bitmap bitmap) {
		layout_content.setBackground(new BitmapDrawable(getResources(), bitmap));
		layout_content.invalidate();
	}

	@SuppressWarnings("deprecation")
	private void setBackgroundV16Minus(Bitmap bitmap) {
		layout_content.setBackgroundDrawable(new BitmapDrawable(bitmap));
		layout_content.invalidate();
	}

	private ImageView mSaveImageView;
	private ImageView mBackImageView;

	// Facebook banner ad view
	private AdView adView;

	/**
	 * Of the ad callbacks, only onAdLoaded acts; the others are empty.
	 */
	@Override
	public void onInterstitialDisplayed(Ad arg0) {

	}

	@Override
	public void onInterstitialDismissed(Ad arg0) {

	}

	@Override
	public void onError(Ad arg0, AdError arg1) {

	}

	@Override
	public void onAdLoaded(Ad arg0) {
		// The interstitial is shown as soon as it has loaded, after the sticker popup has opened.
		interstitialAd.show();
	}

	@Override
	public void onAdClicked(Ad arg0) {

	}
}
