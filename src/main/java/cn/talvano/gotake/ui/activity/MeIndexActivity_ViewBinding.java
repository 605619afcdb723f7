/*
 * Fills MeIndexActivity's view fields by looking up each id in a root view and checking its type,
 * and nulls them again in unbind. The one-argument constructor searches the activity window's
 * decor view, and the two-argument one accepts any root view. Each lookup passes a field
 * description, which is used in the error message when the view is missing or of the wrong class.
 * unbind can succeed only once: it clears the stored target first, so a second call throws
 * IllegalStateException.
 */
package cn.talvano.gotake.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talvano.gotake.R;
import cn.talvano.gotake.wideget.IconTextView;
import cn.talvano.gotake.wideget.ShapeRoundTextView;

import com.zalrinix.module.common.widget.CircleImageView;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;

public class MeIndexActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind. A null value marks the bindings as already
     * cleared.
     */
    private MeIndexActivity target;

    public MeIndexActivity_ViewBinding(MeIndexActivity target) {
        // Searches the whole window through its decor view, so the activity's content must already
        // hold every bound view.
        this(target, target.getWindow().getDecorView());
    }

    public MeIndexActivity_ViewBinding(MeIndexActivity target, View source) {
        this.target = target;

        // A missing id or a view of another class makes findRequiredViewAsType throw, and the
        // message names the field given in the string.
        target.itv_backk = Utils.findRequiredViewAsType(source, R.id.itv_backk, "field 'itv_backk'", IconTextView.class);
        // Field itv_right is bound to the id itv_rightt, matching the @BindView annotation on that
        // field.
        target.itv_right = Utils.findRequiredViewAsType(source, R.id.itv_rightt, "field 'itv_right'", ConstraintLayout.class);
        target.txt_follow = Utils.findRequiredViewAsType(source, R.id.txt_follow, "field 'txt_follow'", TextView.class);
        target.ll_me_suipai = Utils.findRequiredViewAsType(source, R.id.ll_me_suipai, "field 'll_me_suipai'", LinearLayoutCompat.class);

        target.cl_head = Utils.findRequiredViewAsType(source, R.id.cl_head, "field 'cl_head'", ConstraintLayout.class);
        target.img_Photo = Utils.findRequiredViewAsType(source, R.id.img_Photo, "field 'img_Photo'", CircleImageView.class);
        target.txt_nickname = Utils.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txt_nickname'", TextView.class);
        target.img_chuangshi = Utils.findRequiredViewAsType(source, R.id.img_chuangshi, "field 'img_chuangshi'", ImageView.class);
        target.txt_user_lv = Utils.findRequiredViewAsType(source, R.id.txt_user_lv, "field 'txt_user_lv'", ShapeRoundTextView.class);
        target.txt_des = Utils.findRequiredViewAsType(source, R.id.txt_des, "field 'txt_des'", TextView.class);
        target.txt_me_guanzhu1 = Utils.findRequiredViewAsType(source, R.id.txt_me_guanzhu1, "field 'txt_me_guanzhu1'", TextView.class);
        target.txt_me_guanzhu2 = Utils.findRequiredViewAsType(source, R.id.txt_me_guanzhu2, "field 'txt_me_guanzhu2'", TextView.class);
        target.txt_me_fensi1 = Utils.findRequiredViewAsType(source, R.id.txt_me_fensi1, "field 'txt_me_fensi1'", TextView.class);
        target.txt_me_fensi2 = Utils.findRequiredViewAsType(source, R.id.txt_me_fensi2, "field 'txt_me_fensi2'", TextView.class);
        target.txt_me_huozan2 = Utils.findRequiredViewAsType(source, R.id.txt_me_huozan2, "field 'txt_me_huozan2'", TextView.class);
        // Field tab_layout is bound to the id tl_my_me, so the field name and the id do not match
        // here.
        target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tl_my_me, "field 'tab_layout'", TabLayout.class);
        target.banner_home = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'banner_home'", Banner.class);
        target.txt_me_zuopin = Utils.findRequiredViewAsType(source, R.id.txt_me_zuopin, "field 'txt_me_zuopin'", TextView.class);
        target.txt_me_xihuan = Utils.findRequiredViewAsType(source, R.id.txt_me_xihuan, "field 'txt_me_xihuan'", TextView.class);
        target.txt_me_quanzi = Utils.findRequiredViewAsType(source, R.id.txt_me_quanzi, "field 'txt_me_quanzi'", TextView.class);
        target.txt_me_dasai = Utils.findRequiredViewAsType(source, R.id.txt_me_dasai, "field 'txt_me_dasai'", TextView.class);
        target.rv_me_new_works = Utils.findRequiredViewAsType(source, R.id.rv_me_new_works, "field 'rv_me_new_works'", RecyclerView.class);

        target.img_setting = Utils.findRequiredViewAsType(source, R.id.img_setting, "field 'img_setting'", ImageView.class);
        target.txt_setting = Utils.findRequiredViewAsType(source, R.id.txt_setting, "field 'txt_setting'", TextView.class);
        target.txt_moregood = Utils.findRequiredViewAsType(source, R.id.txt_moregood, "field 'txt_moregood'", TextView.class);
    }

    @Override
    public void unbind() {
        MeIndexActivity target = this.target;
        // Guards against a second unbind. The target is read into a local first so it can be
        // cleared before the fields are reset.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor set, so the activity holds no view references after
        // unbinding.
        target.itv_backk = null;
        target.itv_right = null;
        target.txt_follow = null;
        target.ll_me_suipai = null;

        target.cl_head = null;
        target.img_Photo = null;
        target.txt_nickname = null;
        target.img_chuangshi = null;
        target.txt_user_lv = null;
        target.txt_des = null;
        target.txt_me_guanzhu1 = null;
        target.txt_me_guanzhu2 = null;
        target.txt_me_fensi1 = null;
        target.txt_me_fensi2 = null;
        target.txt_me_huozan2 = null;
        target.tab_layout = null;
        target.banner_home = null;
        target.txt_me_zuopin = null;
        target.txt_me_xihuan = null;
        target.txt_me_quanzi = null;
        target.txt_me_dasai = null;
        target.rv_me_new_works = null;
        target.img_setting = null;
        target.txt_setting = null;
        target.txt_moregood = null;
    }
}
