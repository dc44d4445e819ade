/*
 * A RelativeLayout that paints its own rounded background, from a tiled bitmap or a solid color,
 * using the shared border radius and padding in Variables, and that lets touches reach its
 * children only in one shared state. A set image takes precedence over the color, and setting a
 * color clears the image.
 */
package rennotra.bestcamera365.rennotra.Variables;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class MyRelativeLayout extends RelativeLayout{
    private Paint mpaint = new Paint();
    private int backgroundColor = Color.WHITE;
    private Bitmap backgroundImage = null;
    private boolean isFragmentParent = false;

    public MyRelativeLayout(Context context) {
        super(context);
        // ViewGroups skip onDraw by default; this turns it on so the rounded background is
        // painted.
        setWillNotDraw(false);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public void setParentType(boolean isFragment){
        this.isFragmentParent = isFragment;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Unless this layout is marked as a fragment parent and the shared fragment-selected flag
        // is set, every touch is refused here, so neither this layout nor its children receive it.
        if (!isFragmentParent || !Variables.IS_FRAGMENT_ITEM_SELECTED)
            return false;

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(backgroundImage != null){
            BitmapShader shader = new BitmapShader(backgroundImage, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            mpaint = new Paint();
            mpaint.setShader(shader);
        }
        else if(backgroundColor != -1)
            mpaint.setColor(backgroundColor);
        else
            mpaint.setColor(Color.TRANSPARENT);

        int radius = Variables.VALUE_BORDER_RADIUS;
        // Padding is taken only off the right and bottom edges; with a measured width of 300 and
        // padding 20, the rectangle spans x from 0 to 280.
        int width = getMeasuredWidth() - Variables.VALUE_BORDER_PADDING;
        int height = getMeasuredHeight() - Variables.VALUE_BORDER_PADDING;

        RectF rect = new RectF(0, 0, width, height);

        canvas.drawRoundRect(rect, radius, radius, mpaint);

        super.onDraw(canvas);
    }

    public void setBackgroundColor_custom(int pBackColor){
        backgroundColor = pBackColor;
        backgroundImage = null;
    }

    public void setBackgroundImage_custom(Bitmap bmp){
        backgroundImage = bmp;
    }
}
