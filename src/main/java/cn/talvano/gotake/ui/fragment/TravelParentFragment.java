/*
 * Shows the child channels of one parent id as a horizontal tab strip over a ViewPager of list
 * fragments. onActivityCreated sets up the tab adapter, observes getAlbumModel and calls
 * leaf(mTableID). Each response rebuilds the pages and tab titles through initDatas and refreshes
 * the tabs, and tapping a tab highlights it and switches the pager. Between onCreate and onDestroy
 * the fragment is registered on the default EventBus, where a sticky Event whose code matches
 * supplies a keyword that it passes on for the page currently shown.
 */
package cn.talvano.gotake.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.model.AlbumModel;
import cn.talvano.gotake.request.Event;
import cn.talvano.gotake.ui.adapter.MyFragmentPagerAdapter;
import cn.talvano.gotake.ui.adapter.TravelTableAdapter;
import cn.talvano.gotake.ui.viewModel.MainViewModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class TravelParentFragment extends BaseFragment {

    @BindView(R.id.rv_tab_list)
    RecyclerView mRvTabList;
    Unbinder unbinder;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private MyFragmentPagerAdapter mAdapter;
    private TravelTableAdapter mTravelTableAdapter;
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    private MainViewModel mMainViewModel;
    /**
     * Parent id from the arguments; used for the leaf() request and to pick out Events whose code
     * matches it.
     */
    private int mTableID;
    /**
     * Channel list from the last non-empty response; null until one arrives, and read by the event
     * handler to find the shown page's id.
     */
    private List<AlbumModel> albumModels;

    /**
     * Last keyword received in a matching Event; stored even when it cannot be forwarded yet.
     */
    private String keyword=null;


    private MainViewModel getViewModel() {
        return new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) new MainViewModel(
                        getActivity().getApplication(),
                        mDialogViewModel
                );
            }
        }).get(MainViewModel.class);
    }

    public static TravelParentFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        TravelParentFragment fragment = new TravelParentFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTableID = getArguments().getInt("id");
        // Because the subscriber is sticky, registering here also delivers the last Event posted
        // before this fragment existed.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so reading the views and the pager here needs no thread switch.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCardStickyEvent(Event event) {
        if (event != null) {
            Timber.i("code:"+event.getCode());
            if (event.getCode()==mTableID){
                keyword=event.getData().toString();
                // No page to pass it to before the view and its channel list exist, or after the
                // view is gone.
                if (getView() == null || albumModels == null) return;
                // Re-posts the keyword as a new sticky Event built from the shown page's channel
                // id, so it stays available to subscribers that register later.
                EventBus.getDefault().postSticky(new Event(albumModels.get(mViewPager.getCurrentItem()).getId(),keyword));
            }
        }
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_travel_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        mMainViewModel = getViewModel();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTravelTableAdapter();
        mMainViewModel.getAlbumModel().observe(getViewLifecycleOwner(), new Observer<BaseResponse<List<AlbumModel>>>() {
            @Override
            public void onChanged(BaseResponse<List<AlbumModel>> listBaseResponse) {
                // initDatas runs first so the pager is built before the tabs show the same list;
                // it skips a null or empty result.
                initDatas(listBaseResponse.getResult());
                mTravelTableAdapter.setNewData(listBaseResponse.getResult());
            }
        });
        mMainViewModel.leaf(mTableID);
    }


    private void initTravelTableAdapter() {

        mTravelTableAdapter = new TravelTableAdapter(R.layout.item_table_travel, new ArrayList<>());

        mRvTabList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        mRvTabList.setAdapter(mTravelTableAdapter);

        mTravelTableAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter is told the selected position and redrawn in full so both the old
                // and the new tab change highlight.
                mTravelTableAdapter.setPosition(position);
                mTravelTableAdapter.notifyDataSetChanged();
                mViewPager.setCurrentItem(position);
            }
        });
    }

    private void initDatas(List<AlbumModel> albumModels) {
        if (albumModels == null || albumModels.size() == 0) {
            return;
        }

        this.albumModels = albumModels;
        mFragments.clear();
        mTitleList.clear();
        for (int i = 0; i < albumModels.size(); i++) {
            AlbumModel albumModel = albumModels.get(i);
            mTitleList.add(albumModel.getTitle());
            // Channel type 5 gets a TravelFragment and type 4 a GrideTravelFragment, each given
            // the channel id; any other type adds a title but no page.
            if (albumModel.getChannelType()==5){
                mFragments.add(TravelFragment.newInstance(albumModel.getId()));
            }else if (albumModel.getChannelType()==4){
                mFragments.add(GrideTravelFragment.newInstance(albumModel.getId()));
            }

        }

        // A new pager adapter is made on every response, on the child fragment manager so the
        // pages belong to this fragment.
        mAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        mAdapter.setFragmentTitleList(mTitleList);
        mAdapter.setFragmentList(mFragments);

        mViewPager.setAdapter(mAdapter);
        // Setting the offscreen limit to the page count keeps every created page's fragment alive
        // while swiping.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setCurrentItem(0);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


}
