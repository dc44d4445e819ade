/*
 * Shows a dialog where the user types text and styles it, then renders that text into a bitmap.
 * The font is picked from files under assets/fonts, and the user can also set bold or italic, left
 * or centred alignment, a colour, and a size from 20 to 100. The constructor inflates and wires
 * the layout, show() attaches the caller's dismiss listener, and onClick routes each button to a
 * helper. A spinner selection loads a new base typeface into mTypeface, and setBold, setItalic and
 * removeTypeface build on that base while isBold and isItalic track the current style. After a
 * non-blank Save, getResultBitmap holds the captured edit box for the dismiss listener to read.
 */
package rennotra.bestcamera365.rennotra.DialogCustom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import rennotra.bestcamera365.rennotra.CustomAdapter.Adapter_Font_Item;
import rennotra.bestcamera365.rennotra.R;

import java.io.IOException;
import java.util.ArrayList;

import yuku.ambilwarna.AmbilWarnaDialog;

public class Dlg_Text_Input implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private View triggerView;
    /**
     * Stays null until a Save with non-blank text succeeds.
     */
    private Bitmap resultBitmap = null;

    public Bitmap getResultBitmap() {
        return resultBitmap;
    }

    /**
     * Each call replaces the dismiss listener, which is also called on Cancel and on a blank Save,
     * so it should check getResultBitmap for null.
     */
    public void show(DialogInterface.OnDismissListener listener) {

        int[] location = new int[2];
        triggerView.getLocationOnScreen(location);

        myDialog.setOnDismissListener(listener);
        myDialog.show();
    }

    private Dialog myDialog;
    private Context mcontext;

    private EditText edtInput;
    private TextView btnSave, btnCancel, btnSizeUp, btnSizeDown, txtSize;
    private ImageButton btnColor, btnBold, btnItalic, btnNormal, btnLeft, btnCenter;
    private int checkNum = -1;
    /**
     * Starting colour of the picker. onOk changes only the text colour, not this field, so the
     * picker reopens at this value.
     */
    private int color = 0xFFFFFF00;


    private String selectedFont = "", path_fonts = "fonts";
    private Adapter_Font_Item adapter_font;
    private ArrayList<String> arr_fontName;
    private ArrayList<Integer> arr_size;
    private boolean isBold = false, isItalic = false;
    private AssetManager myAssetManager;
    private Spinner SpinFont;
    private Typeface mTypeface = null;
    /**
     * Kept between 20 and 100 by the size buttons, and shown in txtSize.
     */
    private int currTextSize = 20;

    public Dlg_Text_Input(View triggerview) {
        triggerView = triggerview;
        mcontext = triggerview.getContext();
        ViewInitial();
    }

    private void ViewInitial() {
        LayoutInflater mInflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = mInflater.inflate(R.layout.dialog_textinput, null);

        myDialog = new Dialog(mcontext);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(layout);
        WindowManager wm = (WindowManager) mcontext.getSystemService(Context.WINDOW_SERVICE);
        // Makes the dialog window span the full screen width.
        myDialog.getWindow().getAttributes().width = WindowManager.LayoutParams.FILL_PARENT;

        btnSave = (TextView) layout.findViewById(R.id.dialog_text_input_btnSave);
        btnCancel = (TextView) layout.findViewById(R.id.dialog_text_input_btnCancel);
        btnColor = (ImageButton) layout.findViewById(R.id.dialog_text_input_btnColor);
        btnBold = (ImageButton) layout.findViewById(R.id.dialog_text_input_btnBold);
        btnItalic = (ImageButton) layout.findViewById(R.id.dialog_text_input_btnItalic);
        btnNormal = (ImageButton) layout.findViewById(R.id.dialog_text_input_btnNormal);
        btnLeft = (ImageButton) layout.findViewById(R.id.dialog_text_input_btnLeft);
        btnCenter = (ImageButton) layout.findViewById(R.id.dialog_text_input_btnCenter);
        btnSizeUp = (TextView) layout.findViewById(R.id.dialog_text_input_btnSizeUp);
        btnSizeDown = (TextView) layout.findViewById(R.id.dialog_text_input_btnSizeDown);

        btnSave.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnColor.setOnClickListener(this);
        btnBold.setOnClickListener(this);
        btnItalic.setOnClickListener(this);
        btnNormal.setOnClickListener(this);
        btnLeft.setOnClickListener(this);
        btnCenter.setOnClickListener(this);
        btnSizeUp.setOnClickListener(this);
        btnSizeDown.setOnClickListener(this);

        edtInput = (EditText) layout.findViewById(R.id.dialog_text_input_txtInput);
        // Until a font is picked, the edit box's own typeface is the base for bold and italic.
        mTypeface = edtInput.getTypeface();

        txtSize = (TextView) layout.findViewById(R.id.dialog_text_input_txtSize);
        SpinFont = (Spinner) layout.findViewById(R.id.dialog_text_input_SpinFonts);
        arr_fontName = new ArrayList<>();
        loadAllFontName();

        adapter_font = new Adapter_Font_Item(mcontext, R.layout.item_fontselector, arr_fontName);
        SpinFont.setAdapter(adapter_font);
        // Selection 1 is set before the listener is attached. The posted change back to 0 runs
        // after layout, once the listener is in place, so onItemSelected can load the first font.
        SpinFont.setSelection(1, true);
        SpinFont.setOnItemSelectedListener(this);

        layout.post(new Runnable() {
            @Override
            public void run() {
                SpinFont.setSelection(0);
            }
        });
    }

    private void Save() {
        // Empty input does nothing and the dialog stays open. Whitespace-only input closes the
        // dialog without creating a bitmap.
        if (edtInput.getText().length() != 0) {
            String gText = edtInput.getText().toString();
            if (!gText.trim().matches("")) {
                TextPaint myTextPaint = new TextPaint() {{
                    setColor(0xffffffff);
                    setTextAlign(Paint.Align.LEFT);
                    setTextSize(edtInput.getTextSize());
                    setAntiAlias(true);
                    setTypeface(edtInput.getTypeface());
                }};

                Rect myRect = new Rect(); // rect that bounds text
                myTextPaint.getTextBounds(gText, 0, gText.length(), myRect);

                // The bitmap is sized to the edit box on screen, not to the text bounds, so
                // alignment and padding are kept in the image.
                resultBitmap = Bitmap.createBitmap(edtInput.getWidth(), edtInput.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas gT_canvas = new Canvas(resultBitmap);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Removing the background and hiding the cursor leave only the text in the
                    // captured image.
                    edtInput.setBackground(null);
                } else {
                    edtInput.setBackgroundDrawable(null);
                }

                edtInput.setCursorVisible(false);
                edtInput.setDrawingCacheEnabled(true);
                edtInput.buildDrawingCache();
                // Measures and lays out the view at exactly the bitmap's size so the drawing cache
                // matches the canvas pixel for pixel.
                edtInput.measure(View.MeasureSpec.makeMeasureSpec(gT_canvas.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(gT_canvas.getHeight(), View.MeasureSpec.EXACTLY));
                edtInput.layout(0, 0, edtInput.getMeasuredWidth(), edtInput.getMeasuredHeight());

                gT_canvas.drawBitmap(edtInput.getDrawingCache(), 0f, 0f, myTextPaint);
                edtInput.setDrawingCacheEnabled(false);
            }

            myDialog.dismiss();
        }
    }

    private void callColorPickerDialog() {
        // The onOk parameter shadows the color field, so only the edit box's text colour changes.
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(mcontext, color, false, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                edtInput.setTextColor(color);
                edtInput.invalidate();
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }
        });
        dialog.show();
    }

    /**
     * Adds the file names under assets/fonts to the spinner's list, in the order AssetManager
     * returns them. On IOException the error is logged and the list stays as it is.
     */
    private void loadAllFontName() {
        try {
            Resources res = mcontext.getResources();
            myAssetManager = res.getAssets();
            String[] name = myAssetManager.list(path_fonts);
            for (int i = 0; i < name.length; i++) {
                arr_fontName.add(name[i]);
            }
        } catch (IOException ex) {
            Log.d("Error", ex.getMessage());
        }
    }

    /**
     * Preset sizes from 20 to 75, in ascending order.
     */
    private void loadAllSize() {
        arr_size.add(20);
        arr_size.add(30);
        arr_size.add(40);
        arr_size.add(50);
        arr_size.add(60);
        arr_size.add(65);
        arr_size.add(70);
        arr_size.add(75);
    }

    /**
     * Bold keeps any italic already set. Once bold is on, later presses do nothing until Normal
     * clears both flags.
     */
    private void setBold() {
        if (!isBold) {
            if (isItalic) {
                edtInput.setTypeface(mTypeface, Typeface.BOLD_ITALIC);
            } else edtInput.setTypeface(mTypeface, Typeface.BOLD);
            isBold = true;
        }
    }

    /**
     * Mirror of setBold: italic keeps any bold already set and applies only once.
     */
    private void setItalic() {
        if (!isItalic) {
            if (isBold) {
                edtInput.setTypeface(mTypeface, Typeface.BOLD_ITALIC);
            } else edtInput.setTypeface(mTypeface, Typeface.ITALIC);
            isItalic = true;
        }
    }

    /**
     * Resets to the current base typeface, so a newly picked font also starts out plain.
     */
    private void removeTypeface() {
        edtInput.setTypeface(mTypeface, Typeface.NORMAL);
        isBold = false;
        isItalic = false;
        edtInput.invalidate();
    }

    private void setGravity(boolean isCenter) {
        // Centring is horizontal only; vertical placement comes from the layout.
        if (isCenter) edtInput.setGravity(Gravity.CENTER_HORIZONTAL);
        else edtInput.setGravity(Gravity.LEFT);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_text_input_btnBold:
                setBold();
                break;
            case R.id.dialog_text_input_btnItalic:
                setItalic();
                break;
            case R.id.dialog_text_input_btnNormal:
                removeTypeface();
                break;
            case R.id.dialog_text_input_btnLeft:
                setGravity(false);
                break;
            case R.id.dialog_text_input_btnCenter:
                setGravity(true);
                break;
            case R.id.dialog_text_input_btnColor:
                callColorPickerDialog();
                break;
            case R.id.dialog_text_input_btnSizeDown:
                // Steps down one unit at a time and stops at 20. TextView.setTextSize(float)
                // interprets the value in sp.
                if (currTextSize > 20) {
                    currTextSize--;
                    txtSize.setText("" + currTextSize);
                    edtInput.setTextSize(currTextSize);
                }
                break;
            case R.id.dialog_text_input_btnSizeUp:
                // Stops at 100, so pressing up from 100 changes nothing.
                if (currTextSize < 100) {
                    currTextSize++;
                    txtSize.setText("" + currTextSize);
                    edtInput.setTextSize(currTextSize);
                }
                break;
            case R.id.dialog_text_input_btnSave:
                Save();
                break;
            case R.id.dialog_text_input_btnCancel:
                myDialog.dismiss();
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
        if (parent == SpinFont) {
            // Position i picks the file name, so a name "a.ttf" gives the asset path
            // "fonts/a.ttf".
            selectedFont = path_fonts + "/" + arr_fontName.get(i);

            // The font file is assets/fonts/<name>. mTypeface becomes the base for later bold and
            // italic calls, and the text goes back to normal style.
            mTypeface = Typeface.createFromAsset(myAssetManager, selectedFont);
            removeTypeface();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
