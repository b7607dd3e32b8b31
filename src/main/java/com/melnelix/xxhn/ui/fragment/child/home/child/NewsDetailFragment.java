/*
 * Shows one news item's content URL in an embedded web view, with a toolbar offering collect and
 * share actions. The item comes as a parcelable argument from newInstance and is read in onCreate;
 * every later step uses it, so the fragment must be created through that factory. After the enter
 * animation, a logged-in user gets a history entry and the collect icon is set from a server
 * check; the collect action then changes it. A JavaScript bridge named android lets pages call
 * back in. The WebViewClient records the current URL, so the bridge gives out the user id and
 * token only on pages with the content URL's origin.
 */
package com.melnelix.xxhn.ui.fragment.child.home.child;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.just.agentweb.AgentWeb;
import com.melnelix.xxhn.GlobalApplication;
import com.melnelix.xxhn.R;
import com.melnelix.xxhn.api.ApiRequest;
import com.melnelix.xxhn.api.CallBackListener;
import com.melnelix.xxhn.base.BaseBackFragment;
import com.melnelix.xxhn.bean.BeanInfo;
import com.melnelix.xxhn.bean.Result;
import com.melnelix.xxhn.db.DBManager;
import com.melnelix.xxhn.ui.view.PopBottomDialog;
import com.melnelix.xxhn.utils.Utils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import retrofit2.Response;

public class NewsDetailFragment extends BaseBackFragment implements Toolbar.OnMenuItemClickListener {

	private static final String ARG_NEWS_BEAN = "arg_news_bean";

	@BindView(R.id.toolbar)
	Toolbar mToolbar;
	@BindView(R.id.fl_content_news_detail_fragment)
	FrameLayout mContent;

	private BeanInfo bean;
	private MenuItem mCollect;
	private AgentWeb mAgentWeb;
	/**
	 * Written by the WebViewClient on the UI thread and read by bridge methods, which WebView
	 * calls on its own background thread, hence volatile.
	 */
	private volatile String mPageUrl;

	public static NewsDetailFragment newInstance(BeanInfo bean) {
		Bundle args = new Bundle();
		args.putParcelable(ARG_NEWS_BEAN, bean);
		NewsDetailFragment fragment = new NewsDetailFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			bean = bundle.getParcelable(ARG_NEWS_BEAN);
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_news_detail;
	}

	@Override
	protected void initView(View rootView) {
		Utils.debugLogE(bean.toString());
		mToolbar.setTitle(bean.getTitle());
		mToolbar.setTitleTextColor(Color.BLACK);
		mToolbar.setBackgroundColor(Color.WHITE);
		mToolbar.setNavigationIcon(R.mipmap.ic_arrow_back_black_24dp);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_mActivity.onBackPressed();
			}
		});
		mToolbar.inflateMenu(R.menu.menu_news_detail);
		mToolbar.setOnMenuItemClickListener(this);
		// Relies on the collect action being the first item in menu_news_detail; both
		// collect-status paths change this item's icon.
		mCollect = mToolbar.getMenu().getItem(0);

		// The content field is loaded as a URL, and that same value is the share link and the
		// origin the bridge checks against.
		mAgentWeb = AgentWeb.with(this)
				.setAgentWebParent(mContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT))
				.useDefaultIndicator()
				.setWebViewClient(mWebViewClient)
				// Registered before go(), so the first content page already finds the bridge.
				.addJavascriptInterface("android", new JsAndroidInterface())
				.createAgentWeb()
				.ready()
				.go(bean.getContent());

	}

	@Override
	public void onEnterAnimationEnd(Bundle savedInstanceState) {
		// 历史操作
		if (GlobalApplication.isLogin) {
			// Items whose image type is exactly "11" get no history entry and no collect check; an
			// empty type takes the normal path.
			if (Utils.isEmpty(bean.getImg_type()) || !bean.getImg_type().equals("11")) {
				// 添加历史浏览记录
				try {
					// A failed history insert is only logged, so the collect check below still
					// runs.
					DBManager.getInstance(_mActivity).addHistory(bean, GlobalApplication.UID);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 是否收藏
				isCollect();
			}
		}
	}

	/**
	 * Only sets the icon: code 201 marks the item as collected and 202 as uncollected, while any
	 * other code, a null body or a failed call leaves the icon unchanged.
	 */
	private void isCollect() {
		ApiRequest.getInstance().isCollect(
				GlobalApplication.UID,
				GlobalApplication.TOKEN,
				bean.getId(),
				new CallBackListener<Response<Result<String>>>() {
					@Override
					public void onSuccess(Response<Result<String>> response) {
						Result<String> body = response.body();
						if (body != null && body.getCode().equals("201")) {
							Utils.debugLogE("collect success:" + body.toString());
							Utils.debugLogE("is collect success:collect");
							if (mCollect != null) {
								mCollect.setIcon(R.drawable.ic_collect);
							}
						} else if (body != null && body.getCode().equals("202")) {
							Utils.debugLogE("is collect success:uncollect");
							if (mCollect != null) {
								mCollect.setIcon(R.drawable.ic_uncollect);
							}
						} else if (body != null) {
							Utils.debugLogE("is collect success:other error");
						} else {
							Utils.debugLogE("is collect success:other error");
						}
					}

					@Override
					public void onFailure() {
						Utils.debugLogE("is collect failure");
					}
				}
		);
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Unknown item ids return false, which leaves the click unhandled.
		boolean handled = true;
		switch (item.getItemId()) {
			case R.id.menu_collect_news_detail:
				collect();
				break;
			case R.id.menu_share_news_detail:
				share();
				break;
			default:
				handled = false;
				break;
		}
		return handled;
	}

	/**
	 * The server decides the new state. On code 200 its message is shown, and data "1" means
	 * collected while anything else means uncollected. Other codes show the server message, and a
	 * null body or network failure shows a generic error.
	 */
	private void collect() {
		if (!GlobalApplication.isLogin) {
			Utils.toast(_mActivity, "请先登录");
		} else {
			ApiRequest.getInstance().collect(
					GlobalApplication.UID,
					GlobalApplication.TOKEN,
					bean.getId(),
					new CallBackListener<Response<Result<String>>>() {
						@Override
						public void onSuccess(Response<Result<String>> response) {
							Result<String> body = response.body();
							if (body != null && body.getCode().equals("200")) {
								Utils.debugLogE("collect success:" + body.toString());
								Utils.toast(_mActivity, body.getMsg() + "");
								if ("1".equals(body.getData())) {
									mCollect.setIcon(R.drawable.ic_collect);
								} else {
									mCollect.setIcon(R.drawable.ic_uncollect);
								}
							} else if (body != null) {
								Utils.toast(_mActivity, "请求失败," + body.getMsg());
							} else {
								Utils.debugLogE("collect success:other error");
								Utils.toast(_mActivity, "请求失败");
							}
						}

						@Override
						public void onFailure() {
							Utils.debugLogE("collect failure");
							Utils.toast(_mActivity, "请求错误");
						}
					}
			);
		}
	}

	/**
	 * Shared by all four share targets; only an error reaches the user, as a toast, and the other
	 * outcomes are just logged.
	 */
	UMShareListener listener = new UMShareListener() {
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
			throwable.printStackTrace();
			Utils.debugLogE("分享失败"+throwable.toString());
			Utils.toast(_mActivity,"分享失败");
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media) {
			Utils.debugLogE("分享取消");
		}
	};

	private void share() {
		Utils.debugLogE("分享" + bean.getId() + " | title = " + bean.getTitle() + " | content = " + bean.getContent());
		UMImage thumb;
		// Falls back to the launcher icon when the item has no image URL, so every share carries a
		// thumbnail.
		if (TextUtils.isEmpty(bean.getImg())) {
			thumb = new UMImage(_mActivity, R.mipmap.ic_launcher);
		} else {
			thumb = new UMImage(_mActivity, bean.getImg());
		}
		// The shared link is the content URL the web view loaded, titled with the item title and
		// given a fixed description string.
		final UMWeb web = new UMWeb(bean.getContent());
		web.setThumb(thumb);
		web.setDescription(getResources().getString(R.string.share_title));
		web.setTitle(bean.getTitle());
		final PopBottomDialog myDialog = new PopBottomDialog(_mActivity);
		myDialog.outDuration(100);
		myDialog.inDuration(100);
		myDialog.heightParam(ViewGroup.LayoutParams.WRAP_CONTENT);
		View contentView = LayoutInflater.from(_mActivity).inflate(R.layout.select_share_style, null);
		final View QQfriend = contentView.findViewById(R.id.tv_qq_friend_select_share);
		final View QQzone = contentView.findViewById(R.id.tv_qq_zone_select_share);
		final View wechat = contentView.findViewById(R.id.tv_wechat_select_share);
		final View wechatFriend = contentView.findViewById(R.id.tv_wechat_friend_select_share);


		// Each target dismisses the sheet first and then shares the same prepared web media to its
		// own platform.
		QQfriend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				myDialog.dismiss();
				new ShareAction(_mActivity).withMedia(web)
						.setPlatform(SHARE_MEDIA.QQ)//传入平台
						.setCallback(listener)//回调监听器
						.share();
			}
		});
		QQzone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				myDialog.dismiss();
				new ShareAction(_mActivity).withMedia(web)
						.setPlatform(SHARE_MEDIA.QZONE)//传入平台
						.setCallback(listener)//回调监听器
						.share();
			}
		});
		wechat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				myDialog.dismiss();
				new ShareAction(_mActivity).withMedia(web)
						.setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
						.setCallback(listener)//回调监听器
						.share();
			}
		});
		wechatFriend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				myDialog.dismiss();
				new ShareAction(_mActivity).withMedia(web)
						.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
						.setCallback(listener)//回调监听器
						.share();
			}
		});
		myDialog.setContentView(contentView);
		myDialog.show();

	}

	@Override
	public boolean onBackPressedSupport() {
		return super.onBackPressedSupport();
	}


	@Override
	public void onPause() {
		// mAgentWeb is only created in initView, so these checks skip forwarding when the view was
		// never built.
		if (null != mAgentWeb) {
			mAgentWeb.getWebLifeCycle().onPause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		if (null != mAgentWeb) {
			mAgentWeb.getWebLifeCycle().onResume();
		}
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		if (null != mAgentWeb) {
			// Destroying the web view here ties its lifetime to the fragment's view rather than to
			// the fragment itself.
			mAgentWeb.getWebLifeCycle().onDestroy();
		}
		super.onDestroyView();
	}

	private WebViewClient mWebViewClient = new WebViewClient() {
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// 证书无效时拒绝加载
			handler.cancel();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Recording the URL when loading starts makes the bridge check the origin of the page
			// being loaded, not the previous one.
			mPageUrl = url;
			super.onPageStarted(view, url, favicon);
		}

		@Override
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		public void onPageFinished(WebView view, String url) {
			// Every finished page, including later navigations, is asked to run its
			// playBackgroundMusic function.
			mPageUrl = url;
			super.onPageFinished(view, url);
			if (null != mAgentWeb) {
				mAgentWeb.getJsAccessEntrace()
						.quickCallJs("playBackgroundMusic");
			}

		}
	};


	/**
	 * True only when the current page has the same host and scheme as the bean's content URL.
	 */
	private boolean isContentPage() {
		return bean != null && Utils.isSameOrigin(mPageUrl, bean.getContent());
	}

	/**
	 * Exposed to page scripts as the object android; isAPP returns a fixed marker so a page can
	 * tell it runs inside the app, and any loaded page may show a toast.
	 */
	public class JsAndroidInterface {
		@JavascriptInterface
		public String isAPP() {
			return "android";
		}

		@JavascriptInterface
		public void toast(String message) {
			Utils.toast(_mActivity, message);
		}

		@JavascriptInterface
		public String getUid() {
			// Returns null to the page whenever the current URL's origin differs from the content
			// URL, for example after following a link to another host.
			if (!isContentPage()) {
				return null;
			}
			return GlobalApplication.UID;
		}

		@JavascriptInterface
		public String getToken() {
			if (!isContentPage()) {
				return null;
			}
			return GlobalApplication.TOKEN;
		}
	}
}
