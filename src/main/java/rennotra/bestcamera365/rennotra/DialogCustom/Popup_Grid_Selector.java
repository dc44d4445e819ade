/*
 * Offers the grid layouts that fit a given photo count as a strip of preview drawables named
 * "frames<n>". A tap reports the chosen grid number n to the IGridChangeListener and closes the
 * popup. The constructor first fixes the range of n from the count, then builds two parallel lists
 * of drawable ids and grid numbers, and only then builds the view from them. setListener must be
 * called before a tap.
 */
package rennotra.bestcamera365.rennotra.DialogCustom;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import rennotra.bestcamera365.rennotra.CustomAdapter.Adapter_FramesGrid;
import rennotra.bestcamera365.rennotra.R;
import rennotra.bestcamera365.rennotra.Variables.IGridChangeListener;
import rennotra.bestcamera365.rennotra.Variables.Variables;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;

public class Popup_Grid_Selector {

    private LinearLayout layout_main;
    private HListView lvframe;
    private PopupWindow window;
    private WindowManager windowManager;
    private int result = 0;
    private int size_layout_height = 0;
    private Adapter_FramesGrid adapter;
    private IGridChangeListener callback;
    private View triggerView;
    private Context mcontext;
    private String resourceType = "drawable";
    private ArrayList<Integer> arr_id;
    private ArrayList<Integer> arr_grid_index;
    private Resources mResource;

    public Popup_Grid_Selector(View triggerVeiw, int numOfPhotos) {
        triggerView = triggerVeiw;
        mcontext = triggerVeiw.getContext();
        mResource = mcontext.getResources();
        loadGridList(numOfPhotos);
        viewInit();
    }

    public void setListener(IGridChangeListener listener) {
        callback = listener;
    }

    public void show() {
        int[] location = new int[2];
        triggerView.getLocationInWindow(location);
        // size_layout_height stays 0 here, so y is the trigger's top within the window minus
        // convertToDp(90).
        int x = 0, y = location[1] - size_layout_height - Variables.convertToDp(90);
        window.showAtLocation(triggerView, Gravity.TOP, x, y);
    }

    private void viewInit() {
        LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.horizontallistview, null);
        lvframe = (HListView) layout.findViewById(R.id.view_popup_horizontal_listview);
        adapter = new Adapter_FramesGrid(mcontext, arr_id, 70);
        lvframe.setAdapter(adapter);
        lvframe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap position indexes arr_grid_index, which lines up with the preview ids, so
                // the callback receives the grid number rather than the position.
                callback.onchanged(arr_grid_index.get(position));
                window.dismiss();
            }
        });

        window = new PopupWindow(mcontext);
        window.setTouchable(true);
        windowManager = (WindowManager) mcontext.getSystemService(Context.WINDOW_SERVICE);
        window.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        window.setHeight(Variables.convertToDp(85));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setContentView(layout);
    }

    private int getResourceId(String pVariableName) {
        // Starts at -1, which is returned only if the lookup throws; a name with no drawable gets
        // 0 from getIdentifier.
        int resId = -1;
        try {
            resId = mResource.getIdentifier(pVariableName, resourceType, Variables.VALUE_PACKAGE_NAME);
        } catch (Exception e) {
            Log.d("err", e.getMessage());
            e.printStackTrace();
        }
        return resId;
    }

    private void initGrid(int from, int to) {
        // even grid indexes 2..14 are skipped
        ArrayList<Integer> removed = new ArrayList<>();
        for (int i = 2; i <= 14; i = i + 2) {
            removed.add(i);
        }
        arr_id = new ArrayList<>();
        arr_grid_index = new ArrayList<>();
        // Both lists grow in the same step, keeping them aligned; for the range 2..22 the skipped
        // even numbers leave 3, 5, 7, 9, 11, 13 and 15 through 22, fourteen grids.
        for (int i = from; i <= to; i++) {
            if (!removed.contains(i)) {
                arr_id.add(getResourceId("frames" + i));
                arr_grid_index.add(i);
            }
        }
    }

    private void loadGridList(int numOfPhotos) {
        int from = 0, to = 0;

        // Each supported count maps to its own contiguous range of grid numbers; any other count
        // leaves from and to at 0, giving a single entry for "frames0".
        if (numOfPhotos == 2) {
            from = 2;
            to = 22;
        } else if (numOfPhotos == 3) {
            from = 23;
            to = 36;
        } else if (numOfPhotos == 4) {
            from = 37;
            to = 55;
        } else if (numOfPhotos == 5) {
            from = 56;
            to = 64;
        } else if (numOfPhotos == 6) {
            from = 65;
            to = 70;
        }
        initGrid(from, to);
    }

}
