/*
 * Drives the home screen: it lays out header views below the status bar, fills two fixed
 * horizontal carousels, and shows the balance, the calculation value and collectable diamonds as
 * floating buttons. A HomePresenter made in initView fetches the data and answers through the
 * HomeContract.HomeView methods below. Diamonds, balance and calculation load in onFirstShow, and
 * balance and calculation load again whenever a HomeFragmentEvent is posted on RxBus. The
 * calculation value is also kept in shared preferences, so the label shows the last known number
 * before the network answers.
 */
package com.spark.app.miningcns.moudle.home;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.spark.app.miningcns.R;
import com.spark.app.miningcns.adapter.HomeEduAdapter;
import com.spark.app.miningcns.adapter.HomeShopAdapter;
import com.spark.app.miningcns.base.BaseFragment;
import com.spark.app.miningcns.bean.Currency;
import com.spark.app.miningcns.bean.Diamond;
import com.spark.app.miningcns.bean.HomeEduBean;
import com.spark.app.miningcns.bean.HomeShopBean;
import com.spark.app.miningcns.bean.MijiTonggao;
import com.spark.app.miningcns.bean.rxbus_event.HomeFragmentEvent;
import com.spark.app.miningcns.moudle.common.browse.BrowseActivity;
import com.spark.app.miningcns.moudle.home.brain_storming.BrainStormingActivity;
import com.spark.app.miningcns.moudle.home.compute_task.ComputeTaskActivity;
import com.spark.app.miningcns.moudle.home.notice.NoticeActivity;
import com.spark.app.miningcns.util.AppUtils;
import com.spark.app.miningcns.util.RxBus;
import com.spark.app.miningcns.view.DevelopingDialog;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxtool.RxImageTool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HomeFragment extends BaseFragment implements HomeContract.HomeView {
    @BindView(R.id.rl_zuanshi)
    RelativeLayout rl_zuanshi;
    @BindView(R.id.rl_suanli)
    RelativeLayout rl_suanli;
    @BindView(R.id.rl_part1)
    RelativeLayout rl_part1;
    @BindView(R.id.rl_suanli_and_bs)
    RelativeLayout rl_suanli_and_bs;
    @BindView(R.id.btn_suanlimiji)
    Button btn_suanlimiji;
    @BindView(R.id.btn_notice)
    Button btn_notice;
    @BindView(R.id.btn_huoqusuanli)
    Button btn_huoqusuanli;
    @BindView(R.id.tv_zuanshi)
    TextView tv_zuanshi;
    @BindView(R.id.tv_suanli)
    TextView tv_suanli;
    @BindView(R.id.rv_shop)
    RecyclerView rv_shop;
    @BindView(R.id.rv_edu)
    RecyclerView rv_edu;
    private SoundPool soundPool;
    private HomePresenter presenter;
    /**
     * Last balance received by showBalance; null until that first runs.
     */
    private Double balance;
    private List<Diamond> diamonds = new ArrayList<>();
    private int screenWidth;
    private int screenHeight;
    /**
     * Buttons now in rl_part1, kept so showDiamonds can remove the old set before adding a new
     * one.
     */
    List<Button> diamondButtons = new ArrayList<>();
    /**
     * Lazily built label for the no-diamond state; null means it is not in rl_part1, and
     * showGrowingText and hideGrowingText keep that true.
     */
    private TextView growingText;

    /**
     * Makes the view bob up and down by a few raw pixels, not dp, over 2 seconds, reversing
     * forever; the start delay lets several views move out of step.
     */
    private void animateFloat(View view, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", -6, -3, 0, 3, 0, -3, -6);
        animator.setDuration(2000);
        animator.setStartDelay(delay);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }

    private View.OnClickListener clickListener;

    /**
     * Builds one borderless button showing the diamond icon above "+amount", adds it to rl_part1
     * at the top-left corner, and records it in diamondButtons; its real position is set only
     * after layout, in the posted Runnable.
     */
    private void addDiamondButton(Diamond diamond) {
        Button button = new Button(getActivity());
        button.setText("+" + AppUtils.formatNumber(diamond.getAmount()));
        Drawable img = getResources().getDrawable(R.mipmap.ic_zuanshi);
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        button.setCompoundDrawables(null, img, null, null);
        button.setTextColor(Color.parseColor("#ffffff"));
        button.setTextSize(14);
        button.setGravity(Gravity.CENTER);
        // A Button's style carries minimum sizes at both the TextView and View level, so both
        // pairs are cleared to let wrap_content shrink to the icon and text.
        button.setMinHeight(0);
        button.setMinWidth(0);
        button.setMinimumHeight(0);
        button.setMinimumWidth(0);
        button.setMaxLines(1);
        button.setBackground(null);
        // Kept invisible until moved, so it never flashes at the top-left corner before the
        // margins are set.
        button.setVisibility(View.INVISIBLE);
        // The diamond rides on the tag so a click handler can read it back from the view.
        button.setTag(diamond);
        button.setOnClickListener(clickListener);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_START);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rl_part1.addView(button, params);
        diamondButtons.add(button);
        // Posting waits for a layout pass, so the button's measured size and the other views'
        // edges are known before they are used.
        button.post(new Runnable() {
            @Override
            public void run() {
                // Once measured, place the button at a random spot between the two layouts
                int top = rl_suanli.getBottom();
                int bottom = rl_suanli_and_bs.getTop();
                int left = rl_suanli.getLeft();
                int right = btn_suanlimiji.getRight();
                Random random = new Random();
                int buttonWidth = button.getMeasuredWidth();
                int buttonHeight = button.getMeasuredHeight();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();
                // The random offset keeps the whole button inside the gap, e.g. top 300, bottom
                // 700, height 60 gives topMargin 300 to 639; the gap must be larger than the
                // button, since nextInt needs a positive bound.
                params.topMargin = top + random.nextInt(bottom - top - buttonHeight);
                params.leftMargin = left + random.nextInt(right - left - buttonWidth);
                Log.d("SYH", "run: top = " + top + " left = " + left + " bottom = " + bottom + " right = " + right + "\ntopMargin = " + params.topMargin + " leftMargin = " + params.leftMargin);
                button.requestLayout();
                button.setVisibility(View.VISIBLE);
                // A delay of 0 to 999 ms puts each diamond's bobbing on its own phase.
                animateFloat(button, random.nextInt(1000));
            }
        });
    }

    /**
     * Fills the course carousel with three fixed entries; none has a target yet, so every tap
     * opens the developing dialog.
     */
    private void initEduList() {
        HomeEduAdapter adapter = new HomeEduAdapter();
        rv_edu.setAdapter(adapter);
        rv_edu.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        for (int i = 0; i < 3; i++) {
            HomeEduBean bean = new HomeEduBean();
            switch (i) {
                case 0:
                    bean.setTitle("法语课堂");
                    bean.setRes(R.mipmap.image_fayukecheng);
                    break;
                case 1:
                    bean.setTitle("少儿英语");
                    bean.setRes(R.mipmap.image_shaoeryingyu);
                    break;
                case 2:
                    bean.setTitle("雅思课程");
                    bean.setRes(R.mipmap.image_yasikecheng);
                    break;
            }
            adapter.addData(bean);
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                showDevelopingDialog();
            }
        });
        adapter.notifyDataSetChanged();
    }

    /**
     * Fills the shop carousel with three fixed entries that share one description; only the second
     * has an intent action.
     */
    private void initShopList() {
        HomeShopAdapter adapter = new HomeShopAdapter();
        rv_shop.setAdapter(adapter);
        rv_shop.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        for (int i = 0; i < 3; i++) {
            HomeShopBean bean = new HomeShopBean();
            switch (i) {
                case 0:
                    bean.setTitle("爆款专区");
                    bean.setRes(R.mipmap.bg_home_shop1);
                    break;
                case 1:
                    bean.setTitle("广告竞拍");
                    bean.setRes(R.mipmap.bg_home_shop2);
                    bean.setAction("com.spark.app.miningcns.ad");
                    break;
                case 2:
                    bean.setTitle("最新上架");
                    bean.setRes(R.mipmap.bg_home_shop3);
                    break;
            }
            bean.setDes("爆款抢购 精品在线");
            adapter.addData(bean);
        }
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // An entry with no action gets the developing dialog; otherwise an implicit Intent
                // is started with that action string.
                String action = ((HomeShopBean) adapter.getData().get(position)).getAction();
                if (AppUtils.isEmpty(action)) {
                    showDevelopingDialog();
                } else {
                    startActivity(new Intent(action));
                }
            }
        });
    }

    private void showDevelopingDialog() {
        new DevelopingDialog(getActivity()).show();
    }

    /**
     * SoundPool.Builder exists from Lollipop on, so on older devices soundPool stays null, which
     * onDestroyView checks; load works in the background with priority 1.
     */
    private void initSoundPool() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            //传入音频数量
            builder.setMaxStreams(10);
            soundPool = builder.build();
            soundPool.load(getActivity(), R.raw.ding, 1);
        }
    }

    /**
     * Both top views get the same top offset, statusHeight plus RxImageTool.dp2px(10), so rl_zuanshi and
     * btn_notice sit on one line.
     */
    private void initTopLayout() {
        screenWidth = RxDeviceTool.getScreenWidth(getActivity());
        screenHeight = RxDeviceTool.getScreenHeight(getActivity());
        int statusHeight = com.vondear.rxtool.RxBarTool.getStatusBarHeight(getActivity());
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT
                , FrameLayout.LayoutParams.WRAP_CONTENT);
        // Left margin is 10dp; with, say, a 72px status bar and 10dp equal to 30px, the top margin
        // is 102px.
        params1.setMargins(RxImageTool.dp2px(10), RxImageTool.dp2px(10) + statusHeight, 0, 0);
        rl_zuanshi.setLayoutParams(params1);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT
                , FrameLayout.LayoutParams.WRAP_CONTENT);
        params2.setMargins(0, statusHeight + RxImageTool.dp2px(10), 0, 0);
        // Pins the notice button to the right edge, on the same line as rl_zuanshi.
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btn_notice.setLayoutParams(params2);
    }

    /**
     * Adds the "growing" label once; a second call while it is shown does nothing.
     */
    private void showGrowingText() {
        if (growingText == null) {
            growingText = new TextView(getActivity());
            growingText.setText("正在成长中");
            Drawable img = getResources().getDrawable(R.mipmap.ic_zuanshi);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            growingText.setCompoundDrawables(null, img, null, null);
            growingText.setTextColor(Color.parseColor("#ffffff"));
            growingText.setTextSize(10);
            growingText.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // The label sits 44% of the way down rl_part1, e.g. 220px for a 500px-tall layout; it
            // reads the height at call time, so rl_part1 should already be laid out.
            params.topMargin = (int) (rl_part1.getHeight() * 0.44);
            growingText.setLayoutParams(params);
            rl_part1.addView(growingText);
            animateFloat(growingText, 0);
        }
    }

    /**
     * Removing and nulling lets a later showGrowingText build a fresh label.
     */
    private void hideGrowingText() {
        if (growingText != null) {
            rl_part1.removeView(growingText);
            growingText = null;
        }
    }

    /**
     * Shared by onFirstShow and RxBus events so both paths reload the same two values.
     */
    private void refreshBalanceAndCalculation() {
        presenter.loadCurrency();
        presenter.loadCalculation();
    }

    private void subscribeEvents() {
        // Reload balance and calculation whenever a HomeFragmentEvent is posted
        RxBus.getInstance()
                .toObservable(HomeFragmentEvent.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HomeFragmentEvent>() {
                    @Override
                    public void accept(HomeFragmentEvent event) throws Exception {
                        refreshBalanceAndCalculation();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void onFirstShow() {
        presenter.loadDiamonds();
        refreshBalanceAndCalculation();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The presenter is made first because every later step and callback goes through it;
        // bindToLifecycle lets its requests end with the fragment.
        presenter = new HomePresenter(this, bindToLifecycle());
        initSoundPool();
        initTopLayout();
        initShopList();
        initEduList();
        subscribeEvents();
        tv_zuanshi.setText("CNS " + AppUtils.formatNumber(balance));
        // Shows the cached calculation, or 0 if none was ever stored, until showCalculation
        // delivers a fresh value.
        tv_suanli.setText("算力值 " + AppUtils.getPreferences().getInt("calculation", 0));
    }

    @Override
    public void showBalance(Currency currency) {
        // Kept in the field as well as shown.
        balance = currency.getBalance();
        tv_zuanshi.setText("CNS " + AppUtils.formatNumber(balance));
    }

    @Override
    public void showDiamonds(List<Diamond> diamonds) {
        // Old buttons are removed first so repeated loads don't stack diamonds on the screen.
        for (Button button : diamondButtons) {
            rl_part1.removeView(button);
        }
        diamondButtons.clear();
        this.diamonds.clear();
        // An empty list shows the growing label; a non-empty list hides it, but only WAITING
        // diamonds get buttons, so a list with none of them shows neither.
        if (diamonds.size() > 0) {
            hideGrowingText();
            for (Diamond diamond : diamonds) {
                if (diamond.getStatus().equals("WAITING")) {
                    addDiamondButton(diamond);
                }
            }
            isLoaded = true;
        } else {
            showGrowingText();
        }
    }

    @Override
    public void onBalanceFailed(int code, String message) {
        isLoaded = false;
    }

    @Override
    public void showLoading(String message) {
        showProgress(message);
    }

    @Override
    public void showGrowing(int code, String message) {
        showGrowingText();
        isLoaded = false;
    }

    @Override
    public void hideLoading() {
        dismissProgress();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * The SoundPool made with the view in initView goes with it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (soundPool != null) {
            soundPool.release();
        }
    }

    @Override
    public void showToast(int code, String message) {
        AppUtils.showToast(message);
    }

    @Override
    public void onNoData(int code, String message) {

    }

    @Override
    public void showCalculation(int calculation) {
        // Stored with apply, which writes to disk in the background, so initView can show it next
        // time.
        AppUtils.getPreferences().edit().putInt("calculation", calculation)
                .apply();
        tv_suanli.setText("算力值 " + calculation);
    }

    @Override
    public void showNotices(int type, List<MijiTonggao> notices) {
        // Only type 1 is handled: the first notice's content opens in BrowseActivity, later ones
        // are ignored, and an empty list does nothing.
        if (type == 1) {
            if (notices.size() > 0) {
                BrowseActivity.start(getActivity(), "算力秘籍", notices.get(0).getContent(), 1);
            }
        }
    }

    /**
     * btn_tounaofengbao has no field; it is bound here only for its click.
     */
    @OnClick({R.id.btn_suanlimiji, R.id.btn_notice, R.id.btn_huoqusuanli, R.id.btn_tounaofengbao})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_suanlimiji:
                // The result comes back through showNotices with type 1.
                presenter.loadMiningNotices(1);
                break;
            case R.id.btn_notice:
                startActivity(new Intent(getActivity(), NoticeActivity.class));
                break;
            case R.id.btn_huoqusuanli:
                startActivity(new Intent(getActivity(), ComputeTaskActivity.class));
                break;
            case R.id.btn_tounaofengbao:
                startActivity(new Intent(getActivity(), BrainStormingActivity.class));
                break;
        }
    }

}
