/*
 * A dialog that shows an image loaded from a path with Glide, an input box for the user's answer,
 * and confirm and close buttons. The image itself is clickable, so the caller can get a new path
 * and pass it to setImg. Each load skips the memory cache and uses a time-based signature, so
 * loading the same path again fetches it anew rather than reusing the cached result. getContent
 * returns the typed text and setTextNull clears it. getContent and setImg use views without null
 * checks, so they need onCreate to have run.
 */
package cn.talvano.gotake.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.talvano.gotake.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

public class YanzhengmaDialog extends Dialog {

    private Button btn_tip_ok;

    private View.OnClickListener onCloseClickListener;
    private View.OnClickListener onClickListener;
    private View.OnClickListener onClickImgListener;
    private EditText et_content;
    private ImageView iv_showCode;
    private Context context;
    /**
     * Used only for the first load in onCreate. setImg takes its own path and does not update this
     * field.
     */
    private String path;


    public YanzhengmaDialog(Context context, String path, View.OnClickListener listener, View.OnClickListener onCloseClickListener, View.OnClickListener onClickImgListener) {
        super(context);
        this.context = context;
        this.path = path;
        this.onClickListener = listener;
        this.onCloseClickListener = onCloseClickListener;
        this.onClickImgListener = onClickImgListener;
    }

    public String getContent() {
        return et_content.getText().toString();
    }

    public void setImg(String path) {

        // The signature is the current time in milliseconds, so every call has a new cache key.
        // Keeping the current drawable as the placeholder leaves the old image on screen until the
        // new one arrives.
        Glide.with(context)
                .load(path)
                .skipMemoryCache(true)//跳过内存缓存
                .diskCacheStrategy(DiskCacheStrategy.NONE)//禁用磁盘缓存
                .apply(new RequestOptions().placeholder(R.mipmap.icon_default_img)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .signature(new ObjectKey(String.valueOf(System.currentTimeMillis())))//每次使用新签名，避免加载到缓存图片
                .placeholder(iv_showCode.getDrawable())//以当前显示的图片作为占位图
                .into(iv_showCode);

    }

    /**
     * This is null-checked, so it can be called before or after onCreate.
     */
    public void setTextNull() {
        if (et_content != null) {
            et_content.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_yanzheng);
        btn_tip_ok = findViewById(R.id.btn_tip_ok);
        et_content = findViewById(R.id.et_content);
        iv_showCode = findViewById(R.id.iv_showCode);
        // Same request as setImg, using the constructor's path. It must come after iv_showCode is
        // found because both placeholder and into use that view.
        Glide.with(context)
                .load(path)
                .skipMemoryCache(true)//跳过内存缓存
                .diskCacheStrategy(DiskCacheStrategy.NONE)//禁用磁盘缓存
                .apply(new RequestOptions().placeholder(R.mipmap.icon_default_img)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .signature(new ObjectKey(String.valueOf(System.currentTimeMillis())))//每次使用新签名，避免加载到缓存图片
                .placeholder(iv_showCode.getDrawable())//以当前显示的图片作为占位图
                .into(iv_showCode);
        // A tap on the image goes to the caller's listener, which would typically call setImg with
        // a fresh path.
        iv_showCode.setOnClickListener(onClickImgListener);
        btn_tip_ok.setOnClickListener(onClickListener);
        findViewById(R.id.iv_close).setOnClickListener(onCloseClickListener);
        // The back key and outside taps do not close the dialog, so the close and confirm
        // listeners control dismissal.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    }


}
