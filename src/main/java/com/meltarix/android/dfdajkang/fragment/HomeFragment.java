/*
 * Shows a home page served from a local HTML file in a WebView, after bringing the page files on
 * disk up to date with the server. When the view is created, a version-compare request runs behind
 * progress dialog 2. Its response fills a stack with each file whose server version is newer than
 * the version stored under its name, or that has no stored version. Files are then fetched one at
 * a time: a content request yields a download URL, the download task reports back through the
 * handler, and the handler records the version and pops the next file. When the stack is empty the
 * index page loads and pull-to-refresh is enabled, while the failure paths show the empty view.
 * Page callbacks track the current URL, which decides whether the JavaScript bridge returns the
 * token and whether http subresources are blocked.
 */
package com.meltarix.android.dfdajkang.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.base.BaseFragment;
import com.meltarix.android.dfdajkang.bean.FileBean;
import com.meltarix.android.dfdajkang.bean.FristCheackBean;
import com.meltarix.android.dfdajkang.bean.HomeContentBean;
import com.meltarix.android.dfdajkang.bean.VersionCompareBean;
import com.meltarix.android.dfdajkang.update.DownloadHtmlTask;
import com.meltarix.android.dfdajkang.util.JumpUtils;
import com.meltarix.android.dfdajkang.util.SPUtils;
import com.meltarix.android.dfdajkang.view.VerticalSwipeRefreshLayout;

import java.util.List;
import java.util.Stack;

public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private ProgressDialog progressDialog;
    @BindView(R.id.id_toolbar_text)
    TextView mText;
    @BindView(R.id.empty)
    LinearLayout mEmpty;
    @BindView(R.id.refresh)
    VerticalSwipeRefreshLayout refreshLayout;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.back_toolbar)
    RelativeLayout mTool;
    @BindView(R.id.home_tool)
    RelativeLayout mHomeTool;
    /**
     * File URL of the local home page; isLocalPage takes its directory as the prefix that counts
     * as local, and onPageStarted compares against it to pick the toolbar.
     */
    private String IndexHtml;
    /**
     * Last URL seen in shouldOverrideUrlLoading or onPageStarted; pull-to-refresh reloads this, so
     * a refresh reloads the page being viewed rather than the index.
     */
    private String Jump_url;
    /**
     * Volatile because onPageStarted writes it on the UI thread while shouldInterceptRequest and
     * the JavaScript bridge methods read it on WebView's other threads.
     */
    private volatile String currentPageUrl;
    private SPUtils spUtils;
    /**
     * Task names handed to executeTask and matched again in onSuccess and onFailure to tell the
     * two responses apart.
     */
    private String VersionCompareTask = "VersionCompareTask";
    private String VersionContentTask = "VersionContentTask";

    /**
     * Set by onRefresh so that onPageFinished stops the spinner only for a load the user pulled
     * for.
     */
    private boolean isRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spUtils = SPUtils.getInstance(mActivity);

        IndexHtml = "file:///data/data/com.meltarix.android.dfdajkang/files/index.html";

        Jump_url = IndexHtml;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh stays off until an update pass ends with the index page loaded; both
        // paths that load it enable it again.
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(this);
        initView();
        initWebView();
        // The handler and task must exist before initUpdate sends the first request, because the
        // content response hands its URL to this task.
        initDowmLoad();
        initUpdate();

    }

    private DownloadHtmlTask task;
    private Handler handler;

    private void initView(){
        showHomeBar();
    }

    /**
     * Home toolbar for the index page, back toolbar for any other page; showEmpty hides both.
     */
    private void showHomeBar(){
        mHomeTool.setVisibility(View.VISIBLE);
        mTool.setVisibility(View.GONE);
    }

    private void hideHomeBar(){
        mHomeTool.setVisibility(View.GONE);
        mTool.setVisibility(View.VISIBLE);
    }

    private void initDowmLoad(){
        task = new DownloadHtmlTask();
        // Created on the UI thread in onViewCreated, so messages are handled there; what 1 reports
        // one finished file, what 2 ends the pass with the empty view.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == 1){
                    // message payload is "filename=version"
                    String down = (String) msg.obj;
                    String[] split = down.split("=");
                    String filename = split[0];
                    String fileversion = split[1];
                    // The version is stored only when this success message arrives, e.g.
                    // "index.html=2.0" stores "2.0" under "index.html"; a file that never reports
                    // keeps its old version and is queued again by the next compare.
                    spUtils.putString(filename,fileversion);
                    Log.e("down","handleMessage-filename-"+filename+"/version-"+fileversion);

                    if(!fileUpate.isEmpty()){

                        currentFile = fileUpate.pop();
                        // Reassigns currentFile, which onSuccess then reads to name and version
                        // the download, so only one content request may be outstanding at a time.
                        executeTask(mService.startVersionContent(1,1,currentFile.getFilename()), VersionContentTask);
                        Log.e("down","handleMessage-isEmpty-"+currentFile.getFilename());
                    }else {
                        // Last file done: close the dialog, reveal the WebView and load the index
                        // from the files now on disk.
                        mActivity.dismissDialog(2);
                        hideEmpty();
                        webView.loadUrl(IndexHtml);
                        refreshLayout.setEnabled(true);
                    }
                }else if(msg.what == 2){
                    // Files still on the stack are left there; the next initUpdate builds a new
                    // stack from a fresh compare.
                    showEmpty();
                    mActivity.dismissDialog(2);
                }
            }
        };
        task.setmHandler(handler);
    }

    private void initUpdate(){
        // Also run by the goto_refresh click, so each call restarts the whole compare and rebuilds
        // the stack.
        mActivity.showDialog(2);
        executeTask(mService.startVersionCompare(1,1), VersionCompareTask);
    }

    /**
     * Files still to fetch; they are pushed in response order and popped in reverse, e.g. outdated
     * files [a, b] fetch b first.
     */
    private Stack<FileBean> fileUpate;
    private FileBean currentFile;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setAllowFileAccess(true);
        settings.setSupportMultipleWindows(true);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            // A secure page may load no http resource.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Page script reaches these methods as native.name(...); since any loaded page can,
        // getToken checks the current URL first.
        webView.addJavascriptInterface(new JavaScriptInterface(mActivity), "native");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("web","shouldOverr-"+url);
                Jump_url = url;

                // Returning false lets the WebView load the URL itself; only Jump_url is recorded.
                return false;
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Jump_url = url;
                currentPageUrl = url;
                Log.e("web","onPageStarted-"+ Jump_url);
                // Exact string match, so the index with a fragment such as "#top" counts as
                // another page and gets the back toolbar.
                if(IndexHtml.equals(Jump_url)){
                    showHomeBar();
                }else{
                    hideHomeBar();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e("web","onPageFinished-"+ Jump_url);
                Log.e("web","onPageFinished-url-"+url);

                if (isRefresh) {
                    isRefresh = false;
                    refreshLayout.setRefreshing(false);
                }
                Log.e("web","onPageFinished-view-"+view.getUrl());
                Log.e("web","onPageFinished-url-"+url);

                // The toolbar text follows the loaded page's title.
                mText.setText(view.getTitle());
                Log.e("web","onPageFinished");
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // The mixed-content rule does not bind the local file page, so it loads no http
                // resource here: a script from the network would run as the local page.
                if (!request.isForMainFrame() && "http".equals(request.getUrl().getScheme()) && isLocalPage(currentPageUrl)) {
                    // A response with a null body stream gives the page an empty result instead of
                    // the network content.
                    return new WebResourceResponse("text/plain", "UTF-8", null);
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // An HTTP error for the page itself swaps the whole view for the empty state; one
                // for a subresource does not.
                if (request.isForMainFrame()) {
                    showEmpty();
                }
            }
        });
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Back walks WebView history first; at the first page it returns false so the
                    // key goes on to the activity.
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) { //表示按返回键
                        webView.goBack(); //后退
                        return true;
                    }
                }
                return false;
            }
        });
    }

    class JavaScriptInterface {

        Context context;

        JavaScriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void goGoods(String id) {
            JumpUtils.startProducAction(context,id);
        }

        @JavascriptInterface
        public void goCategory(String id) {
            JumpUtils.startProductListAction(context, "", id);
        }

        @JavascriptInterface
        public void goSearch(String key) {
            // A non-empty key opens the product list filtered by it; null or empty opens the
            // search screen.
            if (key != null && !"".equals(key)) {
                //按搜索关键词查找
                JumpUtils.startProductListAction(context, key, null);
            } else {
                JumpUtils.startSearchActivity(context);
            }
        }

        @JavascriptInterface
        public String getToken(){
            // The stored token is returned only to pages under the local index directory; every
            // other page gets null.
            if (!isLocalPage(currentPageUrl)) {
                return null;
            }
            return spUtils.getString("token", null);
        }
    }

    /**
     * True when url starts with the index page's directory and its percent-decoded form has no
     * "..": files/detail.html passes, files/%2e%2e/x decodes to files/../x and fails, and null or
     * http URLs fail.
     */
    private boolean isLocalPage(String url) {
        if (url == null) {
            return false;
        }
        // lastIndexOf('/') + 1 keeps the trailing slash, so a sibling directory such as files2/
        // does not match the prefix.
        String base = IndexHtml.substring(0, IndexHtml.lastIndexOf('/') + 1);
        return url.startsWith(base) && !Uri.decode(url).contains("..");
    }

    @OnClick({R.id.back, R.id.search_icon, R.id.goto_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case R.id.search_icon:
                JumpUtils.startSearchActivity(mActivity);
                break;
            case R.id.goto_refresh:
                // Restarts the full update pass behind the progress dialog.
                initUpdate();
                break;
        }
    }

    @Override
    public void onSuccess(String taskName, String response) {
        super.onSuccess(taskName, response);
        if(VersionCompareTask.equals(taskName)){
            Log.e("sss",response);
            // Any status other than 1 closes the progress dialog and shows the empty view.
            int stutas = FristCheackBean.getStutas(response);
            if (1 == stutas) {
                VersionCompareBean versionCompareBean = JSON.parseObject(response, VersionCompareBean.class);
                List<VersionCompareBean.DataBean> data = versionCompareBean.getData();

                fileUpate = new Stack<FileBean>();

                Log.e("down","STATUS_OK-"+data.size());
                for (int i = 0; i < data.size(); i++) {
                    String file_name = data.get(i).getFilename();
                    Log.e("down","STATUS_OK-file_name-"+file_name);
                    // Versions compare as decimal numbers: "2" equals "2.0", and "1.10" counts as
                    // 1.1.
                    double version = Double.parseDouble(data.get(i).getVersion());
                    Log.e("down","STATUS_OK-version-"+version);
                    double locaVersion = 0;
                    String storedVersion = spUtils.getString(file_name,null);
                    Log.e("down","STATUS_OK-isFileExit-"+storedVersion);
                    // No stored version means the file has no recorded download, so it is queued.
                    if(storedVersion == null){
                        fileUpate.push(new FileBean(file_name,version));
                        Log.e("down","notExit-"+file_name+"/"+version);
                    }else {
                        locaVersion = Double.parseDouble(storedVersion);
                        // Only a strictly newer server version is queued: stored 1.5 with server
                        // 2.0 queues the file, stored 2.0 with server 2.0 does not.
                        if(locaVersion<version){
                            fileUpate.push(new FileBean(file_name,version));
                            Log.e("down","locaVersion-"+file_name+"/"+version);
                        }
                    }
                    Log.e("down","compare-locaVersion-"+locaVersion+"/version-"+version);
                }
                // When nothing is outdated, the index loads straight away from the files already
                // on disk.
                if(!fileUpate.isEmpty()){

                    currentFile = fileUpate.pop();
                    executeTask(mService.startVersionContent(1, 1,currentFile.getFilename()), VersionContentTask);

                }else {
                    mActivity.dismissDialog(2);
                    hideEmpty();
                    webView.loadUrl(IndexHtml);
                    refreshLayout.setEnabled(true);
                }
            }else {
                mActivity.dismissDialog(2);
                showEmpty();
            }
        }else if(VersionContentTask.equals(taskName)){
            // Uses currentFile, set just before this request started, so the download is tagged
            // with that file's name and version.
            HomeContentBean contentBean = JSON.parseObject(response, HomeContentBean.class);
            String url = contentBean.getData();
            // The version is sent as the double's string form, e.g. 2.0 becomes "2.0", and comes
            // back in the handler's "filename=version" message.
            task.startDownlad(url,currentFile.getFilename(),currentFile.getFilenVersion()+"");
        }

    }

    private void hideEmpty(){
        mEmpty.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    private void showEmpty(){
        mEmpty.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        mTool.setVisibility(View.GONE);
        mHomeTool.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(String taskName, Throwable ex) {
        super.onFailure(taskName, ex);
        // Both requests fail the same way: close the dialog and show the empty view; any files
        // still queued wait for the next initUpdate.
        if(VersionContentTask.equals(taskName)){
            mActivity.dismissDialog(2);
            showEmpty();
        }else if(VersionCompareTask.equals(taskName)){
            mActivity.dismissDialog(2);
            showEmpty();
        }
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // Reloads the last page navigated to, which is not necessarily the index.
        webView.loadUrl(Jump_url);
        Log.e("web","onRefresh-"+ Jump_url);
    }
}
