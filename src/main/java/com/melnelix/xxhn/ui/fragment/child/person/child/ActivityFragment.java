/*
 * Lists the activities the current user has signed up for, and opens ActivityDetailFragment for a
 * tapped row. The list, adapter and first request are set up in onEnterAnimationEnd, not in
 * initView. getSign fetches with GlobalApplication.UID and TOKEN and appends the results to
 * activities. That list is shared by the adapter and the click handler. The Flag field lets only
 * one request run at a time.
 */
package com.melnelix.xxhn.ui.fragment.child.person.child;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.melnelix.xxhn.GlobalApplication;
import com.melnelix.xxhn.R;
import com.melnelix.xxhn.adapter.ActivityAdapter;
import com.melnelix.xxhn.api.ApiRequest;
import com.melnelix.xxhn.api.CallBackListener;
import com.melnelix.xxhn.base.BaseBackFragment;
import com.melnelix.xxhn.bean.BeanActivity;
import com.melnelix.xxhn.bean.Result;
import com.melnelix.xxhn.ui.fragment.child.activity.child.ActivityDetailFragment;
import com.melnelix.xxhn.utils.Utils;

import java.util.ArrayList;

import retrofit2.Response;

public class ActivityFragment extends BaseBackFragment {

    @BindView(R.id.rv_person_activity_fragment)
    RecyclerView mActivities;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * The same list instance is handed to the adapter and read by the click handler, so a clicked
     * position indexes straight into it.
     */
    private ArrayList<BeanActivity> activities;

    private ActivityAdapter adapter;
    /**
     * Set to true while a getSign request is in flight; both callbacks clear it.
     */
    private boolean Flag = false;

    public static ActivityFragment newInstance() {

        Bundle args = new Bundle();

        ActivityFragment fragment = new ActivityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_activity_person;
    }

    @Override
    protected void initView(View rootView) {
        mToolbar.setTitle("参与活动");
        initToolbarNav(mToolbar);
    }

    /**
     * Runs once the enter transition has finished. Until then, activities and adapter are still
     * null.
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        activities = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false);
        mActivities.setLayoutManager(linearLayoutManager);
        mActivities.setHasFixedSize(false);
        adapter = new ActivityAdapter(_mActivity);
        // The adapter starts with the empty list; rows appear once getSign fills it.
        adapter.setData(activities);
        adapter.setOnItemClickListener(new ActivityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v, RecyclerView.ViewHolder holder) {
                start(ActivityDetailFragment.newInstance(activities.get(position)));
            }
        });
        mActivities.setAdapter(adapter);
        getSign();

    }

    private void getSign(){
        // A call made while a request is pending returns without doing anything. For example, a
        // second call before onSuccess or onFailure fires is simply dropped.
        if(!Flag) {
            Flag = true;
            ApiRequest.getInstance()
                    .getSignActivity(GlobalApplication.UID, GlobalApplication.TOKEN, new CallBackListener<Response<Result<ArrayList<BeanActivity>>>>() {
                        @Override
                        public void onSuccess(final Response<Result<ArrayList<BeanActivity>>> result) {
                            // Flag is cleared before the body is inspected, so a new request is
                            // allowed whatever the outcome.
                            Flag = false;
                            final Result<ArrayList<BeanActivity>> body = result.body();
                            Utils.debugLogE("get activity success:" + result.toString());
                            // Only code "200" counts as success. A non-200 body shows its msg as a
                            // toast, and a null body is only logged.
                            if (body != null && body.getCode().equals("200")) {
                                Utils.debugLogE("get activity success:" + body.toString());

                                final ArrayList<BeanActivity> data = body.getData();
                                // Results are appended, not swapped in, so a later successful
                                // request adds its rows after the existing ones. setData is called
                                // with the same list to refresh the view.
                                activities.addAll(data);
                                adapter.setData(activities);

                            } else if (body != null) {
                                Utils.toast(_mActivity, body.getMsg());
                                Utils.debugLogE("get activity success:other error" + body.getMsg());
                            } else {

                                Utils.debugLogE("get activity success:other error");
                            }

                        }

                        @Override
                        public void onFailure() {
                            // A failed request is only logged; the list stays as it was.
                            Flag = false;
                            Utils.debugLogE("get activity failure");
                        }
                    });
        }
    }
}
