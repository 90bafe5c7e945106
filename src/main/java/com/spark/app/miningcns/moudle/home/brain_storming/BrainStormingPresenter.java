/*
 * Sits between a BrainStormingView and BrainStormingRepository. Each public method shows a loading
 * message where needed and starts one repository request. When the request's callback fires, the
 * method passes the result or error to the view and then hides the loading message. The lifecycle
 * transformer given at construction is handed to every request, tying the work to the screen that
 * created the presenter. Results reach the view on the main thread because the repository observes
 * there.
 */
package com.spark.app.miningcns.moudle.home.brain_storming;

import com.spark.app.miningcns.bean.BrainStormingQuestion;
import com.spark.app.miningcns.bean.TestPaper;
import com.spark.app.miningcns.util.ResultCallback;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public class BrainStormingPresenter {

    private BrainStormingRepository repository;
    private BrainStormingContract.BrainStormingView view;
    /**
     * Built by the screen's bindToLifecycle and applied to every request.
     */
    private LifecycleTransformer lifecycleProvider;

    public BrainStormingPresenter(BrainStormingContract.BrainStormingView view, LifecycleTransformer lifecycleProvider) {
        this.view = view;
        this.lifecycleProvider = lifecycleProvider;
        repository = new BrainStormingRepository();
    }

    public void loadTestPapers() {
        // Nothing is requested when there is no view, so a callback never runs against a null
        // view.
        if (view != null) {
            view.showLoading("正在加载数据...");
            repository.fetchTestPapers(new ResultCallback<List<TestPaper>>() {
                @Override
                public void onError(int code, String msg) {
                    view.onTestPapersError(code, msg);
                    view.hideLoading();
                }

                @Override
                public void onSuccess(List<TestPaper> papers) {
                    // The view receives the data before hideLoading, so the list is filled while
                    // the progress message is still showing.
                    view.onTestPapersLoaded(papers);
                    view.hideLoading();
                }
            }, lifecycleProvider);
        }
    }

    /**
     * Banner loading shows no loading message, so it never calls hideLoading either.
     */
    public void loadBanners(int id) {
        if (view != null) {
            repository.fetchBannerImages(id, new ResultCallback<List<String>>() {
                @Override
                public void onError(int code, String msg) {
                    view.onBannerError(code, msg);
                }

                @Override
                public void onSuccess(List<String> images) {
                    view.onBannersLoaded(images);
                }
            }, lifecycleProvider);
        }
    }

    public void loadQuestions(long id) {
        if (view != null) {
            view.showLoading("正在加载数据...");
            repository.fetchQuestions(id, new ResultCallback<List<BrainStormingQuestion>>() {
                @Override
                public void onError(int code, String msg) {
                    view.onQuestionsError(code, msg);
                    view.hideLoading();
                }

                @Override
                public void onSuccess(List<BrainStormingQuestion> questions) {
                    view.onQuestionsLoaded(questions);
                    view.hideLoading();
                }
            }, lifecycleProvider);
        }
    }

    /**
     * Sends the paper id and the grade. On success the view receives the reward; on failure it
     * receives the code and message.
     */
    public void submitAnswers(long id, int grade) {
        if (view != null) {
            view.showLoading("正在提交数据...");
            repository.submitAnswers(id, grade, new ResultCallback<Double>() {
                @Override
                public void onSuccess(Double reward) {
                    view.onGradeReceived(reward);
                    view.hideLoading();
                }

                @Override
                public void onError(int code, String msg) {
                    view.onSubmitError(code, msg);
                    view.hideLoading();
                }
            }, lifecycleProvider);
        }
    }


}
