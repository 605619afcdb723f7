/*
 * Builds the home screen's tabbed pager from a channel list fetched through
 * MainViewModel.albumChannel, with one child fragment per channel chosen by its type and the
 * channel titles on the tabs. The search box sends its text as a sticky Event whose code is the id
 * of the channel on the current page, both on the search key and when the box is emptied.
 * setScrollTravel and goBackItem let callers jump to the travel channel and then back to the page
 * shown before.
 */
package cn.talvano.gotake.ui.fragment;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.model.AlbumModel;
import cn.talvano.gotake.request.Event;
import cn.talvano.gotake.ui.activity.TableEditActivity;
import cn.talvano.gotake.ui.adapter.MyFragmentPagerAdapter;
import cn.talvano.gotake.ui.viewModel.MainViewModel;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends BaseFragment {


    @BindView(R.id.st_search)
    EditText stSearch;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    Unbinder unbinder;
    private MyFragmentPagerAdapter mAdapter;
    private MainViewModel mMainViewModel;

    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    /**
     * Page shown before setScrollTravel jumped away; null when there is nothing to return to.
     */
    private Integer mCurrentItem;
    /**
     * Index of the channel of type 3; it stays 0 if none arrives, and with several the last one
     * wins.
     */
    private int travelPosition;
    /**
     * Channel list in pager order; null until the first non-empty result, which is why both search
     * listeners check it.
     */
    private List<AlbumModel> albumModels;

    /**
     * Same factory pattern as the grid page: MainViewModel is built with the application and
     * mDialogViewModel, once per this fragment's store.
     */
    private MainViewModel getViewModel() {
        return new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new MainViewModel(getActivity().getApplication(), mDialogViewModel);
            }
        }).get(MainViewModel.class);

    }

    /**
     * Saves the page, then switches; calling it twice saves the travel page itself, so goBackItem
     * would then return there.
     */
    public void setScrollTravel() {
        mCurrentItem = mViewPager.getCurrentItem();
        mViewPager.setCurrentItem(travelPosition);
    }

    /**
     * Restores the saved page once and forgets it, so a second call does nothing.
     */
    public void goBackItem() {
        if (mCurrentItem==null){
            return;
        }
        mViewPager.setCurrentItem(mCurrentItem);
        mCurrentItem = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        mMainViewModel = getViewModel();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        stSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(stSearch);
                    String mSearchString = stSearch.getText().toString();
                    // Posts a sticky Event keyed by the album id of the current pager position.
                    // Only the child fragment created with that id reloads with the keyword.
                    // Before the channel list arrives there is no page to search.
                    if (albumModels != null) {
                        EventBus.getDefault().postSticky(new Event(albumModels.get(mViewPager.getCurrentItem()).getId(), mSearchString));
                    }
                    // Returning true consumes the search action; other actions return false and
                    // keep their default handling.
                    return true;
                }
                return false;
            }
        });

        stSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires only when the text becomes empty, posting that empty text so the matching
                // subscriber for the current channel replaces its keyword with it.
                if (TextUtils.isEmpty(s) && albumModels != null) {
                    EventBus.getDefault().postSticky(new Event(albumModels.get(mViewPager.getCurrentItem()).getId(), s));
                }
            }
        });

        // Tied to the view lifecycle; each new result rebuilds all pages through initDatas.
        mMainViewModel.getAlbumModel().observe(getViewLifecycleOwner(), new Observer<BaseResponse<List<AlbumModel>>>() {
            @Override
            public void onChanged(BaseResponse<List<AlbumModel>> listBaseResponse) {
                initDatas(listBaseResponse.getResult());
            }
        });
        mMainViewModel.albumChannel();
    }

    private void initDatas(List<AlbumModel> result) {
        // A null or empty list leaves the existing pages and albumModels untouched.
        if (result == null || result.size() == 0) {
            return;
        }
        albumModels = result;
        mFragments.clear();
        mTitleList.clear();
        AlbumModel albumModel;
        // Each channel adds its title; types 1, 2 and 3 add a ConcernFragment, GrideFragment or
        // TravelParentFragment built with the channel id.
        for (int i = 0; i < result.size(); i++) {
            albumModel = result.get(i);
            mTitleList.add(albumModel.getTitle());
            if (albumModel.getChannelType() == 1) {
                mFragments.add(ConcernFragment.newInstance(albumModel.getId()));
            } else if (albumModel.getChannelType() == 2) {
                mFragments.add(GrideFragment.newInstance(albumModel.getId()));
            } else if (albumModel.getChannelType() == 3) {
                travelPosition=i;
                mFragments.add(TravelParentFragment.newInstance(albumModel.getId()));
            }
        }
        // A new adapter on the child fragment manager for each result, so the pages belong to this
        // fragment.
        mAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        mAdapter.setFragmentTitleList(mTitleList);
        mAdapter.setFragmentList(mFragments);

        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Keeps every page alive instead of destroying off-screen ones; with 4 channels, for
        // example, the limit is 4.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        // Opens on the second tab rather than the first.
        mViewPager.setCurrentItem(1);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.iv_edit)
    public void onViewClicked() {
        startActivity(new Intent(getContext(), TableEditActivity.class));
    }

    /**
     * Hides the soft keyboard attached to v's window; the search action calls it before posting.
     */
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Service.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
