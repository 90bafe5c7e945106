package com.spark.app.miningcns.moudle.common.browse;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.just.agentweb.AgentWeb;
import com.spark.app.miningcns.R;
import com.spark.app.miningcns.base.BaseActivity;
import com.spark.app.miningcns.moudle.mine.my_data.contract.UploadCallback;
import com.spark.app.miningcns.util.AppUtils;
import com.spark.app.miningcns.util.FileChooser;
import com.spark.app.miningcns.util.JsBridge;
import com.spark.app.miningcns.util.LogUtil;
import com.spark.app.miningcns.util.PermissionConfig;
import com.vondear.rxtool.k;
import com.vondear.rxtool.o;
import com.vondear.rxui.view.dialog.RxDialogChooseImage;
import com.yanzhenjie.permission.b_2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BrowseActivity extends BaseActivity implements UploadCallback {


    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_browse)
    LinearLayout ll_browse;
    @BindView(R.id.webview)
    WebView webview;

    private static Activity currentActivity;
    private String data;

    private UploadPresenter imageUploader;


    private AgentWeb agentWeb;

    public static void start(Activity activity, String title, String data, int code) {
        Intent intent = new Intent(activity, BrowseActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("data", data);
        intent.putExtra("code", code);
        currentActivity = activity;
        activity.startActivity(intent);
    }

    public static void startForResult(Activity activity, String title, String data,
                                      int code, int requestCode) {
        Intent intent = new Intent(activity, BrowseActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("data", data);
        intent.putExtra("code", code);
        currentActivity = activity;
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initData() {
        toolbar.setNavigationIcon(R.mipmap.ic_go_left);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_browse;
    }

    private void cropImage(Uri sourceUri) {
        // set the location for the cropped image and crop!
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss",
                java.util.Locale.CHINA);
        long time = System.currentTimeMillis();
        String date = dateFormat.format(new Date(time));
        String jpeg = date + ".jpeg";
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), jpeg));

        com.yalantis.ucrop.a_2.a options = new com.yalantis.ucrop.a_2.a();
        options.a(1, 2, 3);
        options.b(ActivityCompat.getColor(this, R.color.colorPrimary));
        options.c(ActivityCompat.getColor(this, R.color.colorPrimaryDark));
        options.a(5.0F);
        options.a(666);
        com.yalantis.ucrop.a_2.a(sourceUri, destinationUri).a(1.0F, 1.0F).a(1000, 1000).a(options).a(this);
    }

    @Override
    protected void initView() {
        imageUploader = new UploadPresenter(this, getIImpl());
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("title");
            toolbar.setTitle(title);

            data = intent.getStringExtra("data");
            switch (intent.getIntExtra("code", 0)) {
                case 0: // url without toolbar

                    LogUtil.log("loadUrl",data);

                    appBarLayout.setVisibility(View.GONE);
                    webview.setVisibility(View.GONE);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                    params.weight =  1;
                        //AgentWeb的使用方法
                    agentWeb = AgentWeb.with(this)
                            .setAgentWebParent(ll_browse, 1, params)
                            .useDefaultIndicator()
                            .setWebViewClient(webViewClient)
                            .setWebChromeClient(webChromeClient)
                            .createAgentWeb()
                            .ready()
                            .go(data);

                    agentWeb.getJsInterfaceHolder().addJavaObject("android",new JsBridge(this));
                    break;
                case 1: // html content
                    webview.loadDataWithBaseURL("http://api.app.example", data, "text/html", "utf-8", null);
                    break;
                case 2: // url with toolbar
                    LogUtil.log("loadUrl",data);

                    webview.setVisibility(View.GONE);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                    params1.weight =  1;
                    //AgentWeb的使用方法
                    agentWeb = AgentWeb.with(this)
                            .setAgentWebParent(ll_browse, 1, params1)
                            .useDefaultIndicator()
                            .setWebViewClient(webViewClient)
                            .setWebChromeClient(webChromeClient)
                            .createAgentWeb()
                            .ready()
                            .go(data);

                    agentWeb.getJsInterfaceHolder().addJavaObject("android",new JsBridge(this));
                    break;
            }
        } else {

            finish();
        }
    }

    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {

            return FileChooser.showFileChooser("WEB",currentActivity,  agentWeb.getPermissionInterceptor(), webView, filePathCallback, fileChooserParams);
        }
    };

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }
    };

    private void showChooseImageDialog(){
        RxDialogChooseImage dialog = new RxDialogChooseImage(this, RxDialogChooseImage.LayoutType.TITLE);
        dialog.show();
    }


    @Override
    public void refresh() {
        dismissProgress();
    }


    @Override
    public void finish() {
        setResult(Activity.RESULT_OK);
        super.finish();
    }



    public void requestPermissions() {
        b_2.a(this).a()
                .a(PermissionConfig.PERMISSIONS)
                .a(new com.yanzhenjie.permission.a_2<List<String>>() {

                    @Override
                    public void a(List<String> data) {
                        if(data.size() == PermissionConfig.PERMISSIONS.length){
                            showChooseImageDialog();
                        }
                    }
                })
                .b(new com.yanzhenjie.permission.a_2<List<String>>() {

                    @Override
                    public void a(List<String> data) {

                        for(String permission:data){
                            switch(permission){
                                case Manifest.permission.CAMERA:
                                    AppUtils.showToast("\u6ca1\u6709\u76f8\u673a\u6743\u9650");
                                    break;
                                case Manifest.permission.WRITE_EXTERNAL_STORAGE:

                                case Manifest.permission.READ_EXTERNAL_STORAGE:
                                    AppUtils.showToast( "\u6ca1\u6709\u5b58\u50a8\u6743\u9650");
                                    break;
                            }
                        }
                    }
                })
                .a_();
    }

    @Override
    public void sendImageUrl(String image64) {
        agentWeb.getJsAccessEntrace().quickCallJs("getImgUrl",image64);
    }

    @Override
    public void onUploadSuccess(String imgurl) {
        showProgress(imgurl);
    }

    @Override
    public void onUploadFailed(int errorCode, String msg) {
        AppUtils.showToast( "\u4e0a\u4f20\u5931\u8d25 " + msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Bitmap bitmap = null;
        switch (requestCode) {
            case 5001:
                if (resultCode == Activity.RESULT_OK) {
                    Uri photoUri = o.a_4;
                    cropImage(photoUri);
                }
                break;
            case 5002:
                if (resultCode == Activity.RESULT_OK) {
                    Uri albumUri = intent.getData();
                    cropImage(albumUri);
                }
                break;
            case 5003:
                File photo = new File(o.a(this, o.b));
                Bitmap bm = BitmapFactory.decodeFile(photo.getAbsolutePath());
                bitmap = k.a(bm, 100, 100);
                imageUploader.uploadImage(AppUtils.encodeBitmap(bitmap));
                break;
            case 69: // cropped image

                    if (resultCode == Activity.RESULT_OK) {
                        File file = new File(o.b(this,
                                com.yalantis.ucrop.a_2.a(intent)));
                         bitmap = k.a(BitmapFactory.decodeFile(file.getAbsolutePath()), 100, 100);
                        imageUploader.uploadImage(AppUtils.encodeBitmap(bitmap));


                    } else if (resultCode == 96) {
                        com.yalantis.ucrop.a_2.b(intent);
                    }
                    break;
            case 96: // crop error
                com.yalantis.ucrop.a_2.b(intent);
                break;
            case 10051:
            case 10052:
                agentWeb.getUrlLoader().reload();
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }


    @Override
    public void onBackPressed() {
        if (agentWeb != null&&agentWeb.back()) {
        } else
            super.onBackPressed();
    }


    @Override
    protected void onPause() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();

    }

}
