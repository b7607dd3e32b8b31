/*
 * Builds the home screen: a five-tab pager of child pages, a drop-down filter list, and toolbar
 * buttons that open the sign and search screens. Views are bound in onCreateView, but the filter
 * adapter and tab listener are only set up in onLazyInitView, so that must run before any tab or
 * filter interaction. Reselecting the current tab refills the shared filter list from that tab's
 * row of filterStrings and toggles the filter panel. Picking an entry hides the panel and posts a
 * FilterSelectEvent with the tab index and entry text on the activity-scoped event bus.
 */
package com.melnelix.xxhn.ui.fragment.child.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnelix.xxhn.GlobalApplication;
import com.melnelix.xxhn.R;
import com.melnelix.xxhn.adapter.HomePagerFragmentAdapter;
import com.melnelix.xxhn.adapter.holder.FilterViewHolder;
import com.melnelix.xxhn.base.BaseMainFragment;
import com.melnelix.xxhn.event.FilterSelectEvent;
import com.melnelix.xxhn.ui.fragment.MainFragment;
import com.melnelix.xxhn.ui.fragment.child.SignFragment;
import com.melnelix.xxhn.ui.fragment.child.search.SearchFragment;
import com.melnelix.xxhn.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import shanyao.tabpagerindictor.TabPageIndicator;

public class HomeFragment extends BaseMainFragment {

	@BindView(R.id.tl_home_fragment)
	TabLayout mTab;
	@BindView(R.id.vp_home_fragment)
	ViewPager mViewPager;

	@BindView(R.id.rl_filter_home_fragment)
	LinearLayout mFilterView;
	@BindView(R.id.lv_filter_home_fragment)
	ListView mFilter;

	private TabPageIndicator indicator;
	private ListViewBaseAdapter<String> lvSingleAdapter;
	/**
	 * One row of filter entries per tab, indexed by tab position, so it needs a row for each of
	 * the five tabs added in onLazyInitView; for example, reselecting tab 1 shows four entries.
	 */
	private String[][] filterStrings = {{"全部"}, {"全部", "讲话原文", "专家解读", "政策文件"}, {"全部", "民生资讯","便民提示", "政策文件"}, {"全部"}, {"全部"}};
	/**
	 * The filter adapter reads this same list object, so it is changed in place and the adapter is
	 * notified rather than the list being replaced.
	 */
	private List<String> filters = new ArrayList<>();
	/**
	 * Index of the selected tab, set in onTabSelected; it picks the filter row and is also the tab
	 * index carried by posted events.
	 */
	private int filterPosition = 0;

	public static HomeFragment newInstance() {
		Bundle args = new Bundle();

		HomeFragment fragment = new HomeFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home, container, false);
		ButterKnife.bind(this, view);

		return view;
	}

	@Override
	public void onLazyInitView(@Nullable Bundle savedInstanceState) {
		super.onLazyInitView(savedInstanceState);

		filters.addAll(Arrays.asList(filterStrings[0]));
		lvSingleAdapter = new ListViewBaseAdapter<String>(_mActivity, R.layout.item_filter_single, filters) {
			@Override
			public void convert(int position, final String item) {
				TextView textView = findView(R.id.tv_item_single);
				textView.setText(item);
				// A new listener is attached each time a row is bound and captures that row's
				// item, so a reused row view always posts its current text.
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mFilterView.setVisibility(View.GONE);
						EventBusActivityScope.getDefault(_mActivity).post(
								new FilterSelectEvent(filterPosition, item));
					}
				});
			}
		};
		mFilter.setAdapter(lvSingleAdapter);

		String[] titles = Utils.getStringArray(getContext(), R.array.expand_titles);
		// With a limit of four and five pages, a created page is never dropped; for example,
		// moving from page 0 to page 4 keeps pages 0 to 3.
		mViewPager.setOffscreenPageLimit(4);
		mViewPager.setAdapter(new HomePagerFragmentAdapter(getChildFragmentManager(),
				titles));
		mTab.setupWithViewPager(mViewPager);

		// setupWithViewPager builds tabs from the adapter titles; these are removed and replaced
		// by five fixed labels in the same order as the pages.
		mTab.removeAllTabs();
		mTab.addTab(mTab.newTab().setText("热点推荐"));
		mTab.addTab(mTab.newTab().setText("学习头条"));
		mTab.addTab(mTab.newTab().setText("今日淮南"));
		mTab.addTab(mTab.newTab().setText("文明实践中心"));
		mTab.addTab(mTab.newTab().setText("智慧淮南"));

		mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Switching tabs closes an open filter panel, so the panel never shows the
				// previous tab's entries.
				filterPosition = tab.getPosition();

				if (mFilterView.getVisibility() == View.VISIBLE) {
					mFilterView.setVisibility(View.GONE);
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				// The panel opens only on reselecting the selected tab, and the list is rebuilt
				// first so it matches filterPosition.
				filters.clear();
				filters.addAll(Arrays.asList(filterStrings[filterPosition]));
				lvSingleAdapter.notifyDataSetChanged();

				if (mFilterView.getVisibility() == View.VISIBLE) {
					mFilterView.setVisibility(View.GONE);
				} else {
					mFilterView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@OnClick(R.id.iv_sign_toolbar_layout)
	void sign() {
		// Signing requires the global login flag; both toolbar actions cast the parent to
		// MainFragment, so this fragment must be hosted by one.
		if (GlobalApplication.isLogin) {
			((MainFragment)getParentFragment()).startBrotherFragment(SignFragment.newInstance());
		} else {
			Utils.toast(_mActivity, "请先登录");
		}
	}

	@OnClick(R.id.iv_search_toolbar_layout)
	void search() {
		((MainFragment) getParentFragment()).startBrotherFragment(SearchFragment.newInstance());
	}

	/**
	 * A generic adapter with one row layout: getView reuses or inflates a row, stores it in
	 * itemView, then calls convert, where subclasses fill the row through findView.
	 */
	public abstract class ListViewBaseAdapter<T> extends BaseAdapter {
		protected Context context;
		private int layoutId;
		protected View itemView;

		protected List<T> list;

		public ListViewBaseAdapter(Context context, int layoutId, List<T> list) {
			this.context = context;
			this.layoutId = layoutId;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list != null ? list.size() : 0;
		}

		@Override
		public T getItem(int position) {
			return list != null && list.size() > 0 ? list.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
			}
			// itemView must be set before convert runs because findView and the subclass's
			// listener code act on this field; it refers only to the row being bound right now.
			itemView = convertView;
			convert(position, getItem(position));
			return convertView;
		}

		/**
		 * 通过id从View中获取对应的子View
		 */
		protected <E extends View> E findView(int id) {
			return FilterViewHolder.get(itemView, id);
		}

		public abstract void convert(int position, T item);
	}
}
