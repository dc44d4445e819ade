/*
 * Draws one bitmap in one of two modes chosen by isFragment. In fragment mode the view takes the
 * size its parent offers and paints the bitmap through a shader inside a rounded rectangle, offset
 * by a pan position that moveTo accumulates and onDraw clamps. In the other mode it measures to
 * the bitmap and draws it at its natural size. Container-based scaling in setImageFromBitmap and
 * setImageFromSource reads the size given to setParentSize, so that call has to come first.
 */
package rennotra.bestcamera365.rennotra.Variables;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class MyView extends View {
    private Paint mpaint;

    /**
     * Image being drawn; onDraw skips drawing when it is null, but non-fragment onMeasure reads
     * its size directly, so an image must be set before such a view is measured.
     */
    private Bitmap bmp = null;
    private Matrix mMatrix = null;
    private int screenWidth, screenHeight;
    private int ImageId = 0;
    /**
     * Pan offset in pixels applied to the shader in fragment mode; moveTo adds to it, onDraw
     * clamps it, and loading a bitmap resets it to 0,0.
     */
    private int currX = 0;
    private int currY = 0;

    private int lastX = -1;
    private int lastY = -1;
    /**
     * Size the bitmap is scaled against; both stay 0 until setParentSize is called.
     */
    private int containerHeight, containerWidth;
    private int view_type;
    private int backgroundColor = 0;

    /**
     * When true, fragment mode shrinks the image rectangle and outlines it with a stroke.
     */
    private boolean isBorder = false;
    private boolean isFrame = false;
    private boolean isScaled = false;
    private boolean isFragment = false;

    private Context mContext;

    /**
     * Only this constructor, and those that chain to it, keep the context that setImageFromSource
     * uses to decode resources, and turn drawing on.
     */
    public MyView(Context context) {
        super(context);
        mContext = context;

        getScreenSize();
        setWillNotDraw(false);
    }

    public MyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyView(Context context, boolean isFragment) {
        this(context);

        this.isFragment = isFragment;
    }

    public MyView(Context context, boolean isFragment, int backgroundColor) {
        this(context, isFragment);
        this.backgroundColor = backgroundColor;
    }

    public MyView(Context context, boolean isFragment, int backgroundColor, boolean isBorder) {
        this(context, isFragment, backgroundColor);
        this.isBorder = isBorder;
    }

    public void setParentType(boolean isFragment){
        this.isFragment = isFragment;
    }

    public void setParentSize(int width, int height){
        this.containerHeight = height;
        this.containerWidth = width;
    }

    /**
     * With isFrameLoading the bitmap is first rescaled to cover the container, as ScalingBitmap
     * describes.
     */
    public void setImageFromBitmap(Bitmap bmp, boolean isFrameLoading){
        this.bmp = bmp;
        if(isFrameLoading == true)
            this.ScalingBitmap();

        int bmpW = this.bmp.getWidth();
        int bmpH = this.bmp.getHeight();

        mMatrix = new Matrix();

        // In fragment mode the image is copied onto a larger white bitmap. boundWidth is added to
        // each dimension and the image sits boundWidth/2 in from each side, so with a boundWidth
        // of 20 a 200x100 image becomes 220x120, drawn at (10,10).
        if(isFragment){
            int boundWidth = Variables.convertToDp(10);

            int w = bmpW+boundWidth;
            int h = bmpH+boundWidth;
            int dx = boundWidth/2;
            int dy = boundWidth/2;

            Bitmap tempBmp = Bitmap.createBitmap(w, h, bmp.getConfig());

            Canvas canvas = new Canvas(tempBmp);
            canvas.drawColor(Color.WHITE);
            Matrix matrix = new Matrix();
            matrix.postTranslate(dx, dy);
            canvas.drawBitmap(this.bmp, matrix, null);

            this.bmp = tempBmp;
        }

        // A newly loaded image starts unpanned.
        currX = 0;
        currY = 0;
    }

    public void setImageFromSource(int SourceId)
    {
        this.ImageId = SourceId;

        // A source id of 0 is recorded but leaves the current bitmap in place.
        if(ImageId != 0) {
            bmp = BitmapFactory.decodeResource(mContext.getResources(), ImageId);

            this.ScalingBitmap();

            // The view's layout size becomes the scaled bitmap's size, given as RelativeLayout
            // params.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bmp.getWidth(), bmp.getHeight());
            this.setLayoutParams(params);
        }

    }

    public void setImageMatrix(Matrix matrix)
    {
        this.mMatrix = matrix;
    }

    public Bitmap getBitmap(){
        return bmp;
    }

    public int getImageWidth(){
        return bmp.getWidth();
    }

    public int getImageHeight(){
        return bmp.getHeight();
    }

    public boolean isFragment(){
        return isFragment;
    }

    /**
     * Offsets are relative and truncated toward zero, so moveTo(2.7f, -1.2f) adds 2 and -1. Limits
     * are applied later in onDraw, not here.
     */
    public void moveTo(float x, float y) {
        this.currX += (int)x;
        this.currY += (int)y;

        this.invalidate();
    }

    private void getScreenSize(){
        this.screenHeight = Variables.SIZE_MAXIMUM_HEIGHT;
        this.screenWidth = Variables.SIZE_MAXIMUM_WIDTH;
    }


    /**
     * Scales only when the bitmap reaches or exceeds the container in width or height. It uses the
     * larger of the two ratios, so the result covers the container and may overflow one side. For
     * a 400x300 container and an 800x400 bitmap the ratios are 0.5 and 0.75, so the bitmap becomes
     * 600x300. Smaller bitmaps are left as they are.
     */
    private void ScalingBitmap()
    {
        int bmpW = bmp.getWidth();
        int bmpH = bmp.getHeight();

        mMatrix = new Matrix();
        if(bmpW >= this.containerWidth || bmpH >= this.containerHeight) {
            float xScale = (float) this.containerWidth / bmpW;
            float yScale = (float) this.containerHeight / bmpH;

            float scale = Math.max(xScale, yScale);

            mMatrix.postScale(scale, scale);

            bmp = Bitmap.createBitmap(bmp, 0, 0, bmpW, bmpH, mMatrix, true);
        }

    }

    /**
     * Returns a new container-sized bitmap with the image scaled to cover it, centered, and
     * cropped evenly on the overflowing side; the field bmp is left unchanged. For a 400x300
     * container and a 200x200 image the scale is max(2, 1.5) = 2, giving 400x400 shifted up by 50,
     * so 50 pixels are cut from the top and the bottom.
     */
    private Bitmap ScaleWithCenterCrop()
    {
        int sourceWidth = bmp.getWidth();
        int sourceHeight = bmp.getHeight();

        float xScale = (float) this.containerWidth / sourceWidth;
        float yScale = (float) this.containerHeight / sourceHeight;

        float scale = Math.max(xScale, yScale);

        float scaledWidth = scale * sourceWidth;
        float scaledHeight = scale * sourceHeight;

        float dx = (containerWidth - scaledWidth) / 2;
        float dy = (containerHeight - scaledHeight) / 2;

        Bitmap dest = Bitmap.createBitmap(this.containerWidth,
                this.containerHeight, bmp.getConfig());
        Canvas canvas = new Canvas(dest);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate(dx, dy);
        canvas.drawBitmap(bmp, matrix, null);

        return dest;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;

        // Fragment cells take whatever size the parent's spec carries, whatever its mode; other
        // views measure exactly to the bitmap.
        if(this.isFragment){
            width = MeasureSpec.getSize(widthMeasureSpec);
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        else {
            width = bmp.getWidth();
            height = bmp.getHeight();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no bitmap nothing is drawn, not even super.onDraw.
        if (bmp != null) {
            int bmpWidth = bmp.getWidth();
            int bmpHeight = bmp.getHeight();
            int layoutWidth = this.getWidth();
            int layoutHeight = this.getHeight();
            int borderWidthOnPaint = Variables.convertToDp(5);

            if(isFragment) {
                this.mpaint = new Paint();
                mpaint.setAntiAlias(true);
                mpaint.setFilterBitmap(true);
                mpaint.setDither(true);
                mpaint.setStyle(Paint.Style.FILL);
                mpaint.setColor(Color.WHITE);
                mpaint.setStrokeWidth(borderWidthOnPaint);
                // Half of the shared border padding insets the rounded rectangle on every side and
                // also bounds the pan clamp below.
                int padding = Variables.VALUE_BORDER_PADDING/2;

                // Clamps the pan so at least padding pixels of the image stay inside the view. For
                // example, with width 400, bitmap width 600 and padding 10, currX stays between
                // -590 and 390.
                int maxX = layoutWidth - padding;
                int minX = 0 - (bmpWidth - padding);

                int minY = 0 - (bmpHeight - padding);
                int maxY = layoutHeight - padding;

                if(currX > maxX)
                    currX = maxX;
                if(currX < minX)
                    currX = minX;

                if(currY < minY)
                    currY = minY;
                if(currY > maxY)
                    currY = maxY;

                //creates a shader using bitmap and not repeating edges TileMode.CLAMP
                BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

                // The shader matrix starts from the view's own transform and then adds the pan, so
                // a larger currX shifts the image right inside the fixed rounded rectangle. CLAMP
                // stretches the bitmap's edge pixels over any area the image no longer covers.
                Matrix currMatrix = new Matrix(this.getMatrix());
                currMatrix.postTranslate(currX, currY);

                shader.setLocalMatrix(currMatrix);
                mpaint.setShader(shader);

                int radius = Variables.VALUE_BORDER_RADIUS;

                RectF roundRect;
                // A border moves the image rectangle in by a further convertToDp(5) on each side,
                // and the outline below is drawn on that smaller rectangle.
                if(isBorder) {
                    int spacing = Variables.convertToDp(5);
                    roundRect = new RectF(padding + spacing, padding+spacing , layoutWidth-padding-spacing, layoutHeight-padding-spacing);
                }
                else
                    roundRect = new RectF(padding, padding , layoutWidth-padding, layoutHeight-padding);

                canvas.drawRoundRect(roundRect, radius, radius, mpaint);


                //If user sets border for this fragment
                if(isBorder) {
                    // A fresh stroke paint is needed because mpaint still holds the image shader,
                    // which would otherwise paint the outline. The stroke is centered on the
                    // rectangle edge, half inside and half outside.
                    mpaint = new Paint();
                    mpaint.setStyle(Paint.Style.STROKE);
                    mpaint.setColor(Color.parseColor("#FFBF00"));
                    mpaint.setStrokeWidth(Variables.convertToDp(5));
                    canvas.drawRoundRect(roundRect, radius, radius, mpaint);
                }
                    }
            else{
                int bmpX1 = 0;
                int bmpX2 = bmpWidth;
                int bmpY1 = 0;
                int bmpY2 = bmpHeight;

                // A 1x1 mesh has four vertices, listed row by row as x,y pairs at the bitmap's
                // corners, so the bitmap is drawn unwarped at its natural size from the view's
                // top-left corner.
                float[] verts = {
                        bmpX1, bmpY1, bmpX2, bmpY1,
                        bmpX1, bmpY2, bmpX2, bmpY2
                };

                canvas.drawBitmapMesh(bmp, 1, 1, verts, 0, null, 0, null);
            }
            super.onDraw(canvas);
        }
    }
}
