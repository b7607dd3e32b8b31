package com.melnelix.xxhn.ui.fragment.child.person;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnelix.xxhn.GlobalApplication;
import com.melnelix.xxhn.R;
import com.melnelix.xxhn.base.BaseMainFragment;
import com.melnelix.xxhn.bean.BeanLogin;
import com.melnelix.xxhn.event.LoginEvent;
import com.melnelix.xxhn.ui.fragment.MainFragment;
import com.melnelix.xxhn.ui.fragment.child.person.child.AboutFragment;
import com.melnelix.xxhn.ui.fragment.child.person.child.ActivityFragment;
import com.melnelix.xxhn.ui.fragment.child.person.child.CollectFragment;
import com.melnelix.xxhn.ui.fragment.child.person.child.HistoryFragment;
import com.melnelix.xxhn.ui.fragment.child.person.child.InfoFragment;
import com.melnelix.xxhn.ui.fragment.child.person.child.LoginFragment;
import com.melnelix.xxhn.ui.fragment.child.person.child.OrderFragment;
import com.melnelix.xxhn.ui.fragment.child.person.child.PointFragment;
import com.melnelix.xxhn.ui.fragment.child.person.child.QuestFragment;
import com.melnelix.xxhn.ui.fragment.child.person.child.SuggestionFragment;
import com.melnelix.xxhn.utils.Utils;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;

/**
 * The own page: login entry or the user's name and phone, and the entries to the user's pages.
 * A successful LoginEvent on the activity's bus stores the login in GlobalApplication.
 */
public class PersonFragment extends BaseMainFragment {
    @BindView(R.id.tv_name_person_fragment)
    TextView mName;
    @BindView(R.id.tv_phone_person_fragment)
    TextView mPhone;

    private String name;
    private String phone;

    public static PersonFragment newInstance() {
        Bundle args = new Bundle();
        PersonFragment fragment = new PersonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person, container, false);
        ButterKnife.bind(this, view);
        EventBusActivityScope.getDefault(_mActivity).register(this);
        showUser();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
    }

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        BeanLogin bean = event.data;
        if (event.success && bean != null) {
            GlobalApplication.isLogin = true;
            GlobalApplication.UID = bean.getUid();
            GlobalApplication.TOKEN = bean.getToken();
            GlobalApplication.DY = bean.getDy();
            GlobalApplication.SHOP = bean.getShop();
            name = bean.getName();
            phone = bean.getAccount();
            showUser();
        }
    }

    private void showUser() {
        if (GlobalApplication.isLogin) {
            mName.setText(Utils.isEmpty(name) ? getString(R.string.logged_in_person) : name);
            mPhone.setText(phone);
            mPhone.setVisibility(Utils.isEmpty(phone) ? View.GONE : View.VISIBLE);
        } else {
            mName.setText(R.string.login_person);
            mPhone.setVisibility(View.GONE);
        }
    }

    private void startBrother(SupportFragment fragment) {
        ((MainFragment) getParentFragment()).startBrotherFragment(fragment);
    }

    /**
     * Starts the page when logged in, else asks for a login.
     */
    private void startLoggedIn(SupportFragment fragment) {
        if (GlobalApplication.isLogin) {
            startBrother(fragment);
        } else {
            Utils.toast(_mActivity, "请先登录");
        }
    }

    @OnClick(R.id.ll_user_person_fragment)
    void user() {
        if (GlobalApplication.isLogin) {
            startBrother(InfoFragment.newInstance());
        } else {
            startBrother(LoginFragment.newInstance());
        }
    }

    @OnClick(R.id.tv_collect_person_fragment)
    void collect() {
        startLoggedIn(CollectFragment.newInstance());
    }

    @OnClick(R.id.tv_history_person_fragment)
    void history() {
        startLoggedIn(HistoryFragment.newInstance());
    }

    @OnClick(R.id.tv_point_person_fragment)
    void point() {
        startLoggedIn(PointFragment.newInstance());
    }

    @OnClick(R.id.tv_quest_person_fragment)
    void quest() {
        startLoggedIn(QuestFragment.newInstance());
    }

    @OnClick(R.id.tv_order_person_fragment)
    void order() {
        startLoggedIn(OrderFragment.newInstance());
    }

    @OnClick(R.id.tv_activity_person_fragment)
    void activity() {
        startLoggedIn(ActivityFragment.newInstance());
    }

    @OnClick(R.id.tv_suggestion_person_fragment)
    void suggestion() {
        startLoggedIn(SuggestionFragment.newInstance());
    }

    @OnClick(R.id.tv_about_person_fragment)
    void about() {
        startBrother(AboutFragment.newInstance());
    }
}
