/*
 * Shows a strip of sticker images from the app's "stickers" asset folder above the trigger view.
 * The tapped sticker's asset path goes to the OnStickerSelected listener given to the constructor,
 * and then the popup closes. Data is loaded before the view because the adapter is built from
 * arr_paths.
 */
package rennotra.bestcamera365.rennotra.DialogCustom;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import rennotra.bestcamera365.rennotra.CustomAdapter.Adapter_ImageUsingLib;
import rennotra.bestcamera365.rennotra.R;
import rennotra.bestcamera365.rennotra.Variables.OnStickerSelected;
import rennotra.bestcamera365.rennotra.Variables.Variables;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.io.IOException;
import java.util.ArrayList;

public class Popup_Sticker implements AdapterView.OnItemClickListener {
    HListView listview;
    PopupWindow windows;
    WindowManager manager;
    int size_layout_height = 0;
    ArrayList<String> arr_paths;
    Adapter_ImageUsingLib adapter;
    OnStickerSelected callback;
    View triggerView;
    String selectedValue = "";

    public Popup_Sticker(View triggerView, OnStickerSelected listener) {
        this.triggerView = triggerView;
        this.callback = listener;
        doInitial();
    }

    private void doInitial() {
        doDataInitial();
        doViewInitial();
    }

    /*
     * init layout view and window
     */
    private void doViewInitial() {
        Context context = triggerView.getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.item_listviewhorizontal, null);

        // A fixed height that only show() uses to lift the popup; the window itself wraps its
        // content.
        size_layout_height = Variables.convertToDp(120);

        adapter = new Adapter_ImageUsingLib(context, arr_paths, 70);
        listview = (HListView) layout.findViewById(R.id.popup_horizontal_listview_lvContent);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);

        manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windows = new PopupWindow(context);
        windows.setTouchable(true);
        windows.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        windows.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        windows.setFocusable(true);
        windows.setOutsideTouchable(true);
        windows.setContentView(layout);
    }

    private void doDataInitial() {
        arr_paths = new ArrayList<>();
        Context context = triggerView.getContext();
        AssetManager assets = context.getAssets();
        try {
            String[] file = assets.list("stickers");
            for (int i = 0; i < file.length; i++) {
                arr_paths.add("assets://stickers/" + file[i]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void show() {
        int[] location = new int[2];
        triggerView.getLocationInWindow(location);
        // y is the trigger's top within the window minus convertToDp(120) and convertToDp(10), so
        // a trigger at 1500 with values of 360 and 30 gives 1110.
        int x = 0, y = location[1] - size_layout_height - Variables.convertToDp(10);
        windows.showAtLocation(triggerView, Gravity.TOP, x, y);
    }

    public String getResult() {
        return this.selectedValue;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View blankView, int position, long index) {
        // The listener arrives through the constructor, so no separate setListener call is needed
        // before a tap.
        callback.onSelected(arr_paths.get(position));
        windows.dismiss();
    }
}
