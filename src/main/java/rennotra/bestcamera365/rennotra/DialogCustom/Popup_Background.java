/*
 * Builds a full-width popup that lets the user pick a background either as a pattern image or as a
 * solid colour, and reports the pick to an IBackgroundChangeListener. The constructor fills the
 * pattern and colour lists before viewInit, because the adapters are created from them. Both
 * horizontal lists live in one inflated layout and share one item-click handler. isColorSelecting
 * records which list is showing and decides how a tapped position is read. setListener must be
 * called before any item is tapped.
 */
package rennotra.bestcamera365.rennotra.DialogCustom;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import rennotra.bestcamera365.rennotra.CustomAdapter.Adapter_Color;
import rennotra.bestcamera365.rennotra.CustomAdapter.Adapter_ImageOnly;
import rennotra.bestcamera365.rennotra.R;
import rennotra.bestcamera365.rennotra.Variables.IBackgroundChangeListener;
import rennotra.bestcamera365.rennotra.Variables.Variables;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class Popup_Background implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageButton btnBack;
    private LinearLayout layout_main;
    private PopupWindow window;
    private WindowManager windowManager;
    private HListView lvBackground_pattern, lvBackground_color;
    private String resourceType = "drawable";
    private int result = 0;
    /**
     * arr_pattern_intro holds the thumbnails shown in the list and arr_pattern the full-size
     * drawables reported on a tap, index for index; index 0 of each is the colour entry.
     */
    private ArrayList<Integer> arr_pattern_intro = null, arr_pattern = null;
    private String[] arr_color = null;
    private int size_layout_height = 0;
    private Adapter_Color adapter_color;
    private Adapter_ImageOnly adapter_pattern;
    private IBackgroundChangeListener callback;
    /**
     * True while the colour list is shown; only callColorListview and callPatternListview change
     * it, and both click handlers read it to choose their behaviour.
     */
    private boolean isColorSelecting = false;

    private View triggerView;
    private Resources mResource;

    private Context mcontext;

    public Popup_Background(View triggerView) {
        mcontext = triggerView.getContext();
        this.triggerView = triggerView;
        mResource = mcontext.getResources();
        loadPatternArr();
        loadColorArr();
        viewInit();
    }

    public void setListener(IBackgroundChangeListener listener) {
        callback = listener;
    }

    /**
     * show popup
     */
    public void show() {
        int[] location = new int[2];
        triggerView.getLocationInWindow(location);
        // Places the popup above the trigger: its y is the trigger's top within the window minus
        // the popup's measured height minus convertToDp(14), so a trigger at 1500, a height of 400
        // and an offset of 42 give 1058.
        int x = 0, y = location[1] - size_layout_height - Variables.convertToDp(14);
        window.showAtLocation(triggerView, Gravity.TOP, x, y);

    }

    // * set ondismiss listener for view
    public void setOndismissListener(PopupWindow.OnDismissListener dismissListener) {
        window.setOnDismissListener(dismissListener);
    }

    /**
     * init View
     */

    private void viewInit() {
        mcontext = triggerView.getContext();
        LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.layout_popupbackground, null);
        layout_main = (LinearLayout) v.findViewById(R.id.background_layout);
        // measure(0, 0) passes UNSPECIFIED specs, so the height recorded is the layout's natural
        // height, which show() uses to lift the popup above the trigger.
        v.measure(0, 0);
        size_layout_height = v.getMeasuredHeight();

        adapter_pattern = new Adapter_ImageOnly(mcontext, arr_pattern_intro, 70);
        lvBackground_pattern = (HListView) v.findViewById(R.id.background_lv_pattern);
        lvBackground_pattern.setAdapter(adapter_pattern);
        lvBackground_pattern.setOnItemClickListener(this);

        // The cast requires mcontext to be an Activity, so the trigger view must belong to one.
        adapter_color = new Adapter_Color((Activity) mcontext, arr_color);
        lvBackground_color = (HListView) v.findViewById(R.id.background_lv_color);
        lvBackground_color.setAdapter(adapter_color);
        lvBackground_color.setOnItemClickListener(this);

        btnBack = (ImageButton) v.findViewById(R.id.background_btnBack);
        btnBack.setOnClickListener(this);

        window = new PopupWindow(mcontext);
        window.setTouchable(true);
        windowManager = (WindowManager) mcontext.getSystemService(Context.WINDOW_SERVICE);
        window.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        window.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setContentView(v);
    }


    /**
     * Looks up a drawable by name in the package Variables.VALUE_PACKAGE_NAME; getIdentifier
     * yields 0 when no such drawable exists, and 0 is also returned if the lookup throws.
     */
    private int getResourceId(String pVariableName) {
        int resId = 0;
        try {
            resId = mResource.getIdentifier(pVariableName, resourceType,
                    Variables.VALUE_PACKAGE_NAME);
        } catch (Exception e) {
            Log.d("err", e.getMessage());
            e.printStackTrace();
        }
        return resId;
    }

    /**
     * prepare pattern drawables
     */

    private void loadPatternArr() {
        arr_pattern = new ArrayList<>();
        // Placeholder so pattern positions line up with the thumbnail list, whose index 0 is the
        // colour entry that onItemClick handles before ever reading this list.
        arr_pattern.add(0);
        String filename;
        arr_pattern_intro = new ArrayList<>();
        arr_pattern_intro.add(R.drawable.bg_color);
        // Reflection gives no guaranteed field order. Both lists are appended in the same step, so
        // they stay aligned whatever the order. bg_color is already the colour entry.
        Field[] fields = R.drawable.class.getFields();
        try {
            for (int i = 0; i < fields.length; i++) {
                // Each drawable named from "bg" is a thumbnail; its full-size name comes from
                // turning "bg_" into "p" and dropping "_i", so "bg_wood_i" maps to "pwood", and a
                // missing full-size drawable is stored as 0.
                if (fields[i].getName().startsWith("bg") && !fields[i].getName().equals("bg_color")) {
                    arr_pattern_intro.add(fields[i].getInt(null));
                    filename = fields[i].getName().replace("bg_", "p").replace("_i", "");
                    arr_pattern.add(getResourceId(filename));
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * load color
     */

    private void loadColorArr() {
        // Hex strings shown by Adapter_Color and turned into an int by Color.parseColor on a tap;
        // the colour list's positions index straight into this array.
        arr_color = new String[]{
                "#000000",
                "#FFBF00",
                "#9966CC",
                "#7FFFD4",
                "#007FFF",
                "#F5F5DC",
                "#3D2B1F",
                "#0000FF",
                "#964B00",
                "#FF4D00",
                "#BF00BF",
                "#F0DC82",
                "#CC5500",
                "#C41E3A",
                "#960018",
                "#ACE1AF",
                "#DE3163",
                "#007BA7",
                "#7FFF00",
                "#0047AB",
                "#B87333",
                "#FF7F50",
                "#FFFDD0",
                "#DC143C",
                "#00FFFF",
                "#50C878",
                "#FFD700",
                "#808080",
                "#00FF00",
                "#DF73FF",
                "#4B0082",
                "#00A86B",
                "#C3B091",
                "#E6E6FA",
                "#CCFF00",
                "#FF00FF",
                "#800000",
                "#993366",
                "#c8a2c8",
                "#000080",
                "#CC7722",
                "#808000",
                "#FF7F00",
                "#DA70D6",
                "#FFE5B4",
                "#CCCCFF",
                "#FFC0CB",
                "#660066",
                "#003399",
                "#CC8899",
                "#660099",
                "#FF0000",
                "#FF8C69",
                "#FF2400",
                "#704214",
                "#C0C0C0",
                "#D2B48C",
                "#008080",
                "#30D5C8",
                "#40826D",
                "#FFFF00"
        };
    }

    private void callColorListview() {
        isColorSelecting = true;
        lvBackground_color.setVisibility(View.VISIBLE);
        lvBackground_pattern.setVisibility(View.GONE);
    }

    private void callPatternListview() {
        isColorSelecting = false;
        lvBackground_color.setVisibility(View.GONE);
        lvBackground_pattern.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The back button steps back one level: from colours it returns to patterns, and from
        // patterns it closes the popup.
        if (isColorSelecting) {
            callPatternListview();
        } else {
            window.dismiss();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both lists report here, so the mode gives position its meaning: in pattern mode 0 opens
        // the colour list and any other index picks arr_pattern at that index; in colour mode
        // every position, 0 included, is a colour.
        if (position == 0 && !isColorSelecting) {
            callColorListview();
        } else if (isColorSelecting) {
            callback.onBackgroundColorChanged(Color.parseColor(arr_color[position]));
        } else {
            callback.onBackgroundImageChanged(arr_pattern.get(position));
        }
    }
}
