/*
 * Draws an image clipped to the shape of a mask bitmap. Both bitmaps start as bundled defaults,
 * and setters or a Glide URL load replace them. Each replacement posts a message that invalidates
 * the view, so onDraw blends the current pair on an offscreen layer.
 */
package com.zalrinix.module.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalrinix.module.common.R;

public class CustomShapesView extends View {
    private Paint mPaint = null;
    private Bitmap mDstB, mSrcB;

    /**
     * Built without a Looper argument, so it runs on the constructing thread's looper, and
     * invalidate happens there whichever thread posts.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                invalidate();
            }
        }
    };
    private RequestOptions options = new RequestOptions();

    public CustomShapesView(Context context) {
        super(context);
        init(context, null);
    }

    public CustomShapesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomShapesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setBgShape(Bitmap bitmap) {
        this.mDstB = bitmap;
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
    }

    public void setImgBitmap(Bitmap bitmap) {
        this.mSrcB = bitmap;
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
    }

    /**
     * Glide loads the URL as a bitmap tied to this view's lifecycle, and the result goes through
     * setImgBitmap, which schedules the redraw.
     */
    public void setImgUrl(String imgUrl) {
        Glide.with(this).asBitmap().load(imgUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                setImgBitmap(resource);
            }
        });
    }

    /**
     * Loads the default mask and placeholder image so that onDraw has two bitmaps before any
     * setter runs.
     */
    private void init(Context context, AttributeSet attrs) {
        mPaint = new Paint();
        if (mDstB == null){
            mDstB = BitmapFactory.decodeResource(getResources(), R.mipmap.base_shape_bg);
        }

        if (mSrcB == null){
            mSrcB = BitmapFactory.decodeResource(getResources(), R.mipmap.base_img_default_head);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The offscreen layer isolates the blend; without it, SRC_IN would combine with whatever
        // already lies beneath the view instead of only the mask.
        int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        // Both bitmaps are stretched to the whole view, and SRC_IN keeps image pixels only where
        // the mask drawn first is opaque. The mode is cleared afterwards so that the next frame
        // draws the mask normally.
        Rect rect = new Rect(0,0,getWidth(),getHeight());
        // 绘制目标图
        canvas.drawBitmap(mDstB, null, rect, mPaint);
        // 设置混合模式
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // 绘制源图形
        canvas.drawBitmap(mSrcB, null, rect, mPaint);
        // 清除混合模式
        mPaint.setXfermode(null);

        // Composites the blended layer back onto the view's canvas.
        canvas.restoreToCount(sc);
    }
}
