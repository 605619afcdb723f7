/*
 * Sets up an edit screen with two four-column grids, each backed by its own TableEditAdapter and
 * filled with six fixed label strings. setUi adds a right-side header action whose click handler
 * does nothing, then builds the upper grid and then the lower chosen grid.
 */
package cn.talvano.gotake.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.talvano.gotake.R;
import cn.talvano.gotake.ui.adapter.TableEditAdapter;

import java.util.ArrayList;
import java.util.List;

public class TableEditActivity extends BaseActivity {
    /**
     * Both adapters stay null until their init method first runs, and that null check picks
     * between creating the adapter and only refreshing it.
     */
    private TableEditAdapter tableEditAdapter;
    private TableEditAdapter tableEditAdapterChose;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.rv_list_chose)
    RecyclerView rvListChose;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table_edit);
    }

    @Override
    protected void setUi() {
        setRightIcon(getString(R.string.edit), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        initAdapter();

        initAdapterChose();
    }


    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        List<String> strings = new ArrayList<>();
        strings.add("关注");
        strings.add("关注");
        strings.add("关注");
        strings.add("关注");
        strings.add("关注");
        strings.add("关注");
        // On the first call the adapter starts empty, is attached with a 4-column grid, and only
        // then gets its six items, which lay out as a row of four and a row of two.
        if (tableEditAdapter == null) {//首次加载
            tableEditAdapter = new TableEditAdapter(new ArrayList<String>());
            rvList.setLayoutManager(new GridLayoutManager(this, 4));
            rvList.setAdapter(tableEditAdapter);
            tableEditAdapter.setNewData(strings);
        } else {
            // Later calls only ask the existing adapter to redraw; the list built above is not
            // passed to it.
            tableEditAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化Adapter
     */
    private void initAdapterChose() {
        List<String> strings = new ArrayList<>();
        strings.add("关注");
        strings.add("关注");
        strings.add("关注");
        strings.add("关注");
        strings.add("关注");
        strings.add("关注");
        // Same first-load path as initAdapter, but for the lower grid bound to rv_list_chose.
        if (tableEditAdapterChose == null) {//首次加载
            tableEditAdapterChose = new TableEditAdapter(new ArrayList<String>());
            rvListChose.setLayoutManager(new GridLayoutManager(this, 4));
            rvListChose.setAdapter(tableEditAdapterChose);
            tableEditAdapterChose.setNewData(strings);
        } else {
            tableEditAdapterChose.notifyDataSetChanged();
        }
    }
}
