/*
 * Shows the signed-in user's profile header above a menu list built from every IMenu value. The
 * header's avatar and text come from saved preferences. loadUserInfo fills them once during setup
 * and again on each IFragmentEvent arriving on RxBus, until the fragment is destroyed. A menu tap
 * either starts an activity by the item's action string, logs out, or shows a developing dialog.
 */
package com.spark.app.miningcns.moudle.i;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.spark.app.miningcns.MyApp;
import com.spark.app.miningcns.R;
import com.spark.app.miningcns.adapter.IMenuAdapter;
import com.spark.app.miningcns.base.BaseActivity;
import com.spark.app.miningcns.base.BaseFragment;
import com.spark.app.miningcns.bean.IMenu;
import com.spark.app.miningcns.bean.rxbus_event.IFragmentEvent;
import com.spark.app.miningcns.moudle.common.login.LoginActivity;
import com.spark.app.miningcns.moudle.i.my_data.MyDataActivity;
import com.spark.app.miningcns.util.AppUtils;
import com.spark.app.miningcns.util.AvatarTransform;
import com.spark.app.miningcns.util.RxBus;
import com.spark.app.miningcns.view.DevelopingDialog;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Arrays;

public class IFragment extends BaseFragment {

    @BindView(R.id.rv_menu)
    RecyclerView rv_menu;

    /**
     * These four views live inside the adapter's header view, not in the fragment's own layout, so
     * they are looked up by hand instead of bound.
     */
    private IMenuAdapter menuAdapter;
    private ImageView avatarView;
    private TextView nameView;
    private TextView accountView;
    private RelativeLayout myDataLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_i;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initMenu();
    }

    private void initMenu() {
        rv_menu.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Items appear in IMenu declaration order.
        menuAdapter = new IMenuAdapter(Arrays.asList(IMenu.values()));
        // With attachToRoot true, inflate returns the new FrameLayout wrapping the header layout.
        // headView is therefore that wrapper, and the lookups below search inside it.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.head_i_fragment, new FrameLayout(getContext()), true);
        avatarView = headView.findViewById(R.id.iv_i);
        nameView = headView.findViewById(R.id.tv_i_name);
        accountView = headView.findViewById(R.id.tv_account);
        myDataLayout = headView.findViewById(R.id.rl_my_data);
        myDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyDataActivity.class));
            }
        });
        menuAdapter.setHeaderView(headView);
        // Must run after the header views are looked up above, since it writes into them.
        loadUserInfo();
        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item at the clicked position decides the outcome. A non-empty action takes
                // precedence over the log-out name check.
                IMenu menu = (IMenu) adapter.getData().get(position);
                if (!TextUtils.isEmpty(menu.getAction())) {
                    // An implicit intent: whatever activity answers the item's action receives
                    // title, data and code 2.
                    Intent intent = new Intent();
                    intent.setAction(menu.getAction());
                    intent.putExtra("title", menu.getName());
                    intent.putExtra("data", menu.getData());
                    intent.putExtra("code", 2);
                    startActivity(intent);
                } else {
                    // Log-out is recognised only by matching the item's display name against the
                    // log_out string resource.
                    if (menu.getName().equals(MyApp.getInstance().getString(R.string.log_out))){
                        //退出登录
                        AppUtils.getPreferences().edit().putString("token", "").apply();
                        // The token was overwritten with an empty string, not removed, before
                        // LoginActivity starts and every activity is finished.
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        ((BaseActivity)getActivity()).finishAll();
                    }else {
                        showDevelopingDialog();
                    }
                }
            }
        });
        rv_menu.setAdapter(menuAdapter);
        // Subscribed last, once menuAdapter exists, because the event handler uses it.
        subscribeUserInfoEvent();
    }

    private void showDevelopingDialog(){
        DevelopingDialog dialog = new DevelopingDialog(getActivity());
        dialog.show();
    }

    private void loadUserInfo(){
        // Glide.with(this) ties the request to this fragment. The same icon serves as placeholder
        // and error image, so an empty or failing avatar URL shows the default header icon.
        Glide.with(this)
                .load(AppUtils.getPreferences().getString("KEY_TOU_XIANG", ""))
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.ic_i_header)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE) //不缓存到SD卡
                        .error(R.mipmap.ic_i_header)
                        .transform(new AvatarTransform()))
                .into(avatarView);
        nameView.setText(AppUtils.getPreferences().getString("KEY_USER_NAME", ""));
        accountView.setText(AppUtils.isEmpty(AppUtils.getPreferences().getString("KEY_PHONE_NUMBER", ""))?AppUtils.getPreferences().getString("KEY_EMAIL", ""):AppUtils.getPreferences().getString("KEY_PHONE_NUMBER", ""));
    }

    private void subscribeUserInfoEvent(){
        // bindUntilEvent(DESTROY) ends the subscription when the fragment is destroyed. observeOn
        // moves the handling to the main thread because it touches views.
        RxBus.getInstance()
                .toObservable(IFragmentEvent.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IFragmentEvent>() {
                    @Override
                    public void accept(IFragmentEvent event) throws Exception {
                        loadUserInfo();
                        // The adapter is notified after the header views have been refreshed.
                        menuAdapter.notifyDataSetChanged();
                    }
                });
    }
}
