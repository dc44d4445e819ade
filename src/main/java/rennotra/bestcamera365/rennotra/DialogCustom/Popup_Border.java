/*
 * Shows a full-width popup with three seek bars for border padding, margin and corner radius. Each
 * new value is written into the matching Variables field, and then the IBorderChangeListener is
 * told. listenerInit runs before viewInit because the bars are handed the shared listener while
 * they are set up. setListener must be called before any bar moves.
 */
package rennotra.bestcamera365.rennotra.DialogCustom;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import rennotra.bestcamera365.rennotra.R;
import rennotra.bestcamera365.rennotra.Variables.IBorderChangeListener;
import rennotra.bestcamera365.rennotra.Variables.Variables;

public class Popup_Border {

    private PopupWindow window;
    private WindowManager windowManager;
    private SeekBar seek_padding, seek_margin, seek_radius;
    private SeekBar.OnSeekBarChangeListener listener_seekbar;
    private IBorderChangeListener callback;
    private View layout, triggerView;
    private Context mcontext;

    public Popup_Border(View triggerview) {
        triggerView = triggerview;
        mcontext = triggerView.getContext();
        listenerInit();
        viewInit();
    }

    public void setListener(IBorderChangeListener listener) {
        callback = listener;
    }

    public void show() {
        int[] location = new int[2];
        // Uses screen coordinates and measures the layout on every show, so the popup sits just
        // above the trigger: y is the trigger's top minus the natural height minus convertToDp(1).
        triggerView.getLocationOnScreen(location);
        layout.measure(0, 0);
        int height = location[1] - layout.getMeasuredHeight() - Variables.convertToDp(1);
        window.showAtLocation(triggerView, Gravity.TOP, 0, height);
    }


    private void viewInit() {
        LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = inflater.inflate(R.layout.popup_border, null);

        /* init seek bar - padding*/
        seek_padding = (SeekBar) layout.findViewById(R.id.border_seek_padding);
        // setMax comes before setProgress because setProgress clamps to the current maximum.
        seek_padding.setMax(Variables.convertToDp(40));
        // The listener is attached only after the starting value is set, so restoring the stored
        // value does not notify the callback.
        seek_padding.setProgress(Variables.VALUE_BORDER_PADDING);
        seek_padding.incrementProgressBy(Variables.convertToDp(1));
        seek_padding.setOnSeekBarChangeListener(listener_seekbar);

        /* init seek bar - margin*/
        seek_margin = (SeekBar) layout.findViewById(R.id.border_seek_margin);
        seek_margin.setMax(Variables.convertToDp(50));
        seek_margin.setProgress(Variables.VALUE_BORDER_MARGIN);
        seek_margin.incrementProgressBy(Variables.convertToDp(1));
        seek_margin.setOnSeekBarChangeListener(listener_seekbar);

        /* init seek bar - radius */
        seek_radius = (SeekBar) layout.findViewById(R.id.border_seek_radius);
        // No setMax here, so radius keeps the SeekBar default maximum of 100.
        seek_radius.setProgress(Variables.VALUE_BORDER_RADIUS);
        seek_radius.setOnSeekBarChangeListener(listener_seekbar);

        /* init window */
        window = new PopupWindow(mcontext);
        window.setTouchable(true);
        windowManager = (WindowManager) mcontext.getSystemService(Context.WINDOW_SERVICE);
        window.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        window.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setContentView(layout);
    }

    private void listenerInit() {
        // One listener serves all three bars and tells them apart by identity, so each bar updates
        // only its own Variables field and callback.
        listener_seekbar = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for programmatic changes as well as user changes, since fromUser is
                // ignored. The global is written before notifying, so the callback reads the new
                // value. callback must be set.
                if (seekBar == seek_padding) {
                    Variables.VALUE_BORDER_PADDING = progress;
                    callback.onPaddingChanged();
                } else if (seekBar == seek_margin) {
                    Variables.VALUE_BORDER_MARGIN = progress;
                    callback.onMarginChanged();
                } else if (seekBar == seek_radius) {
                    Variables.VALUE_BORDER_RADIUS = progress;
                    callback.onRadiusChange();
                }
            }
        };
    }
}
