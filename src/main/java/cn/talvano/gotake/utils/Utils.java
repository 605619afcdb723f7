/*
 * Small helpers used across screens: unit conversion and screen size from display metrics, number
 * and date formatting, styled text spans, Glide loading for head images, and showing the soft
 * keyboard. savePic yields a cached File through its listener, and saveImageToGallery takes a file
 * path, so a caller can pass the one to the other.
 */
package cn.talvano.gotake.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.CommonString;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Utils {

    /**
     * Indexed from Sunday at 0, to line up with Calendar.DAY_OF_WEEK, which runs from SUNDAY (1)
     * to SATURDAY (7).
     */
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 gives 28 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // Same rounding as dip2px, but scaledDensity also includes the user's font-size setting.
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * At most two decimals, trailing zeros dropped: 40.0 gives "40", 12.345 gives "12.35".
     */
    public static String getDoubleToString(double value) {
        // Uses the default locale, so the decimal separator may be a comma. Default rounding is
        // half-even: 0.125 gives "0.12".
        return new DecimalFormat("0.##").format(value);
    }

    public static String getTime(String pattern, Date date) {
        // Uses the default locale and time zone. An invalid pattern throws
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String getWeek(Calendar calendar) {
        // Subtracting one maps DAY_OF_WEEK 1..7 onto indices 0..6: a Wednesday (4) gives index 3,
        // 周三.
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * text styled with size in dp, color, optional bold and optional strike-through.
     */
    public static SpannableStringBuilder getTextStyle(Context context, String text, boolean bold, int size, int color, boolean strikethrough) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int end = builder.length();
        // Each span covers the whole text, from 0 to its length. EXCLUSIVE_EXCLUSIVE leaves text
        // inserted later at either edge unstyled.
        builder.setSpan(new AbsoluteSizeSpan(size, true), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(color), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (bold) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (strikethrough) {
            builder.setSpan(new StrikethroughSpan(), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Head image paths are relative to the stored file base URL; the default head shows while
     * loading and on failure.
     */
    public static void loadHeadImage(Context context, String url, ImageView imageView) {
        // An empty stored base leaves just url. A null url is appended as the text "null".
        Glide.with(context)
                .load(SharePrefUtil.getString(context, CommonString.BASE_URL, "") + url)
                .placeholder(R.mipmap.icon_default_head)
                .error(R.mipmap.icon_default_head)
                .into(imageView);
    }

    public static void showInputTips(EditText editText) {
        // Focus comes first, because showSoftInput acts on the view that has focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Downloads url into Glide's cache; the listener gets the file on the main thread.
     */
    public static void savePic(Context context, String url, RequestListener<File> listener) {
        // preload starts the download without a view target, so the result reaches the caller only
        // through the listener.
        Glide.with(context).downloadOnly().load(url).listener(listener).preload();
    }

    public static void saveImageToGallery(Context context, String path) {
        try {
            // insertImage copies the file into the media store under the file's own name, with no
            // description. Failures such as a missing file are only logged.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), path, new File(path).getName(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
