/*
 * Shows the profile as a list whose rows follow MyDataType's order, and saves edits to it. Text
 * rows open an input dialog, the pay-password row and other rows open their own screens, and the
 * sex switch saves at once. The avatar row runs a permission check, an image pick, scaling and
 * upload, then a profile update with the returned URL. Every save goes through updateProfile,
 * which on success writes the new value onto the MyDataType constant itself, so those constants
 * are the shared state the rows show. Coming back from a sub-screen with RESULT_OK reloads the
 * member info, and every exit posts an event so IFragment refreshes.
 */
package com.spark.app.miningcns.moudle.i.my_data;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;

import com.spark.app.miningcns.R;
import com.spark.app.miningcns.adapter.MyDataAdapter;
import com.spark.app.miningcns.base.BaseActivity;
import com.spark.app.miningcns.bean.MyDataType;
import com.spark.app.miningcns.bean.rxbus_event.MainActivityEvent;
import com.spark.app.miningcns.moudle.common.browse.UploadPresenter;
import com.spark.app.miningcns.moudle.i.pay_pwd.ResetPaypwdActivity;
import com.spark.app.miningcns.moudle.i.pay_pwd.SetPaypwdActivity;
import com.spark.app.miningcns.util.AppUtils;
import com.spark.app.miningcns.util.PermissionConfig;
import com.spark.app.miningcns.util.ResultCallback;
import com.spark.app.miningcns.util.RxBus;
import com.spark.app.miningcns.util.UserInfoSaver;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.RxPhotoTool;
import com.vondear.rxui.view.dialog.RxDialogChooseImage;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的资料: one row per MyDataType. A row with a screen opens it; the avatar, the sex switch and the
 * rows no screen handles are saved here with the profile update.
 */
public class MyDataActivity extends BaseActivity implements MyDataContract.UploadCallback {

    /**
     * Request code shared by every sub-screen started from a row; only its RESULT_OK is acted on,
     * and it triggers a fresh member-info load.
     */
    private static final int REQUEST_EDIT = 1;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_my_data)
    RecyclerView rv_my_data;

    private MyDataAdapter adapter;
    private MyDataModel model;
    /**
     * Reports through this activity's UploadCallback methods, which end with onUploadFinished, the
     * only place the upload's progress is dismissed.
     */
    private UploadPresenter uploadPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_data;
    }

    @Override
    protected void initView() {
        model = new MyDataModel();
        uploadPresenter = new UploadPresenter(this, bindToLifecycle());
        rv_my_data.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new MyDataAdapter(new MyDataAdapter.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means man: checking the switch sends sex=1 and, on success, SEX's desc
                // becomes the R.string.man text; unchecking sends 0 with the woman text.
                String sex = getString(isChecked ? R.string.man : R.string.woman);
                // A rebind that only shows the saved value changes nothing.
                if (!sex.equals(MyDataType.SEX.getDesc())) {
                    updateProfile(MyDataType.SEX, "sex", isChecked ? "1" : "0", sex);
                }
            }
        });
        adapter.setItemClickListener(new MyDataAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
                // The position indexes MyDataType.values(), so the adapter's rows must stay in the
                // enum's declaration order or a click acts on the wrong row.
                onRowClick(MyDataType.values()[position]);
            }
        });
        rv_my_data.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Fetched on every open so the rows and the stored user match the server.
        loadMemberInfo();
    }

    private void onRowClick(MyDataType type) {
        switch (type) {
            // The avatar goes through permissions first; the picked image comes back in
            // onActivityResult.
            case TOU_XIANG:
                checkPermissions();
                break;
            case USER_NAME:
                // Each text row passes the server's field name, which becomes the only key of the
                // update.
                showInputDialog(type, "nickName");
                break;
            case HOBBY:
                showInputDialog(type, "hobby");
                break;
            case LOCATION:
                showInputDialog(type, "address");
                break;
            case LIKE_COLOR:
                showInputDialog(type, "colour");
                break;
            case PAY_PWD:
                // Without a pay password it is set, with one it is changed.
                boolean hasDealPassword = AppUtils.getPreferences().getBoolean("hasDealPassword", false);
                startActivityForResult(new Intent(this, hasDealPassword ? ResetPaypwdActivity.class : SetPaypwdActivity.class), REQUEST_EDIT);
                break;
            default:
                // Any other row opens the screen named by its type's action; RESULT_OK from it
                // triggers a reload.
                startActivityForResult(new Intent(type.getAction()), REQUEST_EDIT);
                break;
        }
    }

    /**
     * Rows from /app/uc/member-info, saved like the login reply so the stored user is current too.
     */
    private void loadMemberInfo() {
        model.getMemberInfo(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject info = new JSONObject(data);
                    // The stored token is copied into the reply so that saving it as the user
                    // record keeps the token.
                    info.put("token", AppUtils.getPreferences().getString("token", ""));
                    UserInfoSaver.saveUserInfo(info.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even when the reply could not be parsed, so the rows are still redrawn.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                AppUtils.showToast(msg);
            }
        }, bindToLifecycle());
    }

    private void showInputDialog(final MyDataType type, final String key) {
        final EditText editText = new EditText(this);
        editText.setSingleLine(true);
        // Prefilled with the current value; input that is empty after trimming is refused with a
        // toast and nothing is sent.
        editText.setText(type.getDesc());
        new AlertDialog.Builder(this)
                .setTitle(type.getName())
                .setView(editText)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String value = editText.getText().toString().trim();
                        if (AppUtils.isEmpty(value)) {
                            AppUtils.showToast("请输入" + type.getName());
                        } else {
                            // Text rows show exactly what was sent, so value and desc are the
                            // same.
                            updateProfile(type, key, value, value);
                        }
                    }
                })
                .show();
    }

    /**
     * Saves one profile value; on success the row shows desc (the avatar row its image).
     */
    private void updateProfile(final MyDataType type, String key, final String value, final String desc) {
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        // The progress is dismissed in both callbacks, so every call here must reach one of them.
        showProgress(null);
        model.updateProfile(params, new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                dismissProgress();
                // The avatar keeps its URL as the image and ignores desc (onImageUrl passes an
                // empty one); the avatar URL and the user name are also mirrored into preferences
                // for code that reads them there.
                if (type == MyDataType.TOU_XIANG) {
                    type.setImageUrl(value);
                    AppUtils.getPreferences().edit().putString("KEY_TOU_XIANG", value).apply();
                } else {
                    type.setDesc(desc);
                    if (type == MyDataType.USER_NAME) {
                        AppUtils.getPreferences().edit().putString("KEY_USER_NAME", value).apply();
                    }
                }
                AppUtils.showToast("修改成功");
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                dismissProgress();
                AppUtils.showToast("修改失败 " + msg);
                // Nothing was written to the constant on failure, so the redraw puts back the old
                // value; a flipped sex switch returns to its saved position.
                adapter.notifyDataSetChanged();
            }
        }, bindToLifecycle());
    }

    private void checkPermissions() {
        AndPermission.with(this)
                .runtime()
                .permission(PermissionConfig.PERMISSIONS)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // The chooser opens only when every requested permission was granted; a
                        // partial grant does nothing here.
                        if (permissions.size() == PermissionConfig.PERMISSIONS.length) {
                            // The chooser starts the camera or the gallery; its results arrive in
                            // onActivityResult under RxPhotoTool's request codes.
                            new RxDialogChooseImage(MyDataActivity.this, RxDialogChooseImage.LayoutType.TITLE).show();
                        }
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // One toast per denied permission, so denying both storage permissions
                        // shows the storage toast twice.
                        for (String permission : permissions) {
                            switch (permission) {
                                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                case Manifest.permission.READ_EXTERNAL_STORAGE:
                                    AppUtils.showToast("没有存储权限");
                                    break;
                                case Manifest.permission.CAMERA:
                                    AppUtils.showToast("没有相机权限");
                                    break;
                            }
                        }
                    }
                })
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Stays null unless a photo came back, so only the camera and gallery cases lead to an
        // upload.
        File file = null;
        switch (requestCode) {
            case REQUEST_EDIT:
                if (resultCode == RESULT_OK) {
                    adapter.notifyDataSetChanged();
                    loadMemberInfo();
                }
                break;
            case RxPhotoTool.GET_IMAGE_BY_CAMERA:
                if (resultCode == RESULT_OK) {
                    // The camera wrote to the Uri RxPhotoTool keeps in its static field, so the
                    // path comes from there rather than from data.
                    file = new File(RxPhotoTool.getImageAbsolutePath(this, RxPhotoTool.imageUriFromCamera));
                }
                break;
            case RxPhotoTool.GET_IMAGE_FROM_PHONE:
                if (resultCode == RESULT_OK) {
                    // KitKat and later get the content copied to a cache file; older releases ask
                    // the media store for its path first.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        file = AppUtils.getFileFromUri(this, data.getData());
                    } else {
                        file = AppUtils.getFileFromUriLegacy(this, data.getData());
                    }
                }
                break;
        }
        if (file != null) {
            // Scaled to 200 by 200 before being encoded as JPEG Base64, which keeps the upload
            // small; the URL arrives later in onImageUrl.
            Bitmap bitmap = RxImageTool.scale(BitmapFactory.decodeFile(file.getAbsolutePath()), 200, 200);
            uploadPresenter.upload(AppUtils.toBase64(bitmap));
        }
        // Called last so the parent still sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onUploadStart(String msg) {
        showProgress(msg);
    }

    @Override
    public void onUploadError(int code, String msg) {
        AppUtils.showToast("上传失败 " + msg);
    }

    @Override
    public void onUploadFinished() {
        dismissProgress();
    }

    @Override
    public void onImageUrl(String url) {
        // The uploaded image's URL becomes the headPortrait value; desc is unused for the avatar
        // row.
        updateProfile(MyDataType.TOU_XIANG, "headPortrait", url, "");
    }

    /**
     * Every way out, toolbar or back key, passes through finish, so the event is posted once per
     * exit.
     */
    @Override
    public void finish() {
        // IFragment reloads its header from the stored user.
        RxBus.getInstance().post(new MainActivityEvent(MyDataActivity.class.getSimpleName(), "IFragment"));
        super.finish();
    }
}
