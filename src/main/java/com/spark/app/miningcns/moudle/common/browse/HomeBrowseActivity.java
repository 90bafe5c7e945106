/*
 * Shows a web page in an AgentWeb view and supports an image-upload round trip for that page. A
 * camera or gallery image comes back through onActivityResult, is cropped to a square by startCrop
 * (UCrop), scaled, base64-encoded and handed to UploadPresenter. The presenter reports back
 * through the UploadCallback methods, and onImageUrl passes the uploaded image's URL into the
 * page's getImgUrl script function. The static activity field and agentWeb are set in initView and
 * read later by the chrome client and the lifecycle, back and result handlers.
 */
package com.spark.app.miningcns.moudle.common.browse;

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
import com.spark.app.miningcns.moudle.i.my_data.MyDataContract.UploadCallback;
import com.spark.app.miningcns.util.AppUtils;
import com.spark.app.miningcns.util.FileChooser;
import com.spark.app.miningcns.util.JsBridge;
import com.spark.app.miningcns.util.LogUtil;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.RxPhotoTool;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HomeBrowseActivity extends BaseActivity implements UploadCallback {
@BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_browse)
    LinearLayout ll_browse;
    @BindView(R.id.webview)
    WebView webview;
    private AgentWeb agentWeb;
    /**
     * Static so the anonymous WebChromeClient can hand it to FileChooser; it is assigned in
     * initView before AgentWeb is built.
     */
    private static Activity activity;
    private String url = "https://wap.app.example/";
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }
    };
    /**
     * Passed to AgentWeb in initView so that file inputs on the page open the app's chooser
     * instead of the WebView default.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

            // The return value tells the WebView whether the chooser request was taken;
            // filePathCallback must then be answered by FileChooser. agentWeb is read here, so
            // this only works after initView has assigned it.
            return FileChooser.showFileChooser("WEB",activity,agentWeb.getPermissionInterceptor(),webView,filePathCallback,fileChooserParams);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    };
    private UploadPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browse;
    }

    @Override
    protected void initView() {
        // Set before AgentWeb is created, because the chrome client reads it as soon as the page
        // asks for a file.
        activity = this;
        // Passes this as the UploadCallback plus a lifecycle transformer, so upload results come
        // back to this activity only while its lifecycle allows.
        presenter = new UploadPresenter(this, this.bindToLifecycle());
        switch (0){
            case 0:
                LogUtil.log("loadUrl", url);

                // Hides the layout's own app bar and WebView; AgentWeb inserts its own web view
                // into ll_browse instead.
                appBarLayout.setVisibility(View.GONE);
                webview.setVisibility(View.GONE);
                // Zero height with weight 1 makes the inserted view take all vertical space left
                // in ll_browse.
                LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                        .MATCH_PARENT, 0);
                mLayoutParams.weight = 1;
                // Builds the web view at child index 1 of ll_browse with the client and chrome
                // client above, then starts loading url.
                agentWeb = AgentWeb.with(this)//传入Activity or Fragment
                        .setAgentWebParent(ll_browse, 1, mLayoutParams)//传入AgentWeb 的父控件
                        .useDefaultIndicator()// 使用默认进度条
                        .setWebViewClient(webViewClient)
                        .setWebChromeClient(webChromeClient)
                        .createAgentWeb()
                        .ready()
                        .go(url);
                // Scripts on the page reach JsBridge as the object named android.
                agentWeb.getJsInterfaceHolder().addJavaObject("android", new JsBridge(HomeBrowseActivity.this));
                break;
            case 1:
                webview.loadDataWithBaseURL("http://api.app.example", url, "text/html", "utf-8", null);
                break;
            case 2:
                LogUtil.log("loadUrl", url);
                webview.setVisibility(View.GONE);
                LinearLayout.LayoutParams mLayoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                        .MATCH_PARENT, 0);
                mLayoutParams2.weight = 1;
                agentWeb = AgentWeb.with(this)//传入Activity or Fragment
                        .setAgentWebParent(ll_browse, 1, mLayoutParams2)//传入AgentWeb 的父控件
                        .useDefaultIndicator()// 使用默认进度条
                        .setWebViewClient(webViewClient)
                        .setWebChromeClient(webChromeClient)
                        .createAgentWeb()
                        .ready()
                        .go(url);
                agentWeb.getJsInterfaceHolder().addJavaObject("android", new JsBridge(HomeBrowseActivity.this));
                break;
        }

    }

    @Override
    protected void initData() {
        // Back arrow routes to onBackPressed, so it steps back through web history before closing
        // the screen.
        toolbar.setNavigationIcon(R.mipmap.ic_go_left);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onImageUrl(String url) {
        // Delivers the uploaded image URL to the page by calling its script function getImgUrl;
        // the page must define that function.
        agentWeb.getJsAccessEntrace().quickCallJs("getImgUrl",url);
    }

    @Override
    public void onUploadStart(String msg) {
        // Shown here and dismissed in onUploadFinished, which the presenter calls after both
        // success and error.
        showProgress(msg);
    }

    @Override
    public void onUploadError(int code, String msg) {
        AppUtils.showToast("上传失败 "+msg);
    }

    @Override
    public void onUploadFinished() {
        dismissProgress();
    }

    @Override
    public void finish() {
        // Every close, including a back press that leaves the screen, reports RESULT_OK to the
        // caller.
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * Camera and gallery results both go to startCrop; its UCrop output returns as
     * UCrop.REQUEST_CROP and is scaled, base64-encoded and uploaded. super runs last for every
     * request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        File imageFile;
        Bitmap bitmap;
        switch (requestCode) {
            case RxPhotoTool.GET_IMAGE_BY_CAMERA:
                if (resultCode == RESULT_OK) {
                    // The camera result is cropped from the URI held in RxPhotoTool.imageUriFromCamera, not from data.
                    Uri imageUri = RxPhotoTool.imageUriFromCamera;
                    startCrop(imageUri);
                }
                break;
            case RxPhotoTool.GET_IMAGE_FROM_PHONE://选择图片
                 if (resultCode == RESULT_OK) {
                    // The gallery result carries the picked image's URI in the intent data.
                    Uri sourceUri = data.getData();
                    startCrop(sourceUri);
                }

                break;
            case RxPhotoTool.CROP_IMAGE:
                if (resultCode == RESULT_OK) {
                    imageFile = new File(RxPhotoTool.getImageAbsolutePath(this, RxPhotoTool.cropImageUri));
                    // Scaled to 100 by 100 before encoding, so the upload stays small whatever the
                    // crop size.
                    bitmap = RxImageTool.scale(BitmapFactory.decodeFile(imageFile.getAbsolutePath()), 100, 100);
                    presenter.upload( AppUtils.toBase64(bitmap));
                }
                break;
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    // UCrop.getOutput returns the destination URI chosen in startCrop, which is
                    // converted to a file path for decoding.
                    imageFile = new File(RxPhotoTool.getRealFilePath(this, UCrop.getOutput(data)));
                    bitmap = RxImageTool.scale(BitmapFactory.decodeFile(imageFile.getAbsolutePath()), 100, 100);
                    presenter.upload( AppUtils.toBase64(bitmap));
                }else if (resultCode == UCrop.RESULT_ERROR) {
                    UCrop.getError(data);
                    AppUtils.showToast("裁剪失败");
                }
                break;
            case UCrop.RESULT_ERROR:
                UCrop.getError(data);
                break;
            // Either request code reloads the current page.
            case 10051:
            case 10052:
                agentWeb.getUrlLoader().reload();
                break;

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (agentWeb != null) {
            // agentWeb.back() is true when it handled the press, for example by going back in web
            // history; only otherwise does the activity close.
            if (agentWeb.back()) {
                return;
            }
        }
        super.onBackPressed();

    }

    @Override
    protected void onPause() {
        // Forwards pause and resume to the web view; the null check covers calls before initView
        // has built agentWeb.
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

    /**
     * The destination is a cache file named by the current time to the second, such as 8 date
     * digits, an underscore, 6 time digits and .jpeg; two crops within one second reuse the same
     * name. The crop is fixed at 1:1 and capped at 1000 by 1000 pixels, and the result returns as
     * UCrop.REQUEST_CROP.
     */
    private void startCrop(Uri uri) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long timeMillis = System.currentTimeMillis();
        String timestamp = dateFormat.format(new Date(timeMillis));
        String destinationFileName = timestamp + ".jpeg";
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), destinationFileName));
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.colorPrimary));
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.colorPrimaryDark));
        options.setMaxScaleMultiplier(5);
        options.setImageToCropBoundsAnimDuration(666);
        UCrop.of(uri, destinationUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(1000, 1000)
                .withOptions(options)
                .start(this);

    }

}
