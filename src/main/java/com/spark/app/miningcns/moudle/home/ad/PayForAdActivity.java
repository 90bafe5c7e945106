/*
 * Lets the user buy an ad slot: it shows the price, duration and receiving bank account, collects
 * an ad image and a payment-evidence image, and submits them with the text from et_pathUrl through
 * AdPresenter.createAd. start packs the ad type, price, days and price id into the Intent that
 * initView reads back, and a zero price closes the screen at once. Clicking either image sets
 * pickMode, checks permissions and opens a picker; onActivityResult turns the result into a File,
 * compressAndUpload checks ad-image dimensions, and processImage compresses it off the main thread
 * and uploads it as base64. onUploadSuccess records the returned path in the field chosen by
 * pickMode, and showCompany fills the receiver fields that submitPayment requires.
 */
package com.spark.app.miningcns.moudle.home.ad;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.spark.app.miningcns.R;
import com.spark.app.miningcns.base.BaseActivity;
import com.spark.app.miningcns.bean.BsAdPrice;
import com.spark.app.miningcns.bean.Company;
import com.spark.app.miningcns.bean.MyAd;
import com.spark.app.miningcns.util.AppUtils;
import com.spark.app.miningcns.util.PermissionConfig;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.RxPermissionsTool;
import com.vondear.rxtool.RxPhotoTool;
import com.vondear.rxui.view.dialog.RxDialogChooseImage;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class PayForAdActivity extends BaseActivity implements AdContract.AdView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_ad)
    ImageView iv_ad;
    @BindView(R.id.iv_pay_evidence)
    ImageView iv_pay_evidence;
    @BindView(R.id.et_pathUrl)
    EditText et_pathUrl;
    @BindView(R.id.tv_bank)
    TextView tv_bank;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_price_and_time)
    TextView tv_price_and_time;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_receiver_name)
    TextView tv_receiver_name;
    @BindView(R.id.tv_bank_cardno)
    TextView tv_bank_cardno;
    @BindView(R.id.tv_receiver_account)
    TextView tv_receiver_account;
    @BindView(R.id.tv_image_size)
    TextView tv_image_size;
    private AdPresenter presenter;
    /**
     * Read from the Intent with -1 as default; types 0 and 3 share one title and size rule, type 1
     * uses the 750x90 rule.
     */
    private int adType;
    private double price;
    private int time;
    /**
     * Sent with createAd to identify the chosen price.
     */
    private long priceId;
    /**
     * These three are set only by showCompany; until it runs, submitPayment refuses with a toast.
     */
    private String receiverName;
    private String bank;
    private String account;
    /**
     * Paths returned by a successful upload, set in showImage; submitPayment needs both.
     */
    private String adImagePath, evidenceImagePath;
    private String pathUrl;
    // 0: picking the ad image, 1: picking the payment evidence
    private int pickMode;


    /**
     * The extra keys must match those read in initView; the price id travels under "priceID".
     */
    public static void start(Context context, int adType, double price, int time, long priceId) {
        Intent intent = new Intent(context, PayForAdActivity.class);
        intent.putExtra("adType", adType);
        intent.putExtra("price", price);
        intent.putExtra("time", time);
        intent.putExtra("priceID", priceId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_for_ad;
    }

    @Override
    protected void initData() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Missing extras fall back to -1, 0, 0 and 0, and a price of 0 closes the activity before
        // the presenter is created or any text is set.
        adType = intent.getIntExtra("adType", -1);
        price = intent.getDoubleExtra("price", 0);
        time = intent.getIntExtra("time", 0);
        priceId = intent.getLongExtra("priceID", 0);
        if (price == 0) {
            finish();
            return;
        }

        // Only type 1 changes the size label and the default ad image; other types keep the
        // layout's defaults.
        if (adType == 1) {
            tv_image_size.setText("\u5c3a\u5bf8(px) 750x90");
            iv_ad.setImageResource(R.mipmap.image_ad_default2);
        }

        // The presenter's streams are tied to this activity and end when it reaches DESTROY.
        presenter = new AdPresenter(bindUntilEvent(ActivityEvent.DESTROY), this);

        // Example: price 50.0 and time 30 give tv_price "50.0CNS", and the second label starts
        // with "30" and ends with "50.0".
        tv_price.setText(price + "CNS");
        tv_price_and_time.setText(time + "\u5929 CNS" + price);
        // Types 0 and 3 (the brain-storming slot) get the first title, any other type the second.
        if (adType == 0 || adType == 3) {
            tv_title.setText("\u5934\u8111\u98ce\u66b4\u5e7f\u544a\u4f4d");
        } else {
            tv_title.setText("\u9898\u5e93\u5e7f\u544a\u4f4d");
        }

        // Loads the receiving account for this ad type; showCompany stores it for submitPayment.
        presenter.loadCompany(adType);

        // Permissions are asked for up front here, and checkPermissions checks again before each
        // pick.
        requestStoragePermission();
    }

    private void compressAndUpload(File file) {
        // Only the ad image (pickMode 0) must pass the size check; a failing one shows a toast and
        // is neither compressed nor uploaded, while evidence images go straight to processImage.
        if (pickMode == 0) {
            // A null bitmap fails checkImageSize, so an unreadable file is rejected here.
            Bitmap bitmap = RxImageTool.getBitmap(file);
            if (!checkImageSize(bitmap)) {
                AppUtils.showToast("\u7167\u7247\u5c3a\u5bf8\u4e0d\u7b26\u5408\u8981\u6c42");
                return;
            }
        }
        processImage(file);
    }

    // ad types 0 and 3 take 750px wide images taller than 280px and shorter than 320px, type 1 takes 750x90
    private boolean checkImageSize(Bitmap bitmap) {
        if (bitmap != null) {
            if (adType == 0 || adType == 3) {
                // Example: 750x300 passes for types 0 and 3, while 750x280, 750x320 and 760x300
                // all fail.
                if (bitmap.getWidth() == 750 && bitmap.getHeight() < 320 & bitmap.getHeight() > 280) {
                    return true;
                }
            } else if (adType == 1) {
                if (bitmap.getWidth() == 750 && bitmap.getHeight() == 90) {
                    return true;
                }
            }
        }
        // Any other ad type, including the -1 default, never passes.
        return false;
    }

    private void processImage(File file) {
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                // Decoding and quality compression run on the IO scheduler; the second argument is
                // 100 * 1024 = 102400, the byte size handed to RxImageTool.
                e.onNext(RxImageTool.compressByQuality(BitmapFactory.decodeFile(file.getAbsolutePath()), 100 * 1024L));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        // The progress dialog opens on subscribe and is dismissed in onNext or
                        // onError.
                        showProgress("\u6b63\u5728\u5904\u7406\u7167\u7247");
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        dismissProgress();

                        // The compressed bitmap is uploaded as base64, rather than the picked file.
                        presenter.uploadFile(AppUtils.toBase64(bitmap));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The isDisposed check keeps dispose from running on a subscription that
                        // is already disposed.
                        if (!disposable.isDisposed()) {
                            disposable.dispose();
                        }
                        dismissProgress();
                        AppUtils.showToast("\u5904\u7406\u7167\u7247\u5f02\u5e38");
                    }

                    @Override
                    public void onComplete() {
                        if (!disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }
                });
    }

    private void showImage(String path) {
        RequestBuilder<Drawable> drawableRequestBuilder;
        ImageView imageView;
        // pickMode selects which path field and which ImageView receive the uploaded image; any
        // other value leaves both untouched.
        if (pickMode == 0) {
            adImagePath = path;
            // DiskCacheStrategy.NONE keeps Glide from caching these images on disk, and only the
            // placeholder differs between the two branches.
            drawableRequestBuilder = Glide.with(this)
                    .load(path)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.image_ad_default1)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .error(R.mipmap.image_ad_default1));
            imageView = iv_ad;
        } else if (pickMode == 1) {
            evidenceImagePath = path;
            drawableRequestBuilder = Glide.with(this)
                    .load(path)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.image_upload_evidence)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .error(R.mipmap.image_ad_default1));
            imageView = iv_pay_evidence;
        } else {
            return;
        }
        drawableRequestBuilder.into(imageView);
    }

    private void requestStoragePermission() {
        // The three permissions are requested through RxPermissionsTool, and nothing here reads
        // the outcome.
        RxPermissionsTool.with(this)
                .addPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                .addPermission("android.permission.READ_EXTERNAL_STORAGE")
                .addPermission("android.permission.CAMERA").initPermission();
    }

    @OnClick({R.id.iv_ad, R.id.iv_pay_evidence, R.id.btn_pay})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ad:
                // pickMode is set before the permission check so the picker, compressAndUpload and
                // showImage later know which image is being chosen.
                pickMode = 0;
                checkPermissions();
                break;
            case R.id.iv_pay_evidence:
                pickMode = 1;
                checkPermissions();
                break;
            case R.id.btn_pay:
                submitPayment();
                break;
        }
    }

    private void submitPayment() {
        // The link text is trimmed, and an empty value is still sent.
        pathUrl = et_pathUrl.getText().toString().trim();
        // Checks run in order: ad image, evidence image, then account data; the first one missing
        // shows a toast and stops the submit.
        if (AppUtils.isEmpty(adImagePath)) {
            AppUtils.showToast("\u8bf7\u4e0a\u4f20\u5e7f\u544a\u56fe\u7247");
        } else if (AppUtils.isEmpty(evidenceImagePath)) {
            AppUtils.showToast("\u8bf7\u4e0a\u4f20\u652f\u4ed8\u51ed\u8bc1");
        } else if (AppUtils.hasEmptyField(account, bank, receiverName)) {
            AppUtils.showToast("\u652f\u4ed8\u6570\u636e\u4e0d\u5b8c\u6574");
        } else {
            // Arguments go in the order bank, receiver name, account, fixed payment type, price
            // id, an empty string, both image paths and the link.
            presenter.createAd(bank, receiverName, account, "BANK_CARD ", priceId,
                    "", adImagePath, evidenceImagePath, pathUrl);
        }
    }

    private void checkPermissions() {
        AndPermission.with(this)
                .runtime()
                .permission(PermissionConfig.PERMISSIONS)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // The picker opens only when the granted list is as long as
                        // PermissionConfig.PERMISSIONS; a partial grant does nothing here.
                        if (permissions.size() == PermissionConfig.PERMISSIONS.length) {
                            chooseImage();
                        }
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Each denied permission gets its own toast, so denying both storage
                        // permissions shows the storage toast twice; other permission strings are
                        // ignored.
                        for (String permission : permissions) {
                            switch (permission) {
                                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                case Manifest.permission.READ_EXTERNAL_STORAGE:
                                    AppUtils.showToast("\u6ca1\u6709\u5b58\u50a8\u6743\u9650");
                                    break;
                                case Manifest.permission.CAMERA:
                                    AppUtils.showToast("\u6ca1\u6709\u76f8\u673a\u6743\u9650");
                                    break;
                            }
                        }
                    }
                })
                .start();
    }

    private void chooseImage() {
        // The ad image comes only from the local gallery, while the evidence image goes through an
        // RxDialogChooseImage dialog.
        if (pickMode == 0) {
            RxPhotoTool.openLocalImage(this);
        } else {
            RxDialogChooseImage dialog = new RxDialogChooseImage(PayForAdActivity.this, RxDialogChooseImage.LayoutType.TITLE);
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        File file;
        switch (requestCode) {
            case RxPhotoTool.GET_IMAGE_BY_CAMERA:
                if (resultCode == RESULT_OK) {
                    // For the camera, the image path is taken from RxPhotoTool.imageUriFromCamera
                    // rather than from the result Intent.
                    file = new File(RxPhotoTool.getImageAbsolutePath(PayForAdActivity.this, RxPhotoTool.imageUriFromCamera));
                    compressAndUpload(file);
                }
                break;
            case RxPhotoTool.GET_IMAGE_FROM_PHONE:
                if (resultCode == RESULT_OK) {
                    // KitKat and later resolve the picked Uri with getFileFromUri, older releases
                    // with the legacy helper.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        file = AppUtils.getFileFromUri(PayForAdActivity.this, data.getData());
                    } else {
                        file = AppUtils.getFileFromUriLegacy(PayForAdActivity.this, data.getData());
                    }
                    compressAndUpload(file);
                }
                break;
        }
        // super runs for every request code, including the two handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showCompany(Company data) {
        // Stored for submitPayment as well as shown, since createAd sends these values.
        bank = data.getOrganization();
        receiverName = data.getName();
        account = data.getAccount();
        tv_receiver_name.setText(data.getName());
        tv_receiver_account.setText(data.getAccount());
        tv_bank.setText(data.getOrganization());
    }

    @Override
    public void showAd(boolean isFresh, MyAd myAd) {

    }

    @Override
    public void showPrices(int type, List<BsAdPrice> prices) {

    }

    @Override
    public void showPriceError(int errorCode, String errorMsg) {

    }

    @Override
    public void onCreateAdError(int errorCode, String errorMsg) {
        AppUtils.showToast(errorMsg);
    }

    @Override
    public void onCreateAdSuccess(String message) {
        // The returned message is shown as a toast. Then MyAdActivity opens and this screen closes.
        AppUtils.showToast(message);
        Intent intent = new Intent(this, MyAdActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onUploadError(int errorCode, String errorMsg) {
        AppUtils.showToast(errorMsg);
    }

    @Override
    public void onUploadSuccess(String path) {
        // The uploaded path is shown and recorded, and that path is what createAd later sends.
        showImage(path);
    }

    @Override
    public void showCompanyError(int errorCode, String errorMsg) {
        AppUtils.showToast(errorMsg);
    }

    @Override
    public void showLoading(String msg) {
        showProgress(msg);
    }

    @Override
    public void hideLoading() {
        dismissProgress();
    }

    @Override
    public void showAdError(int errorCode, String errorMsg) {

    }
}
