/*
 * Lets a logged-in user submit feedback with a category from a fixed list and free text. select
 * shows a NumberPicker in a bottom dialog and writes the chosen label into mSelectText, so that
 * text view is also where the chosen category is stored. suggestion reads the label back, treating
 * empty text or the placeholder "请选择" as no choice. The request carries GlobalApplication.UID and
 * TOKEN; if either is empty nothing is sent and nothing is shown. After any server response or
 * network failure the screen shows a toast and closes itself.
 */
package com.melnelix.xxhn.ui.fragment.child.person.child;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelix.xxhn.GlobalApplication;
import com.melnelix.xxhn.R;
import com.melnelix.xxhn.api.ApiRequest;
import com.melnelix.xxhn.api.CallBackListener;
import com.melnelix.xxhn.base.BaseBackFragment;
import com.melnelix.xxhn.bean.Result;
import com.melnelix.xxhn.ui.view.PopBottomDialog;
import com.melnelix.xxhn.utils.Utils;

import retrofit2.Response;

/**
 * 意见反馈
 */

public class SuggestionFragment extends BaseBackFragment {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.et_suggestion_suggestion_fragment)
    EditText mSuggestion;

    /**
     * Serves as both the display and the only storage of the chosen category; its text is what
     * gets submitted.
     */
    @BindView(R.id.tv_select_suggestion_fragment)
    TextView mSelectText;

    public static SuggestionFragment newInstance() {

        Bundle args = new Bundle();

        SuggestionFragment fragment = new SuggestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_suggestion;
    }

    @Override
    protected void initView(View rootView) {
        mToolbar.setTitle("意见反馈");
        initToolbarNav(mToolbar);
    }

    @OnClick(R.id.tv_select_suggestion_fragment)
    void select() {
        Utils.closeKeyboard(_mActivity);
        final PopBottomDialog myDialog = new PopBottomDialog(_mActivity);
        myDialog.outDuration(100);
        myDialog.inDuration(100);
        myDialog.heightParam(ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(_mActivity).inflate(R.layout.select_suggestion_layout, null);
        myDialog.setContentView(contentView);
        final NumberPicker mSelect = contentView.findViewById(R.id.np_select);
        TextView mCancel = contentView.findViewById(R.id.tv_cancel_select_suggestion);
        TextView mSubmit = contentView.findViewById(R.id.tv_submit_select_suggestion);
        // Picker values 0 to 5 index this array directly, and the same array maps the chosen value
        // back to its label.
        final String[] options = new String[]{"闪退", "页面反应慢", "死机", "数据错误", "登录注册问题", "其他"};
        // Labels are set before the range so the 0 to 5 range lines up with the six entries.
        // Wrapping is off so the wheel stops at the first and last option.
        mSelect.setDisplayedValues(options);
        mSelect.setMinValue(0);
        mSelect.setMaxValue(options.length - 1);
        mSelect.setValue(0);
        mSelect.setWrapSelectorWheel(false);
        // Cancel leaves any earlier selection in mSelectText unchanged.
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, value 2 writes "死机"; the color change replaces the placeholder's
                // styling with black text.
                int value = mSelect.getValue();
                mSelectText.setText(options[value]);
                mSelectText.setTextColor(Color.BLACK);
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }

    @OnClick(R.id.btn_suggestion_suggestion_fragment)
    void suggestion() {
        Utils.closeKeyboard(_mActivity);
        String select = mSelectText.getText().toString();
        String suggestion = mSuggestion.getText().toString();
        Utils.debugLogE(suggestion);
        // The category is recognised by comparing the displayed text, so the placeholder string
        // must match the layout's default text.
        if (select.isEmpty() || select.equals("请选择")) {
            Utils.toast(_mActivity, "请选择反馈类型");
        } else if (suggestion.isEmpty()) {
            Utils.toast(_mActivity, "请输入情况说明");
        } else if (Utils.isEmpty(GlobalApplication.UID) || Utils.isEmpty(GlobalApplication.TOKEN)) {
            //未登录时不提交
        } else {
            // The category is sent as its label text, not its picker index.
            ApiRequest.getInstance().suggestion(GlobalApplication.UID, GlobalApplication.TOKEN, select, suggestion, new CallBackListener<Response<Result<String>>>() {
                @Override
                public void onSuccess(Response<Result<String>> result) {
                    Utils.debugLogE(result.toString());
                    Result<String> body = result.body();
                    // Success, a server error message and a null body all show a toast and then
                    // leave the screen.
                    if (body != null && body.getCode().equals("200")) {
                        Utils.toast(_mActivity, "感谢您的反馈！");
                        Utils.debugLogE("suggestion success:" + body.toString());
                        _mActivity.onBackPressed();
                    } else if (body != null) {
                        Utils.toast(_mActivity, "反馈失败," + body.getMsg());
                        Utils.debugLogE("suggestion success:" + body.toString());
                        _mActivity.onBackPressed();
                    } else {
                        Utils.toast(_mActivity, "反馈失败");
                        Utils.debugLogE("suggestion success:other error");
                        _mActivity.onBackPressed();
                    }
                }

                @Override
                public void onFailure() {
                    Utils.debugLogE("suggestion failure");
                    Utils.toast(_mActivity, "反馈失败");
                    _mActivity.onBackPressed();
                }
            });
        }
    }
}
