/*
 * Draws a round progress gauge: an outline, a filled disc with a gradient inner disc, a track
 * ring, a progress arc and centered value and caption text. The constructor copies XML attributes
 * into fields, and onDraw derives all geometry from the view width on each pass. setProgress
 * clamps to max and requests a redraw. setProgressAnimator stores a multiplier, then lets
 * ObjectAnimator call setProgress through the "progress" property; the shown value is progress /
 * max times that multiplier, which is 0 until that method runs.
 */
package cn.talvano.gotake.wideget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import cn.talvano.gotake.R;
import cn.talvano.gotake.utils.Utils;

public class TextRoundProgress extends View {

    /**
     * One Paint serves every layer, so each block resets style, color, width or shader before
     * drawing.
     */
    private Paint paint = new Paint();

    /**
     * 圆环的颜色
     */
    private int roundColor;
    /**
     * 圆环进度的颜色
     */
    private int progressColor;
    /**
     * 中间数值的颜色
     */
    private int textColor;
    /**
     * 说明文字的颜色
     */
    private int descTextColor;


    /**
     * Caption text size in pixels.
     */
    private float textSize;

    /**
     * Value text size in pixels.
     */
    private float numSize;
    /**
     * 圆环的宽度
     */
    private float roundWidth;

    /**
     * 圆环进度的宽度
     */
    private float progressWidth;
    /**
     * 最大进度
     */
    private int max;
    /**
     * 当前进度
     */
    private float progress;
    /**
     * 是否显示中间的文字
     */
    private boolean textShow;

    /**
     * 说明文字
     */
    private String text;
    /**
     * 开始角度
     */
    private int startAngle;
    private boolean useCustomFont; // 是否使用用户自定义的字体

    /**
     * 代言值
     */

    private double power;


    public TextRoundProgress(Context context) {
        this(context, null);
    }

    public TextRoundProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextRoundProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        //获取自定义属性和默认值（按 R.styleable.TextRoundProgress 中的下标）
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.TextRoundProgress);

        roundColor = mTypedArray.getColor(R.styleable.TextRoundProgress_roundColor, Color.RED);
        roundWidth = mTypedArray.getDimension(R.styleable.TextRoundProgress_roundWidth, 5);
        progressColor = mTypedArray.getColor(R.styleable.TextRoundProgress_progressColor, Color.GREEN);
        // Defaults given to getDimension are raw pixels, and progressWidth falls back to the
        // resolved roundWidth.
        progressWidth = mTypedArray.getDimension(R.styleable.TextRoundProgress_progressWidth, roundWidth);
        text = mTypedArray.getString(R.styleable.TextRoundProgress_text);
        textColor = mTypedArray.getColor(R.styleable.TextRoundProgress_textColor, Color.GREEN);
        descTextColor = mTypedArray.getColor(R.styleable.TextRoundProgress_descTextColor, Color.GREEN);
        textSize = mTypedArray.getDimension(R.styleable.TextRoundProgress_textSize, 11);
        numSize = mTypedArray.getDimension(R.styleable.TextRoundProgress_numSize, 14);
        max = mTypedArray.getInteger(R.styleable.TextRoundProgress_max, 100);
        startAngle = mTypedArray.getInt(R.styleable.TextRoundProgress_startAngle, 90);
        textShow = mTypedArray.getBoolean(R.styleable.TextRoundProgress_textShow, true);
        useCustomFont = mTypedArray.getBoolean(R.styleable.TextRoundProgress_useCustomFont, false);

        mTypedArray.recycle();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /**
         * 画最外层的大圆环
         */


        int centre = getWidth() / 2;     //getwidth（）是获取自定义控件的宽度
        // x and y both use width / 2. Example: width 200 and roundWidth 5 give centre 100 and
        // radius (int) 97.5 = 97.
        int radius = (int) (centre - roundWidth / 2); //圆环的半径

        paint.setStrokeWidth(4);//路径的宽度
        paint.setColor(Color.parseColor("#025589")); // 设置圆环的颜色

        paint.setAntiAlias(true);  //消除锯齿
        paint.setStyle(Paint.Style.STROKE); //定义的空心圆

        canvas.drawCircle(centre, centre, centre - 4, paint);


        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#12263F"));
        canvas.drawCircle(centre, centre, radius - roundWidth, paint);


        Shader shader = new LinearGradient(centre, centre - (centre - (roundWidth * 2 + roundWidth * 2 / 3)) - 10,
                centre, (centre - (roundWidth * 2 + roundWidth * 2 / 3) - 10) * 2, Color.parseColor("#054167"),
                Color.parseColor("#01253C"), Shader.TileMode.CLAMP);


        paint.setStyle(Paint.Style.FILL);
        paint.setShader(shader);


        // Radius is centre - (2 + 2/3)·roundWidth - 10, about 76.7 in the example; the gradient
        // rows above use the same radius.
        canvas.drawCircle(centre, centre, centre - (roundWidth * 2 + roundWidth * 2 / 3) - 10, paint); // 内层填充颜色


        /**
         * 画圆环
         */


        paint.reset();

        // The reset just above drops the gradient shader, which would otherwise color the ring and
        // arc.
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setColor(roundColor);  // 设置圆环的颜色
        paint.setAntiAlias(true);  // 消除锯齿
        paint.setStyle(Paint.Style.STROKE); // 设置空心

        // Track radius is 82 in the example; the arc bounds below must match it.
        canvas.drawCircle(centre, centre, radius - roundWidth - 10, paint); // 画出圆环


        /**
         * 画圆圈进度
         */


        //设置进度的宽度
        paint.setStrokeWidth(progressWidth); // 设置进度的宽度
        paint.setColor(progressColor);  // 设置进度的颜色

        // Insetting by roundWidth + 10 yields bounds 18 to 182 in the example, the same 82 radius
        // as the track.
        RectF oval = new RectF(centre - radius + roundWidth + 10, centre - radius
                + roundWidth + 10, centre + radius - roundWidth - 10, centre + radius - roundWidth - 10);  // 用于定义的圆弧的形状和大小的界限
        if (progress > 0.00) {
            // Example: progress 25 of max 100 sweeps 90 degrees clockwise from startAngle; the
            // default 90 starts at the bottom.
            float sweepAngle = 360 * progress / max;
            canvas.drawArc(oval, startAngle, sweepAngle, false, paint);  // 根据进度画圆弧
        }


        /**
         * 画中间数值和说明文字
         */
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setColor(descTextColor); // 说明文字的颜色
        paint.setTextSize(textSize);  //设置字体大小


        int percent = (int) ((progress / max) * 100);  //中间的进度百分比
        // Progress 50, max 100 and power 8 pass 4.0 to the formatter.
        String valueText = Utils.getDoubleToString((progress / max) * power);
        // The value is drawn only with the caption, so an empty caption or textShow false hides
        // both.
        if (textShow && (text != null && text.length() > 0)) {


            paint.setTypeface(Typeface.DEFAULT);     // 设置字体
            float textWidth = paint.measureText(text);   //测得字体的宽度


            // Centered by measured width, with its baseline textSize + 20 pixels below the center.
            canvas.drawText(text, centre - textWidth / 2, centre + textSize + 20, paint); // 画出进度详情


            paint.setColor(textColor);
            paint.setTextSize(numSize);
            if (useCustomFont) {
                paint.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "iconfont.ttf"));
            } else {
                paint.setTypeface(Typeface.DEFAULT_BOLD);
            }

            float numWidth = paint.measureText(valueText + "");   //测得数值的宽度
            canvas.drawText(valueText + "", centre - numWidth / 2, centre, paint);


        }


    }

    /**
     * Stored progress is not re-clamped and no redraw is requested; the new max shows on the next
     * draw.
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }


    public synchronized float getProgress() {
        return progress;
    }

    /**
     * Values above max are clamped; postInvalidate allows calls from any thread.
     */
    public synchronized void setProgress(float progress) {
        if (progress > max) {
            progress = max;
        }
        this.progress = progress;
        postInvalidate();

    }


    public void setProgressAnimator(float from, float to, double power) {
        this.power = power;
        // ObjectAnimator finds setProgress and getProgress by the name "progress", so each frame
        // over 1500 ms passes through the clamp.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "progress", from, to).setDuration(1500);
        animator.start();

    }


}
