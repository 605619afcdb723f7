/*
 * Builds a gift page with four tabs and two lists: a vertical list and a horizontal card row that
 * snaps to a card. Both lists are backed by one shared list of MyFollowModel entries, filled with
 * fixed sample entries. ButterKnife binds the views in onCreateView and clears them in
 * onDestroyView. onActivityCreated runs between the two and relies on the bound fields to wire the
 * tabs, the adapters and the listeners. Selecting the second tab refills the shared list with
 * three entries and notifies both adapters, and child clicks in either list show a toast with a
 * label and the position.
 */
package cn.talvano.gotake.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.talvano.gotake.R;
import cn.talvano.gotake.model.MyFollowModel;
import cn.talvano.gotake.ui.adapter.MeLibaoAdapter;
import cn.talvano.gotake.ui.adapter.MeLibaoCardAdapter;
import cn.talvano.gotake.ui.adapter.MsgBottomAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的 礼包
 */

public class MeLibaoLinFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Returned by ButterKnife.bind in onCreateView and used once in onDestroyView. Each new view
     * gets a new Unbinder.
     */
    Unbinder unbinder;

    /**
     * The bound view fields are filled from fragment_me_libao in onCreateView and are null again
     * after onDestroyView, so they may only be used while the view exists.
     */
    @BindView(R.id.iv_me_head)
    ImageView iv_me_head;

    @BindView(R.id.tv_me_name)
    TextView tv_me_name;

    @BindView(R.id.tv_msg_xin)
    TextView tv_msg_xin;

    @BindView(R.id.rv_me_libao_view)
    RecyclerView rv_me_libao_view;

    /**
     * Both adapters are given this same list object, so a change to it shows in both lists only
     * after each adapter is notified.
     */
    private List<MyFollowModel> mImgLists = new ArrayList<>();
    @BindView(R.id.rv_me_libao)
    RecyclerView rv_me_libao;
    @BindView(R.id.tl_me_libao)
    TabLayout tab_layout;
    private MeLibaoAdapter libaoAdapter;
    private MeLibaoCardAdapter cardAdapter;
    private MsgBottomAdapter bottomAdapter;

    /**
     * Takes no arguments and sets no argument bundle; everything the page shows is built in
     * onActivityCreated.
     */
    public static MeLibaoLinFragment newInstance() {
        return new MeLibaoLinFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; passing true would attach it twice.
        View view = inflater.inflate(R.layout.fragment_me_libao, container, false);
        // Must run before onActivityCreated, which reads every bound field.
        unbinder = ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setEvent();

        // The first tab is added already selected before the listener is attached, so that
        // selection fires no onTabSelected, and the six entries below are what shows first.
        tab_layout.addTab(tab_layout.newTab().setText("可兑换"), 0, true);
        tab_layout.addTab(tab_layout.newTab().setText("使用中"), 1, false);
        tab_layout.addTab(tab_layout.newTab().setText("已过期"), 2, false);
        tab_layout.addTab(tab_layout.newTab().setText("已失效"), 3, false);
        // The listener reads libaoAdapter and cardAdapter, which are only assigned further down
        // this method; a tab tap runs on the main thread and cannot arrive before the method ends.
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only position 1, the "使用中" tab, changes the data; choosing any other tab leaves
                // the current entries in place.
                if (tab.getPosition() == 1) {
                    // The list is refilled in place rather than replaced, so both adapters built
                    // on it see the three new entries after notifyDataSetChanged.
                    mImgLists.clear();
                    mImgLists.add(new MyFollowModel("https://img1.baidu.com/it/u=422805445,4118443431&fm=26&fmt=auto","李四","资深小狗蛋"));
                    mImgLists.add(new MyFollowModel("https://img2.baidu.com/it/u=1519358925,3330107491&fm=26&fmt=auto","王武","资深牛皮哈哈"));
                    mImgLists.add(new MyFollowModel("https://img0.baidu.com/it/u=1984476578,2803062906&fm=26&fmt=auto","狗刘","资深小贼健儿"));
                    // notifyDataSetChanged redraws every row, which is needed because the list was
                    // cleared and rebuilt rather than edited item by item.
                    libaoAdapter.notifyDataSetChanged();
                    cardAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The six initial entries are added before either adapter is created. A view created
        // again (the fragment kept) starts from them too, not from the last view's list.
        mImgLists.clear();
        mImgLists.add(new MyFollowModel("https://img2.baidu.com/it/u=1945464906,1635022113&fm=26&fmt=auto","张三","资深大狗屎"));
        mImgLists.add(new MyFollowModel("https://img1.baidu.com/it/u=422805445,4118443431&fm=26&fmt=auto","李四","资深小狗蛋"));
        mImgLists.add(new MyFollowModel("https://img2.baidu.com/it/u=1519358925,3330107491&fm=26&fmt=auto","王武","资深牛皮哈哈"));
        mImgLists.add(new MyFollowModel("https://img0.baidu.com/it/u=1984476578,2803062906&fm=26&fmt=auto","狗刘","资深小贼健儿"));
        mImgLists.add(new MyFollowModel("https://img2.baidu.com/it/u=857089167,3353922925&fm=15&fmt=auto","鬼七","资深大忽悠深大忽悠大忽悠忽悠悠悠"));
        mImgLists.add(new MyFollowModel("https://img2.baidu.com/it/u=2732817671,2650968011&fm=253&fmt=auto&app=120&f=JPEG?w=720&h=360","胜吧","资深不沾嫌"));

        // Keeps this list from taking focus when the layout is shown.
        rv_me_libao.setFocusable(false);
        // The list is already filled at this point, so the adapter shows all six entries on its
        // first layout.
        libaoAdapter = new MeLibaoAdapter(mImgLists);
        rv_me_libao.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_me_libao.setAdapter(libaoAdapter);
        // Turns on BaseQuickAdapter's item animation for rows as they appear.
        libaoAdapter.setAnimationEnable(true);
        libaoAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each handled child id maps to its own toast label followed by the row position,
                // for example "duihuan2" for the third row; other ids fall through and do nothing.
                switch (view.getId()) {
                    case R.id.srt_me_jiahao:
                        toast("jiahao" + position);
                        break;
                    case R.id.srt_me_jianhao:
                        toast("jianhao" + position);
                        break;
                    case R.id.srt_me_duihuan:
                        toast("duihuan" + position);
                        break;
                }
            }
        });


        rv_me_libao_view.setFocusable(false);
        // LinearSnapHelper settles the horizontal row after a scroll or fling so that the card
        // nearest the center ends up centered.
        new LinearSnapHelper().attachToRecyclerView(rv_me_libao_view);
        cardAdapter=new MeLibaoCardAdapter(mImgLists);
        // HORIZONTAL with reverseLayout false lays the cards out left to right in list order.
        rv_me_libao_view.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv_me_libao_view.setAdapter(cardAdapter);
        cardAdapter.setAnimationEnable(true);
        // Same id-to-toast mapping as the vertical list. The positions index the same shared list,
        // so equal positions in the two lists refer to the same entry.
        cardAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.srt_me_jiahao:
                        toast("jiahao" + position);
                        break;
                    case R.id.srt_me_jianhao:
                        toast("jianhao" + position);
                        break;
                    case R.id.srt_me_duihuan:
                        toast("duihuan" + position);
                        break;
                }
            }
        });

    }

    private void setEvent() {
        tv_msg_xin.setOnClickListener(this);
    }

    private void setViews() {
    }


    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // Unbind nulls the bound fields so the finished view tree is not held by the fragment; a
        // second unbind on the same Unbinder throws.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
