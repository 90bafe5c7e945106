/*
 * Displays web content in a screen: the caller passes a title, a payload string and a mode code,
 * and initView either loads the payload as a URL through AgentWeb (with or without the app bar) or
 * renders it as HTML in the layout's own WebView. Pages loaded through AgentWeb get a JsBridge
 * exposed to scripts as "android", and page file inputs are routed to FileChooser. Images coming
 * back through onActivityResult are cropped, scaled to 100 by 100, Base64-encoded and handed to
 * UploadPresenter. The presenter's callbacks drive the progress dialog and pass the uploaded image
 * URL into the page's getImgUrl JavaScript function. Back presses and pause/resume are forwarded
 * to AgentWeb when it exists.
 */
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
import com.spark.app.miningcns.moudle.i.my_data.MyDataContract.UploadCallback;
import com.spark.app.miningcns.util.AppUtils;
import com.spark.app.miningcns.util.FileChooser;
import com.spark.app.miningcns.util.JsBridge;
import com.spark.app.miningcns.util.LogUtil;
import com.spark.app.miningcns.util.PermissionConfig;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.RxPhotoTool;
import com.vondear.rxui.view.dialog.RxDialogChooseImage;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Implements UploadCallback so the presenter created in initView reports upload start, finish,
 * error and the resulting URL back to this activity.
 */
public class BrowseActivity extends BaseActivity implements UploadCallback {


    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_browse)
    LinearLayout ll_browse;
    @BindView(R.id.webview)
    WebView webview;

    /**
     * Set by both start helpers to the launching activity; being static, it holds whichever caller
     * launched last and is shared by every BrowseActivity instance.
     */
    private static Activity currentActivity;
    /**
     * Payload from the "data" extra: a URL for codes 0 and 2, raw HTML for code 1.
     */
    private String data;

    /**
     * Built in initView with this activity as its callback and the base class's bindToLifecycle(),
     * tying its work to this activity's lifecycle.
     */
    private UploadPresenter imageUploader;


    /**
     * Null unless the code was 0 or 2, which is why onBackPressed, onPause and onResume check it
     * before use.
     */
    private AgentWeb agentWeb;

    /**
     * Launches without expecting a result; code picks the mode read in initView (0 URL without app
     * bar, 1 HTML, 2 URL with app bar), and any other value sets the title but loads nothing.
     */
    public static void start(Activity activity, String title, String data, int code) {
        Intent intent = new Intent(activity, BrowseActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("data", data);
        intent.putExtra("code", code);
        currentActivity = activity;
        activity.startActivity(intent);
    }

    /**
     * Same extras as start, but the caller gets onActivityResult with requestCode, and because
     * finish() always sets RESULT_OK it receives OK on any normal exit.
     */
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
        // The arrow goes through onBackPressed, so it first steps back through AgentWeb page
        // history before closing the screen.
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

    /**
     * Starts UCrop on sourceUri and asks for a square result of at most 1000 by 1000 pixels,
     * written to the cache directory; the outcome returns to onActivityResult under
     * UCrop.REQUEST_CROP.
     */
    private void cropImage(Uri sourceUri) {
        // set the location for the cropped image and crop!
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss",
                java.util.Locale.CHINA);
        // The file name is the current time to the second plus ".jpeg", so two crops started
        // within the same second write to the same file.
        long time = System.currentTimeMillis();
        String date = dateFormat.format(new Date(time));
        String jpeg = date + ".jpeg";
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), jpeg));

        com.yalantis.ucrop.UCrop.Options options = new com.yalantis.ucrop.UCrop.Options();
        options.setAllowedGestures(com.yalantis.ucrop.UCropActivity.SCALE, com.yalantis.ucrop.UCropActivity.ROTATE, com.yalantis.ucrop.UCropActivity.ALL);
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.colorPrimary));
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.colorPrimaryDark));
        // Lets the user zoom up to five times; the 666 ms value is the animation time for moving
        // the image back inside the crop bounds.
        options.setMaxScaleMultiplier(5.0F);
        options.setImageToCropBoundsAnimDuration(666);
        com.yalantis.ucrop.UCrop.of(sourceUri, destinationUri).withAspectRatio(1.0F, 1.0F).withMaxResultSize(1000, 1000).withOptions(options).start(this);
    }

    @Override
    protected void initView() {
        // Built first, whatever the intent holds; it reports back through this activity's
        // UploadCallback methods.
        imageUploader = new UploadPresenter(this, bindToLifecycle());
        Intent intent = getIntent();
        // Without an intent there is nothing to show, so the activity finishes at once.
        if (intent != null) {
            String title = intent.getStringExtra("title");
            toolbar.setTitle(title);

            data = intent.getStringExtra("data");
            // A missing "code" extra defaults to 0, the full-screen URL mode.
            switch (intent.getIntExtra("code", 0)) {
                case 0: // url without toolbar

                    LogUtil.log("loadUrl",data);

                    // Mode 0 hides both the app bar and the layout's WebView, because AgentWeb
                    // adds its own web view instead.
                    appBarLayout.setVisibility(View.GONE);
                    webview.setVisibility(View.GONE);
                    // Height 0 with weight 1 lets the AgentWeb container take all height left in
                    // ll_browse; it is inserted at child index 1.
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

                    // Exposes JsBridge to page scripts under the name "android" on the same
                    // AgentWeb instance that is loading the URL.
                    agentWeb.getJsInterfaceHolder().addJavaObject("android",new JsBridge(this));
                    break;
                case 1: // html content
                    // Relative links and resources in the HTML resolve against this base URL; in
                    // this mode the layout's WebView stays visible, AgentWeb is never built and no
                    // JsBridge is attached.
                    webview.loadDataWithBaseURL("http://api.app.example", data, "text/html", "utf-8", null);
                    break;
                case 2: // url with toolbar
                    LogUtil.log("loadUrl",data);

                    // Unlike mode 0, the app bar stays visible, showing the title set above.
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

    /**
     * Shared by both AgentWeb setups; progress updates are ignored and only the file chooser
     * callback does work.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {

            // Hands the page's file input to FileChooser along with AgentWeb's permission
            // interceptor; the returned boolean tells WebView whether the request was taken over
            // and filePathCallback will be answered.
            return FileChooser.showFileChooser("WEB",BrowseActivity.this,  agentWeb.getPermissionInterceptor(), webView, filePathCallback, fileChooserParams);
        }
    };

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }
    };

    /**
     * Reached only from requestPermissions, and only after every requested permission was granted.
     */
    private void showChooseImageDialog(){
        RxDialogChooseImage dialog = new RxDialogChooseImage(this, RxDialogChooseImage.LayoutType.TITLE);
        dialog.show();
    }


    @Override
    public void onUploadFinished() {
        // Closes the progress dialog opened by onUploadStart; onUploadError only shows a toast and
        // does not close it itself.
        dismissProgress();
    }


    @Override
    public void finish() {
        // Every exit reports RESULT_OK, back navigation included, so a startForResult caller
        // cannot tell how the page was left.
        setResult(Activity.RESULT_OK);
        super.finish();
    }



    /**
     * Requests all of PermissionConfig.PERMISSIONS at once; the dialog opens only when the granted
     * list is as long as the requested array, so a partial grant opens nothing from this branch.
     */
    public void requestPermissions() {
        AndPermission.with(this).runtime()
                .permission(PermissionConfig.PERMISSIONS)
                .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {

                    @Override
                    public void onAction(List<String> data) {
                        if(data.size() == PermissionConfig.PERMISSIONS.length){
                            showChooseImageDialog();
                        }
                    }
                })
                .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {

                    @Override
                    public void onAction(List<String> data) {

                        // Each denied permission raises its own toast, so denying both storage
                        // permissions shows the storage message twice.
                        for(String permission:data){
                            switch(permission){
                                case Manifest.permission.CAMERA:
                                    AppUtils.showToast("\u6ca1\u6709\u76f8\u673a\u6743\u9650");
                                    break;
                                // Falls through to the READ case so both storage permissions share
                                // one message.
                                case Manifest.permission.WRITE_EXTERNAL_STORAGE:

                                case Manifest.permission.READ_EXTERNAL_STORAGE:
                                    AppUtils.showToast( "\u6ca1\u6709\u5b58\u50a8\u6743\u9650");
                                    break;
                            }
                        }
                    }
                })
                .start();
    }

    @Override
    public void onImageUrl(String url) {
        // Passes the uploaded image URL to the page's JavaScript function getImgUrl; this relies
        // on the AgentWeb built in mode 0 or 2.
        agentWeb.getJsAccessEntrace().quickCallJs("getImgUrl",url);
    }

    @Override
    public void onUploadStart(String msg) {
        // msg is the text shown in the progress dialog for the whole upload.
        showProgress(msg);
    }

    @Override
    public void onUploadError(int errorCode, String msg) {
        // Shows a fixed prefix followed by the presenter's message; errorCode is not displayed.
        AppUtils.showToast( "\u4e0a\u4f20\u5931\u8d25 " + msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Assigned only in the two crop branches, where the scaled image is Base64-encoded for
        // upload.
        Bitmap bitmap = null;
        switch (requestCode) {
            case RxPhotoTool.GET_IMAGE_BY_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera branch reads the photo URI from RxPhotoTool's static
                    // imageUriFromCamera rather than from the returned intent.
                    Uri photoUri = RxPhotoTool.imageUriFromCamera;
                    cropImage(photoUri);
                }
                break;
            case RxPhotoTool.GET_IMAGE_FROM_PHONE:
                if (resultCode == Activity.RESULT_OK) {
                    // Gallery picks carry the image URI as the intent data; both sources go
                    // through cropImage, so uploading happens only after a crop returns.
                    Uri albumUri = intent.getData();
                    cropImage(albumUri);
                }
                break;
            case RxPhotoTool.CROP_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    // RxPhotoTool's own crop result: the file is decoded, scaled to 100 by 100 and
                    // uploaded as Base64, the same steps as the UCrop branch.
                    File photo = new File(RxPhotoTool.getImageAbsolutePath(this, RxPhotoTool.cropImageUri));
                    Bitmap bm = BitmapFactory.decodeFile(photo.getAbsolutePath());
                    bitmap = RxImageTool.scale(bm, 100, 100);
                    imageUploader.upload(AppUtils.toBase64(bitmap));
                }
                break;
            case com.yalantis.ucrop.UCrop.REQUEST_CROP: // cropped image

                    if (resultCode == Activity.RESULT_OK) {
                        // UCrop.getOutput returns the destination URI chosen in cropImage; it is
                        // turned into a file path, decoded and scaled to 100 by 100, so the
                        // uploaded image is always that size even though the crop allowed up to
                        // 1000 by 1000.
                        File file = new File(RxPhotoTool.getRealFilePath(this,
                                com.yalantis.ucrop.UCrop.getOutput(intent)));
                         bitmap = RxImageTool.scale(BitmapFactory.decodeFile(file.getAbsolutePath()), 100, 100);
                        imageUploader.upload(AppUtils.toBase64(bitmap));


                    } else if (resultCode == com.yalantis.ucrop.UCrop.RESULT_ERROR) {
                        // A failed crop ends with a toast and no upload.
                        com.yalantis.ucrop.UCrop.getError(intent);
                        AppUtils.showToast("裁剪失败");
                    }
                    break;
            case com.yalantis.ucrop.UCrop.RESULT_ERROR: // crop error
                com.yalantis.ucrop.UCrop.getError(intent);
                break;
            // Either of these two request codes reloads the AgentWeb page.
            case 10051:
            case 10052:
                agentWeb.getUrlLoader().reload();
                break;
        }
        // Called after the switch so the base class still sees every result.
        super.onActivityResult(requestCode, resultCode, intent);
    }


    @Override
    public void onBackPressed() {
        // AgentWeb.back() returns true when it handled the press by going back in page history;
        // only when there is no history, or AgentWeb was never built, does the normal back
        // handling run and finish the screen.
        if (agentWeb != null&&agentWeb.back()) {
        } else
            super.onBackPressed();
    }


    @Override
    protected void onPause() {
        // Pauses AgentWeb's web view together with the activity; guarded because mode 1 never
        // builds AgentWeb.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Resumes AgentWeb's web view before the base class resumes, with the same null guard as
        // onPause.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();

    }

}
