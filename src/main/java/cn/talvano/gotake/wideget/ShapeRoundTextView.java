/*
 * A TextView whose background is a GradientDrawable built from custom XML attributes. These set
 * the shape, one corner radius or four separate ones, a stroke with optional dashes, and either a
 * solid fill or a three-color diagonal gradient. A separate text attribute is painted with its own
 * Paint on top of the normal TextView text. When isClick is set, the view dims to half alpha while
 * pressed. Setters only change fields, and updateView rebuilds the background so that they take
 * effect.
 */
package cn.talvano.gotake.wideget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import cn.talvano.gotake.R;

public class ShapeRoundTextView extends AppCompatTextView {

    private String mText;
    private int mTextSize;
    private float mStrokeWidth;
    private int mSolidColor;
    private float mCornersRadius, mTopLeftRadius, mTopRightRadius, mBottomLeftRadius, mBottomRightRadius;
    private int mStartColor, centerColor, mEndColor;
    private int mTextColor;
    private int mStrokeColor;
    private int mDashGap;
    private int mDashWidth;
    private int mGradientType;
    private int mShapeType;
    /**
     * Field initializers run after the super constructor, so this reads the text color the
     * superclass has already set up.
     */
    private int nowColor = getCurrentTextColor();
    private boolean isClick = true;

    public ShapeRoundTextView(Context context) {
        this(context, null);
    }

    public ShapeRoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ShapeRoundTextView, 0, 0);
        mText = ta.getString(R.styleable.ShapeRoundTextView_text);
        // Read as a plain integer with a default of 12 and given to Paint.setTextSize as pixels,
        // with no sp conversion.
        mTextSize = ta.getInteger(R.styleable.ShapeRoundTextView_textSizeSp, 12);
        mStrokeWidth = ta.getDimension(R.styleable.ShapeRoundTextView_stroke_width, 0);
        mTextColor = ta.getColor(R.styleable.ShapeRoundTextView_textColor, 0);
        mStrokeColor = ta.getColor(R.styleable.ShapeRoundTextView_stroke_color, 0);
        mStartColor = ta.getColor(R.styleable.ShapeRoundTextView_startColor, 0);
        centerColor = ta.getColor(R.styleable.ShapeRoundTextView_startColor, 0);
        mEndColor = ta.getColor(R.styleable.ShapeRoundTextView_endColor, 0);
        mShapeType = ta.getInteger(R.styleable.ShapeRoundTextView_shapeType, 0);
        mSolidColor = ta.getColor(R.styleable.ShapeRoundTextView_solidColor, 0);
        mCornersRadius = ta.getDimension(R.styleable.ShapeRoundTextView_cornersRadius, 0);
        mTopLeftRadius = ta.getDimension(R.styleable.ShapeRoundTextView_topLeftRadius, 0);
        mTopRightRadius = ta.getDimension(R.styleable.ShapeRoundTextView_topRightRadius, 0);
        mBottomLeftRadius = ta.getDimension(R.styleable.ShapeRoundTextView_bottimLeftRadius, 0);
        mBottomRightRadius = ta.getDimension(R.styleable.ShapeRoundTextView_bottomRightRadius, 0);
        mDashGap = ta.getInteger(R.styleable.ShapeRoundTextView_dashGap, 0);
        mDashWidth = ta.getInteger(R.styleable.ShapeRoundTextView_dashWidth, 0);
        mGradientType = ta.getInteger(R.styleable.ShapeRoundTextView_gradientType, 0);
        isClick = ta.getBoolean(R.styleable.ShapeRoundTextView_isClick, true);
        // All attributes are copied into fields before recycling, because init reads them
        // afterwards.
        ta.recycle();
        init();
    }

    private Paint mPaint;

    private void init() {
        mPaint = new Paint();
        mPaint.setTextSize(mTextSize);
        mPaint.setColor(mTextColor);
        setBackground(getNormalDrawable());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the custom text attribute is drawn here; without it, only the normal TextView
        // drawing shows.
        if (mText != null && !mText.isEmpty()) {
            int xPos, yPos;
            Rect mBound = new Rect();
            mPaint.getTextBounds(mText, 0, mText.length(), mBound);
            xPos = getPaddingLeft();
            // The baseline is half the view height plus half the text bounds height, so a 40px
            // view with 10px bounds draws at y = 25, roughly centering the glyphs.
            yPos = (getHeight() / 2) + mBound.height() / 2;
            canvas.drawText(mText, xPos, yPos, mPaint);
        }
    }

    private Drawable getNormalDrawable() {
        GradientDrawable drawableNormal = new GradientDrawable();
        // The attribute value goes straight to GradientDrawable, so it must match its shape
        // constants, where 0 is RECTANGLE.
        drawableNormal.setShape(mShapeType);
        drawableNormal.setCornerRadius(mCornersRadius);
        // A nonzero mCornersRadius wins; only when it is 0 are the four corner radii used, in the
        // order top-left, top-right, bottom-right, bottom-left, each repeated for x and y.
        if (mCornersRadius == 0) {
            drawableNormal.setCornerRadii(new float[]{mTopLeftRadius, mTopLeftRadius, mTopRightRadius, mTopRightRadius, mBottomRightRadius, mBottomRightRadius, mBottomLeftRadius, mBottomLeftRadius});
        }
        // A dash width of 0 gives a solid stroke; dash width and gap are read as plain integers.
        drawableNormal.setStroke((int) mStrokeWidth, mStrokeColor, mDashWidth, mDashGap);
        drawableNormal.setColor(mSolidColor);
        // A solid color of 0 counts as no fill. The gradient colors are then set after setColor
        // and take its place, running top-left to bottom-right.
        if (mSolidColor == 0) {
            drawableNormal.setGradientType(mGradientType);
            drawableNormal.setColors(new int[]{mStartColor, centerColor, mEndColor});
            drawableNormal.setOrientation(GradientDrawable.Orientation.TL_BR);

        }
        return drawableNormal;
    }


    public int getSolidColor() {
        return mSolidColor;
    }

    public void setSolidColor(int mSolidColor) {
        this.mSolidColor = mSolidColor;
    }

    public float getmStrokeWidth() {
        return mStrokeWidth;
    }

    public  void setmStrokeWidth(float mStrokeWidth){
        this.mStrokeWidth=mStrokeWidth;
    }



    /**
     * Needed after setSolidColor, setmStrokeWidth or setmStrokeColor, which do not redraw on their
     * own.
     */
    public void updateView(){
        setBackground(getNormalDrawable());
    }

    public int getmStrokeColor(){
       return  mStrokeColor;
    }
    public void setmStrokeColor(int mStrokeColor){
        this.mStrokeColor=mStrokeColor;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isClick) {
                    // The dim lasts from the press until the touch is released or cancelled.
                    this.setAlpha(0.5f);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isClick) {
                    this.setAlpha(1);
                }
                break;
            default:
                break;
        }
        // The super result is returned, so normal click handling still runs.
        return super.onTouchEvent(event);
    }
}
