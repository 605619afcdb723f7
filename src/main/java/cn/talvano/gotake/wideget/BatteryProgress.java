/*
 * Draws a horizontal battery gauge: a rounded white outline, a filled cap on the right, a dashed
 * vertical guide with a "100%" label under it, and a rounded fill bar whose right edge scales with
 * a power value from 0 to 100. onMeasure records the sizes that onDraw uses. The battery body
 * takes the top three quarters of the view height, and the label sits in the rest. setMPower
 * clamps the value and asks for a redraw from any thread. setCharge runs a Timer that steps that
 * value upward to animate charging, and the attach and detach callbacks stop and restart that
 * timer with the view.
 */
package cn.talvano.gotake.wideget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import cn.talvano.gotake.R;
import cn.talvano.gotake.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class BatteryProgress extends View {
    private int width;
    private int height;

    private Context mContext;
    /**
     * maxHeight is the full measured height, while height bounds the battery body; integer
     * division runs first, so a 100px or 101px view both give height 75.
     */
    private int maxHeight;

    public BatteryProgress(Context context) {
        super(context);
        mContext = context;
    }

    public BatteryProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        width = getMeasuredWidth();
        height = getMeasuredHeight() / 4 * 3;
        maxHeight = getMeasuredHeight();
        mContext = context;
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight() / 4 * 3;
        maxHeight = getMeasuredHeight();
    }

    /**
     * Kept within 0..100 by setMPower; it sets the bar width, and it sets the bar color when not
     * charging.
     */
    private int mPower = 100;//电量值

    private int margin = 10;//边界，内矩形的左上角
    private int border = 3;//原始矩形边界的宽高
    private float radius = 30;//进度条圆角
    private float radiusHead = 10;//电池头圆角

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true);//设置画笔的锯齿效果
        paint.setColor(Color.parseColor("#B6B6B6"));

        // The cap is a thirtieth of the view width, so a 300px view gives a 10px cap, and the body
        // outline ends where the cap begins.
        float headWidth = width / 30f;
        //画电池
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(border);
        // Insetting by half the stroke keeps the stroke inside the view; border / 2 is integer
        // division, so the inset is 1px.
        RectF outRect = new RectF(border / 2, border / 2, width - headWidth - border / 2, height - border / 2);
        canvas.drawRoundRect(outRect, 40, 40, paint);

        //画电池头
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        // The cap spans the middle 40% of the body height and starts at the same x as the
        // outline's right edge.
        RectF headRect = new RectF(width - headWidth - border / 2, height * 0.3f, width, height * 0.7f);

        // The radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the cap's two right corners are rounded.
        float[] rids = new float[8];
        rids[0] = 0;
        rids[1] = 0;
        rids[2] = radiusHead;
        rids[3] = radiusHead;
        rids[4] = radiusHead;
        rids[5] = radiusHead;
        rids[6] = 0;
        rids[7] = 0;

        Path path = new Path();
        path.addRoundRect(headRect, rids, Path.Direction.CW);
        canvas.drawPath(path, paint);

        Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackgroundPaint.setColor(getResources().getColor(R.color._C3E5EC)); //设置要画的颜色
        mBackgroundPaint.setStrokeWidth(2);                //设置边框宽度
        // The guide dashes run 10px on and 10px off, with a phase of 1.
        mBackgroundPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 1));

        // The guide sits at the inner right edge, the same x a full bar reaches, and stops above
        // the 12sp label text.
        canvas.drawLine(width - headWidth - border - margin, border + margin, width - headWidth - border - margin, maxHeight - Utils.sp2px(mContext, 12) / 2 * 3, mBackgroundPaint);
        mBackgroundPaint.setStyle(Paint.Style.FILL);
        mBackgroundPaint.setStrokeWidth(0);
        mBackgroundPaint.setTextSize(Utils.sp2px(mContext, 12));
        mBackgroundPaint.setTypeface(Typeface.DEFAULT);
        float textWidth = mBackgroundPaint.measureText("100%");
        // The label is right-aligned to the view edge, with its baseline half a text size above
        // the bottom.
        canvas.drawText("100%", width - textWidth, maxHeight - Utils.sp2px(mContext, 12) / 2, mBackgroundPaint);


        // While charging, the bar always uses the charging color. Otherwise power 0 returns before
        // any bar is drawn, and power under 20 draws a red bar.
        if (isCharge) {
            mBackgroundPaint.setColor(Color.parseColor("#9CE1FF"));
        } else {
            if (this.mPower == 0) {
                return;
            } else if (this.mPower < 20) {
                mBackgroundPaint.setColor(Color.RED);
            } else {
                mBackgroundPaint.setColor(Color.parseColor("#9CE1FF"));
            }

        }

        mBackgroundPaint.setStyle(Paint.Style.FILL);
        float proRight;
        // The right x of the fill bar. For example, an inner right edge
        // of 277 at power 50 gives 138.5.
        proRight = (width - headWidth - border - margin) * mPower / 100f;

        // The bar's left and top edges are fixed at border + margin, which is 13px; only the right
        // edge moves with power.
        RectF proRect = new RectF(border + margin, border + margin, proRight, height - border - margin);
        canvas.drawRoundRect(proRect, radius, radius, mBackgroundPaint);
    }


    /**
     * 设置当前电量
     *
     * @param power
     */
    public synchronized void setMPower(int power) {
        // Values out of range are clamped, so -5 becomes 0 and 150 becomes 100. postInvalidate
        // lets the timer thread and the animator call this too.
        mPower = power;
        if (mPower < 0) {
            mPower = 0;
        }
        if (mPower > 100) {
            mPower = 100;
        }
        postInvalidate();
    }

    public synchronized int getPower() {
        return mPower;
    }

    private Timer mTimer;
    private boolean isCharge = false;

    /**
     * Any running timer is cancelled first, so repeated calls never leave two running. When
     * charging, the value is set after 500ms and then every 300ms, going 20, 30 … 100, then
     * wrapping to 10. Turning charging off only stops the timer, and the last stepped value stays
     * in mPower.
     */
    public synchronized void setCharge(boolean charge) {
        isCharge = charge;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (isCharge) {
            chargePower = 10;
            mTimer = new Timer();
            mTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    chargePower += 10;
                    if (chargePower > 100) {
                        chargePower = 10;
                    }
                    setMPower(chargePower);
                }
            }, 500, 300);
        }
    }

    /**
     * A counter that only setCharge and the timer task change.
     */
    private int chargePower;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A charging view that was detached starts its timer again.
        if (isCharge && mTimer == null) {
            setCharge(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The charging timer stops with the view, so it no longer holds the view and its context.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * 设置进度数
     */
    public void setProgressAnimator(int currentNum, int num) {
        // ObjectAnimator resolves the property "mPower" to setMPower, so each frame of the 1500ms
        // animation goes through the clamp and the redraw.
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "mPower", currentNum, num).setDuration(1500);
        animator.start();
    }
}
