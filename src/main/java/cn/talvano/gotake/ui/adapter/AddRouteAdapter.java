/*
 * Binds each route stop to a row with a one-based label and hint, and writes what the user types
 * back into that row's model. On every bind the input is tagged with the item's current index. The
 * watcher from the previous bind is then removed and a new one is attached before the stored route
 * is put into the field, so a reused field updates only the model it now shows.
 */
package cn.talvano.gotake.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import cn.talvano.gotake.R;
import cn.talvano.gotake.model.AddRouteModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AddRouteAdapter extends BaseQuickAdapter<AddRouteModel, BaseViewHolder> {

    public AddRouteAdapter(int layoutResId, @Nullable List<AddRouteModel> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, AddRouteModel addRouteModel) {
        // The label is one-based: adapter position 0 shows "站点1:" and position 2 shows "站点3:".
        baseViewHolder.setText(R.id.tv_name, "站点"+ (baseViewHolder.getAdapterPosition()+1) +":");
        AppCompatEditText appCompatEditText = baseViewHolder.getView(R.id.et_input);
        appCompatEditText.setHint("站点"+ (baseViewHolder.getAdapterPosition()+1) +"名称");
        // 记录输入框当前对应的条目位置，避免复用时写入错误的条目
        appCompatEditText.setTag(getItemPosition(addRouteModel));

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable editable){
                // A watcher still attached to a reused field writes only when the field's tag
                // matches its own model's present index, so text typed into a row never reaches
                // another row's model.
                int pos = (int) appCompatEditText.getTag();
                if (pos == getItemPosition(addRouteModel)) {
                    addRouteModel.setRoute(editable.toString());
                }
            }
        };
        // The watcher of this field's last bind is kept under the field's id, to be taken off.
        appCompatEditText.removeTextChangedListener((TextWatcher) appCompatEditText.getTag(R.id.et_input));
        appCompatEditText.addTextChangedListener(watcher);
        // Kept so the next bind of this field can remove this watcher before adding its own.
        appCompatEditText.setTag(R.id.et_input, watcher);
        // The watcher is already attached, so setting the text runs afterTextChanged and stores
        // the same route back into the model. A null route goes into the field as empty text and
        // comes back to the model as "".
        baseViewHolder.setText(R.id.et_input,addRouteModel.getRoute());
    }

}
