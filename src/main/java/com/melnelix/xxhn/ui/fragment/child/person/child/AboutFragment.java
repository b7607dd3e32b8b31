/*
 * Shows the About screen: a toolbar with a share action and a fixed version label. initView sets
 * up the toolbar and registers the fragment as its menu listener. Tapping the share item calls
 * share, which builds one web link card from string resources and opens a bottom dialog with four
 * share targets. Each target dismisses the dialog and sends the same card to its own SHARE_MEDIA
 * platform. Progress and errors are reported to the listener field.
 */
package com.melnelix.xxhn.ui.fragment.child.person.child;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.melnelix.xxhn.R;
import com.melnelix.xxhn.base.BaseBackFragment;
import com.melnelix.xxhn.ui.view.PopBottomDialog;
import com.melnelix.xxhn.utils.Utils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class AboutFragment extends BaseBackFragment implements Toolbar.OnMenuItemClickListener{

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_version)
    TextView mVersion;


    /**
     * The arguments bundle is empty but still attached, so getArguments returns a non-null bundle
     * for this fragment.
     */
    public static AboutFragment newInstance() {

        Bundle args = new Bundle();

        AboutFragment fragment = new AboutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_about;
    }

    @Override
    protected void initView(View rootView) {
        mToolbar.setTitle("关于我们");
        initToolbarNav(mToolbar);
        mToolbar.inflateMenu(R.menu.menu_about);
        // Clicks on items from menu_about reach onMenuItemClick below.
        mToolbar.setOnMenuItemClickListener(this);
        // The version label is a literal string, so it has to be edited here by hand whenever the
        // shown version must change.
        mVersion.setText("2.3");
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns true only for the share item, which marks that click as handled; any other item
        // id leaves ret false.
        boolean ret = false;
        switch (item.getItemId()) {
            case R.id.action_share_about:
                share();
                ret = true;
                break;
        }
        return ret;
    }
    /**
     * The card and dialog are built again on every call. The final locals web and myDialog are
     * captured by the four click handlers below.
     */
    private void share() {
        final UMImage thumb;
        final UMWeb web;
        // The thumbnail URL, download link, summary and title all come from string resources, so
        // changing what is shared needs no code change.
        thumb = new UMImage(_mActivity, getResources().getString(R.string.share_icon_url));
        web = new UMWeb(getResources().getString(R.string.share_download_url));
        web.setThumb(thumb);
        web.setDescription(getResources().getString(R.string.share_summary));
        web.setTitle(getResources().getString(R.string.share_title));

        // The 100 ms in and out animations and the wrap-content height size the sheet to the four
        // options in select_share_style.
        final PopBottomDialog myDialog = new PopBottomDialog(_mActivity);
        myDialog.outDuration(100);
        myDialog.inDuration(100);
        myDialog.heightParam(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The layout is inflated with a null parent because the dialog becomes its host through
        // setContentView.
        View contentView = LayoutInflater.from(_mActivity).inflate(R.layout.select_share_style, null);
        View QQfriend = contentView.findViewById(R.id.tv_qq_friend_select_share);
        View QQzone = contentView.findViewById(R.id.tv_qq_zone_select_share);
        View wechat = contentView.findViewById(R.id.tv_wechat_select_share);
        View wechatFriend = contentView.findViewById(R.id.tv_wechat_friend_select_share);
        // All four handlers follow the same pattern: dismiss the sheet, then share web with
        // listener as the callback. Only the SHARE_MEDIA value differs: QQ, QZONE, WEIXIN or
        // WEIXIN_CIRCLE.
        QQfriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
                new ShareAction(_mActivity)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(listener)
                        .share();
            }
        });
        QQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
                new ShareAction(_mActivity)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(listener)
                        .share();
            }
        });
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
                new ShareAction(_mActivity)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(listener)
                        .share();
            }
        });
        wechatFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                myDialog.dismiss();
                new ShareAction(_mActivity)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(listener)
                        .share();
            }
        });
        // The content view is set only after all four listeners are wired, and just before show.
        myDialog.setContentView(contentView);
        myDialog.show();
    }

    /**
     * One listener is shared by every share action. Only onError reaches the user, as a toast;
     * start, success and cancel are just logged.
     */
    UMShareListener listener =new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Utils.debugLogE("分享开始");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Utils.debugLogE("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // The full stack trace and the throwable text go to the log, while the user sees only
            // a generic failure message.
            throwable.printStackTrace();
            Utils.debugLogE("分享失败" + throwable.toString());
            Utils.toast(_mActivity,"分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Utils.debugLogE("分享取消");
        }
    };

}
