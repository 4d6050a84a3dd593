/*
 * Shows the page named by the "WEB_URL" extra in a WebView with JavaScript on, a progress dialog
 * while pages load, pull-to-refresh, and back navigation through page history. The WebViewClient
 * keeps the last started address in Jump_url, which refresh loads again, and in currentPageUrl,
 * which the "native" JavaScript bridge reads. A main-frame HTTP error loads a bundled 404 page in
 * its place. The bridge lets pages open goods, category or search screens and read the saved
 * token.
 */
package com.meltarix.android.dfdajkang.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.base.BaseActivity;
import com.meltarix.android.dfdajkang.util.JumpUtils;
import com.meltarix.android.dfdajkang.util.SPUtils;
import com.meltarix.android.dfdajkang.view.VerticalSwipeRefreshLayout;

public class WebViewActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

	@BindView(R.id.id_toolbar)
	Toolbar mToolbar;
	@BindView(R.id.id_toolbar_text)
	TextView mToolbarText;
	@BindView(R.id.webView)
	WebView mWebView;
	@BindView(R.id.refresh)
	VerticalSwipeRefreshLayout mRefreshLayout;

	private SPUtils spUtils;
	private ProgressDialog progressDialog;
	/**
	 * Set from the intent, then on each handled link and each page start other than the bundled
	 * error page.
	 */
	private String Jump_url;
	/** Written on the UI thread, read by the bridge's thread: getToken answers only pages of the shop. */
	private volatile String currentPageUrl;
	/**
	 * True from a swipe refresh until the next page finishes; while true no progress dialog is
	 * shown, since the swipe spinner shows instead.
	 */
	private boolean isRefresh;
	private View childAt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		ButterKnife.bind(this);

		spUtils = SPUtils.getInstance(this);
		initView();
		initWebView();
		initData();
	}

	private void initView() {
		childAt = mToolbar.getChildAt(0);
		// Back first walks the WebView history and closes the screen only when there is none left.
		childAt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				} else {
					finish();
				}
			}
		});

		mRefreshLayout.setOnRefreshListener(this);
	}

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	private void initWebView() {
		WebSettings mWebSettings = mWebView.getSettings();
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setDomStorageEnabled(true);//缓存
		mWebSettings.setBlockNetworkImage(false); //打开
		mWebSettings.setAllowFileAccess(true); //打开访问文件
		mWebSettings.setSupportMultipleWindows(true);//support multiple windows
		if (Build.VERSION.SDK_INT >= 21) {
			// On API 21 and above, an https page may not load http resources.
			mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}

		// Page JavaScript reaches the bridge as window.native; only methods marked
		// @JavascriptInterface can be called.
		mWebView.addJavascriptInterface(new JavaScriptInterface(this), "native");

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets this WebView load the link itself.
				Jump_url = url;
				return false;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The error page is not kept, so a refresh retries the page that failed.
				if (!"file:///android_asset/404.html".equals(url)) {
					Jump_url = url;
				}
				currentPageUrl = url;
				if (!isRefresh) {
					// An earlier dialog is closed first, so redirects that start several pages do
					// not stack dialogs.
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					progressDialog = new ProgressDialog(WebViewActivity.this);
					progressDialog.setTitle("提示");
					progressDialog.setMessage("正在拼命加载……");
					progressDialog.show();
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// Only a load started by a swipe ends the spinner and clears the flag.
				if (isRefresh) {
					isRefresh = false;
					mRefreshLayout.setRefreshing(false);
				}
			}

			@Override
			public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
				super.onReceivedHttpError(view, request, errorResponse);
				// Only a failing main page is replaced; a failing image or script keeps the
				// current page.
				if (request.isForMainFrame()) {
					view.loadUrl("file:///android_asset/404.html");
					mToolbarText.setText("");
				}
			}
		});

		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (progressDialog != null && progressDialog.isShowing()) {
					// At 40 percent, for example, the message ends in "40%".
					progressDialog.setMessage("正在拼命加载……" + newProgress + "%");
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// A title containing "error" in any case is blanked. Null or empty titles are
				// passed through as they are.
				if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("error")) {
					mToolbarText.setText("");
				} else {
					mToolbarText.setText(title);
				}
			}
		});

		mWebView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
				// Acts only on key down, so the key-up of the same press is not handled again.
				// Keys other than back return false and go to the WebView.
				if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
					if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {

						mWebView.goBack();
						return true;
					}

					if ((keyCode == KeyEvent.KEYCODE_BACK)) {
						finish();
						return true;
					}
				}
				return false;
			}
		});
	}



	private void initData() {
		// A missing extra leaves this null.
		Jump_url = getIntent().getStringExtra("WEB_URL");
		mWebView.loadUrl(Jump_url);

	}


	@Override
	public void onRefresh() {
		// The flag is set before loading so onPageStarted skips the dialog.
		isRefresh = true;
		mWebView.loadUrl(Jump_url);
	}


	/**
	 * Android calls these methods on a WebView background thread, not on the UI thread.
	 */
	class JavaScriptInterface{
		Context context;

		JavaScriptInterface(Context c){
			this.context = c;
		}

		@JavascriptInterface
		public void goGoods(String id){
			JumpUtils.startProducAction(context, id);
		}

		@JavascriptInterface
		public void goCategory(String id){
			// A category opens the product list with an empty keyword and the given id; a search
			// keyword goes the other way, with a null id.
			JumpUtils.startProductListAction(context, "", id);
		}

		@JavascriptInterface
		public void goSearch(String key){
			// A null or empty key opens the plain search screen instead.
			if(key!=null && !"".equals(key)){
				JumpUtils.startProductListAction(context, key, null);
			}else{
				JumpUtils.startSearchActivity(context);
			}

		}

		@JavascriptInterface
		public String getToken(){
			// A single read of the volatile field means the check and the answer use the same
			// address even if navigation changes it meanwhile.
			String url = currentPageUrl;
			// A prefix match against the shop_base_url string resource; before any page has
			// started the address is null and the answer is null.
			if (url == null || !url.startsWith(getString(R.string.shop_base_url))) {
				return null;
			}
			// Null when no token is saved.
			return spUtils.getString("token", null);
		}

	}

}
