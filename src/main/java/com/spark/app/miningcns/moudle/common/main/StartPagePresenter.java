/*
 * Runs the launch-time checks for the main screen: a version query whose result goes to the view,
 * and a start-page load that downloads each listed picture before the start page opens. After
 * loadStartPage succeeds, downloadPictures takes the first remaining entry of startPage, removes
 * it, fetches and saves it, then adds the saved path to pictures. It calls itself until the list
 * is empty, and only then calls AppUtils.openStartPage with showStartPage. Downloads therefore run
 * one at a time in list order, and a failed download stops the chain with a toast. The view is
 * cast to Context for storage and navigation, so it must be one.
 */
package com.spark.app.miningcns.moudle.common.main;

import android.content.Context;
import android.text.TextUtils;

import com.spark.app.miningcns.bean.ShowStartPageBean;
import com.spark.app.miningcns.bean.StartPageBean;
import com.spark.app.miningcns.bean.Version;
import com.spark.app.miningcns.moudle.i.my_data.MyDataModel;
import com.spark.app.miningcns.util.AppUtils;
import com.spark.app.miningcns.util.ResultCallback;
import com.spark.app.miningcns.util.StorageUtil;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.rong.imageloader.utils.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class StartPagePresenter {
    /**
     * Receives every callback; checkVersion and loadStartPage do nothing when it is null.
     */
    private MainCallbacks.Listener view;
    private VersionModel versionModel;
    private MyDataModel myDataModel;
    private StartPageModel startPageModel;
    private LifecycleTransformer lifecycle;

    /**
     * Server reply whose data list is consumed from the front as pictures download, so it acts as
     * the queue of pending downloads.
     */
    private StartPageBean startPage;
    private ShowStartPageBean showStartPage = new ShowStartPageBean();
    /**
     * Saved pictures in download order; the same list object is set on showStartPage after each
     * success.
     */
    private List<ShowStartPageBean.DataBean> pictures = new ArrayList<>();


    public StartPagePresenter(MainCallbacks.Listener view, LifecycleTransformer lifecycle) {
        this.view = view;
        this.lifecycle = lifecycle;
        versionModel = new VersionModel();
        myDataModel = new MyDataModel();
        startPageModel = new StartPageModel();
    }

    /****************************************
     * app版本、开屏页  生命周期检查开始 *****
     ****************************************/
    public void checkVersion(int platform, final boolean showLatestHint) {
        if (view != null) {
            versionModel.requestVersion(platform, new ResultCallback<Version>() {
                @Override
                public void onSuccess(Version data) {
                    view.onVersionChecked(data, showLatestHint);
                }

                @Override
                public void onFailure(int code, String msg) {
                    view.onMessage(code, msg);
                }
            }, lifecycle);
        }
    }

    public void loadStartPage() {
        if (view != null) {
            startPageModel.loadStartPage(new ResultCallback<StartPageBean>() {

                @Override
                public void onSuccess(StartPageBean data) {
                    startPage = data;
                    // An empty data list ends here and the start page is not opened; otherwise the
                    // first download starts the chain.
                    if (startPage.getData().size() > 0) {
                        downloadPictures();
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    view.onMessage(code, msg);
                }
            }, lifecycle);
        }
    }

    private void downloadPictures() {
        // The head is read before it is removed, so dataBean still holds the entry whose link is
        // stored with the saved file.
        final StartPageBean.DataBean dataBean = startPage.getData().get(0);
        String url = dataBean.getPictureUrl();
        // 每次只取数据的第一个，下载完成后再取下一个，有点回调递归的意思。
        final String fileName = url.substring(url.lastIndexOf("/") + 1);
        // The entry is removed before the request starts, so the check in the subscriber sees only
        // entries not yet fetched.
        startPage.getData().remove(0);
        startPageModel.fetchPicture(url)
                .compose(lifecycle)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<ResponseBody, ShowStartPageBean.DataBean>() {
                    @Override
                    public ShowStartPageBean.DataBean apply(ResponseBody responseBody) throws Exception {
                        // map comes after observeOn, so this body, including the file write in
                        // saveFile, runs on the main thread. A failed save returns an empty
                        // DataBean with no path, which the subscriber treats as a failed download.
                        ShowStartPageBean.DataBean picturePath = new ShowStartPageBean.DataBean();
                        if (responseBody != null) {
                            L.d("收到的responseBody不为空！");
                            String fullPath = saveFile(responseBody, fileName);
                            if (!TextUtils.isEmpty(fullPath)) {
                                picturePath.setPath(fullPath);
                                // Pairs the local file with the entry's own getPathUrl link, which
                                // is separate from the picture URL used for the download.
                                picturePath.setPathUrl(dataBean.getPathUrl());
                            }
                        } else {
                            AppUtils.showToast("下载失败");
                        }
                        return picturePath;
                    }
                })
                .subscribe(new Consumer<ShowStartPageBean.DataBean>() {

                    @Override
                    public void accept(ShowStartPageBean.DataBean dataBean) throws Exception {
                        // A missing path means saveFile returned null or nothing was saved. The
                        // chain stops here with a toast and the start page is not opened.
                        if (dataBean != null && !TextUtils.isEmpty(dataBean.getPath())) {
                            pictures.add(dataBean);
                            showStartPage.setData(pictures);
                            // If entries remain, the next download starts; the last success opens
                            // the start page with every saved picture.
                            if (startPage.getData().size() > 0) {
                                downloadPictures();
                            } else {
                                AppUtils.openStartPage((Context) view, showStartPage);
                            }
                        } else {
                            AppUtils.showToast("下载失败");
                        }
                    }

                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network or HTTP error stops the chain as a failed save does.
                        AppUtils.showToast("下载失败");
                    }
                });
    }

    /**
     * Streams the body to the storage directory in 4096-byte chunks and returns the file's path,
     * or null if opening, reading or writing throws an IOException. The file name is appended to
     * the directory string without a separator being added.
     */
    private String saveFile(ResponseBody responseBody, String filename) {
        try {
            File outFile = new File(StorageUtil.getStorageDir((Context) view) + filename);
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                byte[] fileReader = new byte[4096];

                // Used only by the progress log lines below; for example, 2048 of 8192 bytes logs
                // 25.
                long fileSize = responseBody.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = responseBody.byteStream();
                outputStream = new FileOutputStream(outFile);

                while (true) {
                    int read = inputStream.read(fileReader);

                    // read returns -1 at the end of the stream, which is the only way out of the
                    // loop.
                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;
                    L.d("file download: " + fileSizeDownloaded * 100 / fileSize);
                    L.d("file download: " + fileSizeDownloaded + " of " + fileSize);
                }
                // The stream is flushed before the path is returned; the finally block still
                // closes both streams afterwards.
                outputStream.flush();
                return outFile.toString();

            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            // Catches IOException thrown by the closes in the finally block, so a failing close
            // turns even a completed write into a null result.
            return null;
        }
    }

}
