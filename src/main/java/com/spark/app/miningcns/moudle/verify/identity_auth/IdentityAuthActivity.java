/*
 * Collects a real-name identity submission: a name, an ID number and three ID photos (front, back,
 * hand-held). Tapping one of the three photo icons records the active slot in currentIconKey,
 * checks runtime permissions and opens an image chooser. The camera or gallery result arrives in
 * onActivityResult, is shrunk off the main thread in processImage and is handed to the presenter
 * as Base64. When the presenter reports the upload, onImageUploaded stores the returned key in
 * that slot's field and shows it. The commit button validates the inputs and sends the name, the
 * ID number and all three keys through the presenter.
 */
package com.spark.app.miningcns.moudle.verify.identity_auth;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.spark.app.miningcns.R;
import com.spark.app.miningcns.base.BaseActivity;
import com.spark.app.miningcns.bean.MyDataType;
import com.spark.app.miningcns.util.AppUtils;
import com.spark.app.miningcns.util.PermissionConfig;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.RxPhotoTool;
import com.vondear.rxtool.RxRegTool;
import com.vondear.rxui.view.dialog.RxDialogChooseImage;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import java.io.File;
import java.util.List;

public class IdentityAuthActivity extends BaseActivity implements IdentityAuthContract.IdentityAuthView {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etIdNumber)
    EditText etIdNumber;

    private IdentityAuthPresenter presenter;

    /**
     * Order matters: entries 0 to 2 are the tappable icons and 3 to 5 the matching previews, and
     * onImageUploaded hides entry n and fills entry n+3 for the same slot.
     */
    @BindViews({R.id.ivIconFace, R.id.ivIconBack, R.id.ivIconHold, R.id.ivIdFace, R.id.ivBack, R.id.ivHold})
    ImageView[] mImageViews;

    /**
     * Set by onClick before the permission check and read only when an upload result arrives, so a
     * tap on another icon before an earlier upload returns sends that result to the newer slot.
     */
    private String currentIconKey;          //用来标识哪个是当前正在上传/更换图片的ImageView
    /**
     * Each of these three holds the string the upload endpoint returned for that photo; it is used
     * both as Glide's load source and as the value submitted, and commit requires all three to
     * pass AppUtils.hasEmptyField.
     */
    private String faceImagePath;
    private String backImagePath;
    private String holdImagePath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identity_auth;
    }

    @Override
    protected void initData() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IdentityAuthActivity.this.finish();
            }
        });
    }

    @Override
    protected void initView() {
        // bindUntilEvent(DESTROY) is passed on to every network request, so those streams are cut
        // off when the activity is destroyed.
        presenter = new IdentityAuthPresenter(this, bindUntilEvent(ActivityEvent.DESTROY));

    }


    //处理图片（压缩
    private void processImage(final File file) {

    // Decoding and scaling run on an IO thread; the result is delivered on the main thread, where
    // progress is shown and the Base64 string goes to the presenter.
    io.reactivex.Observable.create(new ObservableOnSubscribe<Bitmap>() {
        @Override
        public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            // Each pass scales both sides by 0.8, cutting the pixel count to 64 percent, until it
            // is at most 480,000 (300 × 1600); for example 1000×1000 (1,000,000) becomes 800×800
            // (640,000) and then 640×640 (409,600), where the loop stops.
            while (bitmap.getHeight() * bitmap.getWidth() > 300 * 1600) {
                bitmap = RxImageTool.scale(bitmap, 0.8f, 0.8f);
            }
            // The shrunk bitmap is then re-encoded with a limit of 100 KB (102,400 bytes) passed
            // to RxImageTool.compressByQuality.
            bitmap = RxImageTool.compressByQuality(bitmap, 100 * 1024L);
            e.onNext(bitmap);
            e.onComplete();
        }
    })
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new Observer<Bitmap>() {

                private io.reactivex.disposables.Disposable disposable;


                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    // Kept so that the terminal callbacks can dispose of the subscription.
                    disposable = d;
                    // onSubscribe runs on the subscribing thread, here the main thread coming from
                    // onActivityResult, so showing the dialog from it is allowed.
                    showProgress("正在处理照片");
                }

                @Override
                public void onNext(Bitmap value) {
                    // The processing dialog is closed before the presenter opens its own upload
                    // loading dialog.
                    dismissProgress();
                    presenter.uploadImage(AppUtils.toBase64(value));
                }

                @Override
                public void onError(Throwable e) {
                    if (!disposable.isDisposed()) {
                        disposable.dispose();
                    }
                    dismissProgress();
                    AppUtils.showToast("");
                }

                @Override
                public void onComplete() {
                    if (!disposable.isDisposed()) {
                        disposable.dispose();
                    }
                }
            });


    }

    private void checkPermissions() {

        AndPermission.with(this).runtime()
                .permission(PermissionConfig.PERMISSIONS)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // onGranted receives the granted list; the chooser opens only when every
                        // permission in PermissionConfig.PERMISSIONS was granted.
                        if (data.size() == PermissionConfig.PERMISSIONS.length)
                            showChooseImageDialog();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {

                        // Each denied permission gets one toast. Both storage permissions map to
                        // the same text, so denying both shows it twice, and any permission not
                        // listed hits continue and shows nothing.
                        for (String s : data) {
                            switch (s) {
                                case Manifest.permission.CAMERA:
                                    s = "没有相机权限";
                                    break;
                                case Manifest.permission.READ_EXTERNAL_STORAGE:
                                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                    s = "没有存储权限";
                                    break;
                                default:
                                    continue;
                            }
                            AppUtils.showToast(s);
                        }
                    }
                })
                .start();
    }

    private void showChooseImageDialog() {
        // The chooser's camera and gallery results are handled in onActivityResult under
        // RxPhotoTool's request codes.
        RxDialogChooseImage dialogChooseImage = new RxDialogChooseImage(
                this, RxDialogChooseImage.LayoutType.TITLE);
        dialogChooseImage.show();
    }


    @Override
    public void onSubmitSuccess(String msg) {
        // Sets realNameAuth to 1 in preferences, then returns RESULT_OK to a caller that started
        // this screen for a result and closes.
        AppUtils.getPreferences().edit().putInt("realNameAuth", 1).apply();
        MyDataType.TRUE_NAME.setDesc("");
        AppUtils.showToast("已上传，请等待审核");
        setResult(RESULT_OK);
        finish();

    }

    @Override
    public void onSubmitError(int code, String error) {
        AppUtils.showToast("" + error);
    }

    @Override
    public void onUploadError(int code, String error) {
        AppUtils.showToast("" + error);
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
    public void onImageUploaded(String key) {

        // The result goes to the slot named when it arrives, and an unknown key changes nothing.
        // Each branch loads the key with disk caching off, using the slot's placeholder also as
        // the error image, then hides the tap icon so the preview shows; the hold slot reuses the
        // face placeholder.
        switch (currentIconKey) {
            case "ivIconFace":
                faceImagePath = key;
                Glide.with(this).load(faceImagePath).apply(new RequestOptions().placeholder(R.mipmap.ic_id_face)
                        .centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.mipmap.ic_id_face)).into(mImageViews[3]);
                mImageViews[0].setVisibility(View.GONE);
                break;
            case "ivIconBack":
                backImagePath = key;
                Glide.with(this).load(backImagePath).apply(new RequestOptions().placeholder(R.mipmap.ic_id_back)
                        .centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.mipmap.ic_id_back)).into(mImageViews[4]);
                mImageViews[1].setVisibility(View.GONE);
                break;
            case "ivIconHold":
                holdImagePath = key;
                Glide.with(this).load(holdImagePath).apply(new RequestOptions().placeholder(R.mipmap.ic_id_face)
                        .centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.mipmap.ic_id_face)).into(mImageViews[5]);
                mImageViews[2].setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        File file = null;

        switch (requestCode) {
            case RxPhotoTool.GET_IMAGE_BY_CAMERA:
                if (resultCode == RESULT_OK) {
                    // The camera path reads the file from RxPhotoTool.imageUriFromCamera, not from
                    // the returned intent.
                    file = new File(RxPhotoTool.getImageAbsolutePath(this, RxPhotoTool.imageUriFromCamera));
                    processImage(file);
                }
                break;
            case RxPhotoTool.GET_IMAGE_FROM_PHONE:
                if (resultCode == RESULT_OK) {

                    // KitKat and later resolve the intent's data URI with getFileFromUri, older
                    // versions with the legacy resolver.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                        file = AppUtils.getFileFromUri(this, data.getData());
                    } else {
                        file = AppUtils.getFileFromUriLegacy(this, data.getData());
                    }
                    processImage(file);
                }
                break;
            default:
                break;
        }


        // super is still called for every request code, after the photo handling.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * The three photo icons only choose a slot and start the permission check; the commit button
     * runs the validation.
     */
    @OnClick({R.id.btn_commit, R.id.ivIconFace, R.id.ivIconBack, R.id.ivIconHold})
    void onClick(View view) {
        String msg = "";
        switch (view.getId()) {
            case R.id.ivIconFace:
                currentIconKey = "ivIconFace";
                checkPermissions();
                break;
            case R.id.ivIconBack:
                currentIconKey = "ivIconBack";
                checkPermissions();
                break;
            case R.id.ivIconHold:
                currentIconKey = "ivIconHold";
                checkPermissions();
                break;
            default:
                break;
            case R.id.btn_commit:
                // Checks run in order: a non-empty name, then an 18-digit ID card check whose
                // failure text comes from RxRegTool.IDCardValidate, then all three photo keys. The
                // first failure is shown as a toast.
                String trueName = etName.getText().toString().trim();
                String idCode = etIdNumber.getText().toString().trim();
                if (AppUtils.isEmpty(trueName)) {
                    msg = "";
                } else {
                    if (!RxRegTool.isIDCard18(idCode)) {
                        msg = RxRegTool.IDCardValidate(idCode);
                    } else {
                        if (!AppUtils.hasEmptyField(faceImagePath, backImagePath, holdImagePath)) {
                            presenter.submitIdentity(trueName, idCode, faceImagePath, backImagePath, holdImagePath);
                            // Returns so that no toast is shown when the submission goes out.
                            return;
                        }
                        msg = "请上传全部所需照片";
                    }
                }
                AppUtils.showToast(msg);
                break;
        }



    }
}
