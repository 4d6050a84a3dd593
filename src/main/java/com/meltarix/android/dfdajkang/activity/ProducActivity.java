/*
 * Shows one goods item. The id from the launching intent drives a detail request, and its JSON
 * fills the image slider, the price, stock and fee texts, the HTML description web view and the
 * favorite check box. Server work goes through executeTask with a string tag, and onSuccess
 * branches on that tag to parse the reply and update views or the cart badge. The buy, add-to-cart
 * and quantity buttons share addProductNum and haveChooseNum with the SetPopWindow callbacks, so a
 * quantity picked in the popup is used by the next buy or add action. A login event reloads the
 * data with the new token, and a payment event closes the screen.
 */
package com.meltarix.android.dfdajkang.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.adapter.ProductCommentAdapter;
import com.meltarix.android.dfdajkang.adapter.ProductParaAdapter;
import com.meltarix.android.dfdajkang.base.BaseActivity;
import com.meltarix.android.dfdajkang.bean.CarCountBean;
import com.meltarix.android.dfdajkang.bean.CommentGoodBean;
import com.meltarix.android.dfdajkang.bean.FristCheackBean;
import com.meltarix.android.dfdajkang.bean.GoosDetailBean;
import com.meltarix.android.dfdajkang.bean.LikeBean;
import com.meltarix.android.dfdajkang.bean.LoginCallBackBean;
import com.meltarix.android.dfdajkang.bean.PayCallBackBean;
import com.meltarix.android.dfdajkang.callback.PopuCallback;
import com.meltarix.android.dfdajkang.util.AlertUtil;
import com.meltarix.android.dfdajkang.util.JumpUtils;
import com.meltarix.android.dfdajkang.util.SPUtils;
import com.meltarix.android.dfdajkang.util.ToastUtil;
import com.meltarix.android.dfdajkang.util.WXShareUtil;
import com.meltarix.android.dfdajkang.view.DragScrollDetailsLayout;
import com.meltarix.android.dfdajkang.view.ScrollViewExtend;
import com.meltarix.android.dfdajkang.view.SetPopWindow;
import com.meltarix.android.dfdajkang.view.StatusBarUtil;
import com.jauker.widget.BadgeView;
import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.socks.library.KLog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

/**
 * Implements PopuCallback so the quantity popup reports picks, increments and decrements back
 * here. The popup and bottom dialog are built once in initView and reused for every later action.
 */
public class ProducActivity extends BaseActivity implements PopuCallback {
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_bar)
    RelativeLayout mRvBar;
    @BindView(R.id.rv_bannar)
    RelativeLayout mRvBannar;
    @BindView(R.id.carimg)
    LinearLayout mTvCarNum;
    @BindView(R.id.btn_detail)
    RadioButton mBtnDetail;
    @BindView(R.id.btn_parameter)
    RadioButton mBtnParameter;
    @BindView(R.id.btn_comment)
    RadioButton mBtnComment;
    @BindView(R.id.slider)
    SliderLayout mSliderLayout;
    @BindView(R.id.custom_indicator)
    PagerIndicator indicator;
    @BindView(R.id.real_price)
    TextView mRealPrice;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.salenum)
    TextView mSalenum;
    @BindView(R.id.addr)
    TextView mAddr;
    @BindView(R.id.fee)
    TextView mFee;
    @BindView(R.id.ScrollViewContainer)
    DragScrollDetailsLayout mContainer;
    @BindView(R.id.ScrollViewExtend)
    ScrollViewExtend mScrollViewExtend;
    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.tv_comment)
    LinearLayout mTvComment;
    @BindView(R.id.tv_prameter)
    LinearLayout mTvPrameter;
    @BindView(R.id.cb_like)
    CheckBox cbLike;
    @BindView(R.id.product_pages)
    RelativeLayout productPage;
    @BindView(R.id.goto_num)
    LinearLayout gotoNum;
    @BindView(R.id.recyc_param)
    RecyclerView mRecycleParam;
    @BindView(R.id.param_empty)
    LinearLayout mParamEmpty;
    @BindView(R.id.recycle_comment)
    RecyclerView mRecycleComment;
    @BindView(R.id.comment_empty)
    LinearLayout mCommentEmpty;
    /**
     * Created and registered in regToWx, then handed to WXShareUtil on each share.
     */
    private IWXAPI api;
    /**
     * Attached to the cart icon layout in initView and shows cart_count.
     */
    private BadgeView badgeView;
    private ArrayList<CommentGoodBean.DataBean> mCommentList;

    private ProductParaAdapter mProductParaAdapter;
    private ProductCommentAdapter mProductCommentAdapter;

    private SetPopWindow mPopuWindow;
    /**
     * Set from the cart count reply on each onResume with a token, and raised locally after each
     * successful add.
     */
    private int cart_count;
    /**
     * Quantity shown in the popup. initPopoWindow resets it to 1, and onDecreaceNum never takes it
     * below 1.
     */
    private int addProductNum;

    /**
     * Id from the intent, used only for detail requests. mGoodsId below is the id read from the
     * parsed detail data, used by favorite, cart and comment requests, and stays null until the
     * first detail reply.
     */
    private String GoodsId;
    /**
     * Set in setDataToView; initPopoWindow and the buy paths read it, so they need the detail
     * reply to have arrived.
     */
    private GoosDetailBean.DataBean data;

    private BottomDialog mDialog;
    private GoosDetailBean goosDetailBean;
    private String mToken;
    private String mGoodsId;
    private List<GoosDetailBean.DataBean.ProductParam> para;
    /**
     * True while a token is known and its detail reply is still pending. While true, gotoLike
     * sends nothing and favorite replies show no toast.
     */
    private boolean isFristLikeTask;
    /**
     * Set when the popup reports a quantity; the next addToCar or gotoBuyProduct then uses
     * addProductNum without reopening the popup, and clears it.
     */
    private boolean haveChooseNum;
    /**
     * Same list instance the parameter adapter holds; initParam clears and refills it in place.
     */
    private List<GoosDetailBean.DataBean.ProductParam> mParaList;
    /**
     * Tag for the comment request, matched in onSuccess.
     */
    private String COMMENT_BY_GOODSID = "COMMENT_BY_GOODSID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        // Binding has to come before anything below that touches a bound view.
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this);
        mBack.getBackground().setAlpha(100);
        // The second argument is the subscriber priority in this EventBus API; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this, 8);
        // Null when the intent carries no such extra, since getStringExtra returns null for a
        // missing key.
        GoodsId = getIntent().getStringExtra("GOODS_ID");
        // Read before initTask so the first detail request carries the stored token.
        mToken = SPUtils.getInstance(this).getString("token", "");

        initView();
        initData();
        initTask();
    }

    /**
     * Each adapter keeps the list instance passed here, so later updates must clear and refill
     * these lists, then notify, rather than replace them.
     */
    private void initData() {
        mCommentList = new ArrayList<>();

        //设置评价
        mProductCommentAdapter = new ProductCommentAdapter(this, mCommentList);
        mRecycleComment.setLayoutManager(new LinearLayoutManager(this));
        mRecycleComment.setAdapter(mProductCommentAdapter);
        mParaList = new ArrayList<>();

        //设置参数
        mProductParaAdapter = new ProductParaAdapter(this, mParaList);
        mRecycleParam.setLayoutManager(new LinearLayoutManager(this));
        mRecycleParam.setAdapter(mProductParaAdapter);
    }

    private void initTask() {
        // Hides the page content behind the progress dialog until the detail reply succeeds.
        showLoading();
        if (mToken == null) {
            mToken = "";
        }
        // A null token is sent as an empty one.
        executeTask(mService.startGetGoodsDetailTask(1, 1, GoodsId, mToken), "GET_GOODSDETAIL_TASK");
        // Blocks favorite taps until the detail reply arrives, because that reply sets the check
        // box from its collect field.
        if (mToken != null && !"".equals(mToken)) {
            isFristLikeTask = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge each time the screen returns to the front, for example after the
        // cart page, but only when logged in.
        if (mToken != null && !"".equals(mToken)) {
            executeTask(mService.startGetCartCountTask(1, 1, mToken), "GET_CARTCOUNT_TASK");
        }
    }

    @Override
    public void onSuccess(String taskName, String response) {
        super.onSuccess(taskName, response);
        if ("GET_GOODSDETAIL_TASK".equals(taskName)) {
            // Any detail reply, good or bad, re-enables favorite taps and their toasts.
            if (isFristLikeTask) {
                isFristLikeTask = false;
            }
            // On failure the page stays hidden, and the alert's only button closes the activity,
            // since there is nothing to show.
            if (FristCheackBean.isHavingData(response)) {
                hideLoading();
                goosDetailBean = JSON.parseObject(response, GoosDetailBean.class);
                setDataToView(goosDetailBean);
            } else {
                dismissDialog(2);
                String message = FristCheackBean.getMessage(response);
                AlertDialog alert = new AlertDialog.Builder(this).create();
                alert.setTitle("友情提示:");
                alert.setMessage(message);
                alert.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();

                    }
                });
                alert.show();
            }
        } else if ("GET_FAVOTITEGOODS_TASK".equals(taskName)) {   //获取收藏商品的状态
            // Status 1 carries the new favorite state in notice_status, where 1 means favorited.
            // Status 2 drops the token from preferences and memory, so later actions send the user
            // to login.
            int status = FristCheackBean.getStutas(response);
            if (1 == status) {
                LikeBean likeBean = JSON.parseObject(response, LikeBean.class);
                int notice_status = likeBean.getData().getNotice_status();
                if (1 == notice_status) {
                    cbLike.setChecked(true);
                    if (!isFristLikeTask) {
                        ToastUtil.showShort("收藏成功!");
                    }
                } else {
                    cbLike.setChecked(false);
                    if (!isFristLikeTask) {
                        ToastUtil.showShort("取消收藏!");
                    }
                }
            } else if (2 == status) {
                cbLike.setChecked(false);
                SPUtils.getInstance(this).putString("token", "");
                mToken = "";
                String message = FristCheackBean.getMessage(response);
                AlertUtil.getAlert(this, message);
            } else {
                String message = FristCheackBean.getMessage(response);
                AlertUtil.getAlert(this, message);
            }
        } else if ("GET_CARTCOUNT_TASK".equals(taskName)) {//获取购物车件数
            CarCountBean carCountBean = JSON.parseObject(response, CarCountBean.class);
            // The checkbox and toasts are untouched here; any status other than 1 just shows the
            // server message.
            int status = carCountBean.getStatus();
            if (1 == status) {
                cart_count = carCountBean.getData().getCart_count();
                badgeView.setBadgeCount(cart_count);
            } else {
                String message = carCountBean.getMessage();
                AlertUtil.getAlert(this, message);
            }
        } else if ("ADD_GOODSTOCART_TASK".equals(taskName)) {   //添加商品到购物车
            if (FristCheackBean.isHavingData(response)) {
                // Counts locally instead of refetching. With a badge of 3 and a picked quantity of
                // 2, the badge shows 5.
                cart_count += addProductNum;
                badgeView.setBadgeCount(cart_count);
            } else {
                AlertUtil.getAlert(this, "添加失败!");
            }
        } else if (COMMENT_BY_GOODSID.equals(taskName)) {   //获取评价
            // Both branches dismiss the progress dialog opened by initComment.
            int stutas = FristCheackBean.getStutas(response);
            if (1 == stutas) {
                dismissDialog(2);
                CommentGoodBean commentGoodBean = JSON.parseObject(response, CommentGoodBean.class);
                // A non-empty list replaces the previous comments. An empty one only swaps in the
                // placeholder and leaves the old list hidden.
                if (commentGoodBean.getData().size() > 0) {
                    mRecycleComment.setVisibility(View.VISIBLE);
                    mCommentEmpty.setVisibility(View.GONE);
                    mCommentList.clear();
                    mCommentList.addAll(commentGoodBean.getData());
                    mProductCommentAdapter.notifyDataSetChanged();
                } else {
                    mRecycleComment.setVisibility(View.GONE);
                    mCommentEmpty.setVisibility(View.VISIBLE);
                }

            } else {
                dismissDialog(2);
                AlertUtil.getAlert(this, "添加失败!");
            }
        }
    }

    private void initView() {

        //无限轮播初始化
        initSlider();
        //注册BadgeView
        badgeView = new BadgeView(this);
        badgeView.setTargetView(mTvCarNum);
        badgeView.setBackground(90, Color.parseColor("#ef2a24"));
        badgeView.setBadgeGravity(Gravity.BOTTOM | Gravity.RIGHT);

        //注册PopWindow
        mPopuWindow = new SetPopWindow(this);
        //设置popuwindow的接口回调,获取点击传回来的值
        mPopuWindow.setPopSetCallback(this);

        //dialog
        mDialog = BottomDialog.create(getSupportFragmentManager());

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        regToWx();
        //webView设置
        initWebView();

        // The listener only logs which half of the detail layout is now shown.
        mContainer.setOnSlideDetailsListener(new DragScrollDetailsLayout.OnSlideFinishListener() {
            @Override
            public void onStatueChanged(DragScrollDetailsLayout.CurrentTargetIndex status) {
                switch (status) {
                    case UPSTAIRS:
                        KLog.e("向上");
                        break;
                    case DOWNSTAIRS:
                        KLog.e("向下");
                        break;
                }
            }
        });


        mScrollViewExtend.setScrollViewListener(new ScrollViewExtend.ScrollViewListener() {
            @Override
            public void onScrollChanged(ScrollViewExtend scrollView, int x, int y, int oldx, int oldy) {
                // The bar fades in over the first part of the scroll. With a banner 500 px tall
                // the fade span is 200 px, and at y = 100 the scale is 0.5 and the alpha 127,
                // since 127.5 is cut down by the int cast. If the span rounds to 0, any y above 0
                // goes straight to the opaque branch, so it never divides by zero.
                int height = (int) (mRvBannar.getHeight() / 2.5);
                // At the top the bar is clear, the title is transparent and the back button gets
                // back its half-see-through oval.
                if (y <= 0) {
                    mRvBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    mBack.setBackgroundResource(R.drawable.btn_ovel);
                    mBack.getBackground().setAlpha(100);
                    mTvTitle.setTextColor(getResources().getColor(android.R.color.transparent));
                } else if (y > 0 && y <= height) {
                    float scale = (float) y / height;
                    float alpha = (255 * scale);
                    mRvBar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    // A new oval each step makes the back button's fill fade in at the same alpha
                    // as the bar.
                    GradientDrawable gd = new GradientDrawable();//创建drawable
                    gd.setShape(GradientDrawable.OVAL);
                    gd.setCornerRadius(25f);
                    gd.setColor(Color.argb((int) alpha, 255, 255, 255));
                    mBack.setBackgroundDrawable(gd);
                    mTvTitle.setTextColor(Color.argb((int) alpha, 1, 24, 28));
                } else {
                    // Past the fade a fling may land here straight from the top, so the back button
                    // and title take their fully faded-in look as well.
                    mRvBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    mBack.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    mTvTitle.setTextColor(Color.argb(255, 1, 24, 28));
                }
            }
        });
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        // setMixedContentMode exists only from API 21. It lets the description HTML load http
        // resources inside an https page, and the next line keeps images from being blocked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setBlockNetworkImage(false);

    }

    private void regToWx() {
        // The same app id goes to createWXAPI and registerApp, and both run once, before any
        // share.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
    }

    private void initSlider() {
        mSliderLayout.setCustomIndicator(indicator);
        mSliderLayout.setCustomAnimation(new DescriptionAnimation());
        mSliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
        // Time between slides, in milliseconds.
        mSliderLayout.setDuration(3000);
    }

    /**
     * Runs when a login posts this event. It reloads the cart count and the details with the new
     * token and blocks favorite taps until the detail reply arrives.
     */
    public void onEvent(LoginCallBackBean event) {
        mToken = event.getToken();
        isFristLikeTask = true;   //如果是在进入activity之前没有登录,需要标记第一次登陆
        executeTask(mService.startGetCartCountTask(1, 1, mToken), "GET_CARTCOUNT_TASK");
        executeTask(mService.startGetGoodsDetailTask(1, 1, GoodsId, mToken), "GET_GOODSDETAIL_TASK");
    }

    /**
     * A finished payment closes this screen.
     */
    public void onEvent(PayCallBackBean event) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the slider timer, and unregisters so the bus keeps no reference to the destroyed
        // activity.
        mSliderLayout.stopAutoCycle();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.back, R.id.goto_meiqia, R.id.badge_car, R.id.add_to_car, R.id.goto_buy, R.id.btn_detail, R.id.btn_parameter, R.id.btn_comment, R.id.cb_like, R.id.share, R.id.goto_num})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.goto_meiqia:
                gotoMeiQia();
                break;
            case R.id.badge_car:
                gotoCarPage();
                break;
            case R.id.add_to_car:
                addToCar();
                break;
            case R.id.goto_buy:
                gotoBuyProduct();
                break;
            // The three tab buttons show one of the web view, the parameters or the comments. The
            // parameter tab reads the loaded detail, while the comment tab fetches from the server
            // on each tap.
            case R.id.btn_detail:
                webView.setVisibility(View.VISIBLE);
                mTvPrameter.setVisibility(View.GONE);
                mTvComment.setVisibility(View.GONE);
                break;
            case R.id.btn_parameter:
                mTvPrameter.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                mTvComment.setVisibility(View.GONE);
                initParam();
                break;
            case R.id.btn_comment:
                mTvComment.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                mTvPrameter.setVisibility(View.GONE);
                initComment();
                break;
            case R.id.cb_like:
                gotoLike();
                break;
            case R.id.share:
                gotoShare();
                break;
            case R.id.goto_num:
                gotoBuyNum();
                break;
        }
    }


    private void initParam() {
        // Clearing first means an empty parameter list leaves nothing stale behind the
        // placeholder. It reads goosDetailBean, so it needs the detail reply.
        mParaList.clear();
        List<GoosDetailBean.DataBean.ProductParam> product_param = goosDetailBean.getData().getProduct_param();
        if (product_param.size() > 0) {
            mRecycleParam.setVisibility(View.VISIBLE);
            mParamEmpty.setVisibility(View.GONE);
            mParaList.addAll(product_param);
            mProductParaAdapter.notifyDataSetChanged();
        } else {
            mRecycleParam.setVisibility(View.GONE);
            mParamEmpty.setVisibility(View.VISIBLE);
        }

    }

    private void initComment() {
        // Uses mGoodsId from the detail data, not the intent id.
        showDialog(2);
        executeTask(mService.startCommentByGoodsid(mGoodsId), COMMENT_BY_GOODSID);
    }

    /**
     * Paired with hideLoading. Dialog 2 is also the progress dialog for the comment request.
     */
    private void showLoading() {
        productPage.setVisibility(View.GONE);
        showDialog(2);
    }

    private void hideLoading() {
        productPage.setVisibility(View.VISIBLE);
        dismissDialog(2);
    }

    private void gotoMeiQia() {
        // 初始化，用客户的 key
        MQConfig.init(this, "YOUR_MEIQIA_APP_KEY", new OnInitCallback() {

            @Override
            public void onSuccess(String clientId) {
                // 初始化成功
                Intent intent = new MQIntentBuilder(ProducActivity.this, MQConversationActivity.class).build();
                startActivity(intent);
            }

            @Override
            public void onFailure(int code, String message) {
                // 初始化失败
            }
        });
    }

    private void gotoShare() {
        // Passes the whole loaded bean, the bottom dialog and the registered API object to the
        // share helper.
        WXShareUtil.setshareData(this, goosDetailBean, mDialog, api);
    }

    private void gotoCarPage() {
        // Without a token, this and the other logged-in actions start the login flow instead.
        if (mToken != null && !"".equals(mToken)) {
            JumpUtils.startCarActivityAction(this);
        } else {
            JumpUtils.startWxLogin(this);
        }

    }

    private void gotoLike() {
        if (mToken != null && !"".equals(mToken)) {
            // A tap while the first detail reply is pending sends nothing. Otherwise the reply's
            // notice_status decides the check state.
            if (!isFristLikeTask) {
                executeTask(mService.startGetFavoriteGoodsTask(1, 1, mToken, mGoodsId), "GET_FAVOTITEGOODS_TASK");
            }
        } else {
            // Undoes the tap's check before sending the user to log in.
            cbLike.setChecked(false);
            JumpUtils.startWxLogin(this);
        }
    }

    private void gotoBuyProduct() {
        if (mToken != null && !"".equals(mToken)) {
            // A quantity already picked goes straight to the order screen. Otherwise the popup
            // opens with the FROM_GOTO_BUY tag, and onGetBuyNum continues from there.
            if (haveChooseNum) {
                haveChooseNum = false;
                JumpUtils.startSubOrderActivity(this, data.getId(), addProductNum + "", "1");
            } else {
                initPopoWindow();
                mPopuWindow.showWindow("FROM_GOTO_BUY");
            }
        } else {
            JumpUtils.startWxLogin(this);
        }

    }

    private void addToCar() {
        if (mToken != null && !"".equals(mToken)) {
            // Same pattern as buying. The popup tag FROM_ADD_CAR makes onGetBuyNum send the add
            // request itself.
            if (haveChooseNum) {
                executeTask(mService.startAddGoodsToCartTask(1, 1, mToken, mGoodsId, addProductNum), "ADD_GOODSTOCART_TASK");
                haveChooseNum = false;
            } else {
                initPopoWindow();
                mPopuWindow.showWindow("FROM_ADD_CAR");
            }
        } else {
            JumpUtils.startWxLogin(this);
        }
    }

    //初始化popuwindow的数据
    private void initPopoWindow() {
        // Resets the popup to quantity 1 with the current picture, title, stock and price. Any
        // earlier pick is discarded, and data must already be loaded.
        if (mPopuWindow != null) {
            mPopuWindow.setmGoodsImg(data.getThumb());
            mPopuWindow.setmGoodsTitle(data.getTitle());
            mPopuWindow.setmGoodsAddr("库存:" + data.getTotal());
            mPopuWindow.setmGoodsPrice("￥" + data.getMarketprice());
            mPopuWindow.setmGoodsNum("1");
            addProductNum = 1;
        }
    }

    private void gotoBuyNum() {
        // The FROM_GOTO_NUM tag only records the quantity in onGetBuyNum, so the next buy or add
        // uses it without reopening the popup.
        initPopoWindow();
        mPopuWindow.showWindow("FROM_GOTO_NUM");

    }

    public void setDataToView(GoosDetailBean goosDetailBean) {
        data = goosDetailBean.getData();
        para = data.getProduct_param();
        mGoodsId = data.getId();
        List<String> thumb_url = data.getThumb_url();
        // Old slides are removed first because a login event reloads the details.
        mSliderLayout.removeAllSliders();
        // Two or more images cycle. One image, or none, gives a single slide with auto-cycling
        // stopped, and with none the thumb is shown instead.
        if (thumb_url.size() > 1) {
            for (int i = 0; i < thumb_url.size(); i++) {
                DefaultSliderView defaultSliderView = new DefaultSliderView(this);
                defaultSliderView.image(thumb_url.get(i));
                mSliderLayout.addSlider(defaultSliderView);
            }
        } else if (thumb_url.size() == 1) {
            DefaultSliderView defaultSliderView = new DefaultSliderView(this);
            defaultSliderView.image(data.getThumb_url().get(0));
            mSliderLayout.addSlider(defaultSliderView);
            mSliderLayout.stopAutoCycle();

        } else {
            DefaultSliderView defaultSliderView = new DefaultSliderView(this);
            defaultSliderView.image(data.getThumb());
            mSliderLayout.addSlider(defaultSliderView);
            mSliderLayout.stopAutoCycle();
        }


        mTitle.setText(data.getTitle());
        mPrice.setText("￥" + data.getMarketprice());
        mRealPrice.setText("市场价:￥" + data.getProductprice());
        mSalenum.setText("销量:" + data.getSales());
        mAddr.setText("库存：" + data.getTotal());
        String dispatchprice = data.getDispatchprice();
        // An exact string match, so only "0.00" is shown as free shipping; any other text, "0"
        // included, is shown as a fee.
        if ("0.00".equals(dispatchprice)) {
            mFee.setText("免运费");
        } else {
            mFee.setText("运费" + ":" + dispatchprice);
        }

        webView.loadDataWithBaseURL("", data.getContent(), "text/html", "UTF-8", "");

        // Any non-zero collect value counts as favorited.
        int collect = data.getCollect();
        if (collect == 0) {
            cbLike.setChecked(false);
        } else {
            cbLike.setChecked(true);
        }
    }

    @Override
    public void onGetBuyNum(int num, String type) {
        // The flag set here lets the next buy or add skip the popup.
        addProductNum = num;
        haveChooseNum = true;
        if ("FROM_ADD_CAR".equals(type)) {
            // The toast shows as soon as the request is sent; the badge changes only when the
            // reply succeeds in onSuccess.
            executeTask(mService.startAddGoodsToCartTask(1, 1, mToken, mGoodsId, addProductNum), "ADD_GOODSTOCART_TASK");
            ToastUtil.showShort("成功添加商品!");
        } else if ("FROM_GOTO_BUY".equals(type)) {
            JumpUtils.startSubOrderActivity(this, data.getId(), addProductNum + "", "1");
        }
    }

    @Override
    public void onIncreaceNum() {
        // Each tap adds one and shows the new count in the popup.
        addProductNum++;
        mPopuWindow.setmGoodsNum(addProductNum + "");
    }

    @Override
    public void onDecreaceNum() {
        // The quantity stops at 1. From 2 a tap gives 1, and further taps leave it at 1 and keep
        // the popup unchanged.
        if (addProductNum == 1) {
            return;
        } else {
            addProductNum--;
            mPopuWindow.setmGoodsNum(addProductNum + "");
        }
    }
}
