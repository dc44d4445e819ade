/*
 * Shows a strip of frame images listed from the app's "frames" asset folder. Tapping one passes
 * its asset path to the IFrameEventListerner and closes the popup. The list is built in the
 * constructor before viewInit, since the adapter is created from it. setListener must be called
 * before a tap.
 */
package rennotra.bestcamera365.rennotra.DialogCustom;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import rennotra.bestcamera365.rennotra.CustomAdapter.Adapter_ImageUsingLib;
import rennotra.bestcamera365.rennotra.R;
import rennotra.bestcamera365.rennotra.Variables.IFrameEventListerner;
import rennotra.bestcamera365.rennotra.Variables.Variables;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.io.IOException;
import java.util.ArrayList;

public class Popup_Frame {

    private LinearLayout layout_main;
    private HListView lvframe;
    private PopupWindow window;
    private WindowManager windowManager;
    private int result = 0;
    private ArrayList<String> arr_frame = null;
    private int size_layout_height = 0;
    private Adapter_ImageUsingLib adapter_frame;
    private IFrameEventListerner callback;
    private AssetManager mAssetManager;
    private Resources mResource;
    private final String ASSET_FRAME = "frames";
    private View triggerView;
    private Context mcontext;

    public Popup_Frame(View triggerVeiw) {
        triggerView = triggerVeiw;
        mcontext = triggerVeiw.getContext();
        loadFrameFromAsset();
        viewInit();
    }

    public void setListener(IFrameEventListerner listener) {
        callback = listener;
    }

    /**
     * show popup
     */
    public void show() {
        int[] location = new int[2];
        triggerView.getLocationInWindow(location);
        // size_layout_height stays 0 in this class, so y is the trigger's top within the window
        // minus convertToDp(80).
        int x = 0, y = location[1] - size_layout_height - Variables.convertToDp(80);
        window.showAtLocation(triggerView, Gravity.TOP, x, y);

    }

    /**
     * viewInitialize
     */
    private void viewInit() {
        LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.horizontallistview, null);
        lvframe = (HListView) layout.findViewById(R.id.view_popup_horizontal_listview);
        adapter_frame = new Adapter_ImageUsingLib(mcontext, arr_frame, 70);
        lvframe.setAdapter(adapter_frame);
        lvframe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View blankView, int position, long index) {
                // Positions match arr_frame because the adapter was built from that same list; the
                // callback runs before the popup closes.
                callback.onFrameSelected(arr_frame.get(position));
                window.dismiss();
            }
        });

        window = new PopupWindow(mcontext);
        window.setTouchable(true);
        windowManager = (WindowManager) mcontext.getSystemService(Context.WINDOW_SERVICE);
        window.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // A fixed height of convertToDp(75) is used rather than wrapping the content.
        window.setHeight(Variables.convertToDp(75));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setContentView(layout);

    }

    /**
     * get asset frame
     */
    private void loadFrameFromAsset() {
        mAssetManager = mcontext.getAssets();
        arr_frame = new ArrayList<String>();
        try {
            String[] fileList = mAssetManager.list(ASSET_FRAME);
            for (int i = 0; i < fileList.length; i++) {
                String filename = "assets://" + ASSET_FRAME + "/" + fileList[i];
                arr_frame.add(filename);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
