/*
 * Runs one timed quiz. initView reads the TestPaper passed by start and asks
 * BrainStormingPresenter for its questions. When they arrive, onQuestionsLoaded fills a ViewPager
 * with them and starts a countdown that ticks once per second. The user moves through the
 * questions with the previous and next buttons. The commit button or the back key asks for
 * confirmation before calling submitPaper, while the countdown reaching zero submits without
 * asking. submitPaper sends the grade from calculateGrade, and the presenter answers through
 * onGradeReceived, which stops the countdown and shows a reward dialog; closing that dialog
 * finishes the activity. The timeUp flag is shared by the countdown, the grade callback and
 * onBackPressed, and decides whether back leaves directly or asks first.
 */
package com.spark.app.miningcns.moudle.home.brain_storming;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.spark.app.miningcns.R;
import com.spark.app.miningcns.adapter.QuestionPagerAdapter;
import com.spark.app.miningcns.adapter.banner.CommonBannerHolder;
import com.spark.app.miningcns.base.BaseActivity;
import com.spark.app.miningcns.bean.BrainStormingQuestion;
import com.spark.app.miningcns.bean.CommonBannerBean;
import com.spark.app.miningcns.bean.TestPaper;
import com.spark.app.miningcns.bean.rxbus_event.MainActivityEvent;
import com.spark.app.miningcns.util.AppUtils;
import com.spark.app.miningcns.util.RxBus;
import com.spark.app.miningcns.view.EndAnswerDialog;
import com.spark.app.miningcns.view.GradeDialog;
import com.spark.app.miningcns.view.mzbanner.MZBannerView;
import com.spark.app.miningcns.view.mzbanner.holder.BannerHolderCreator;
import com.spark.app.miningcns.view.mzbanner.holder.BannerViewHolder;
import com.vondear.rxtool.RxTimeTool;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AnswerQuestionsActivity extends BaseActivity implements BrainStormingContract.BrainStormingView {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.tv_time_limit)
    TextView tv_time_limit;

    @BindView(R.id.tv_progress)
    TextView tv_progress;

    @BindView(R.id.banner)
    MZBannerView banner;

    /**
     * Becomes true when the countdown reaches zero or a grade comes back. While it is false, the
     * back key asks to submit instead of leaving.
     */
    private boolean timeUp = false;
    /**
     * Handle on the countdown subscription, kept so that onGradeReceived, onDestroy and the
     * observer's own end callbacks can stop it.
     */
    private Disposable countdownDisposable;
    private QuestionPagerAdapter pagerAdapter;
    private TestPaper testPaper;
    private BrainStormingPresenter presenter;


    /**
     * Takes a 1-based position, so with 5 questions the first page shows "1/5". It reads
     * pagerAdapter, so it only works after initViewPager has run.
     */
    private void updateProgress(int position) {
        tv_progress.setText(position + "/" + pagerAdapter.getCount());
    }

    /**
     * Puts the paper under the "testPaper" key that initView reads back with getSerializableExtra.
     * Both sides must use the same key and the same extra type.
     */
    public static void start(Context context, TestPaper paper) {
        Intent starter = new Intent(context, AnswerQuestionsActivity.class);
        starter.putExtra("testPaper", paper);
        context.startActivity(starter);
    }


    /**
     * Shows the locally computed grade together with the server's reward. The OK button calls
     * cancel, and the cancel listener finishes the activity, so both OK and dismissing the dialog
     * leave the quiz.
     */
    private void showGradeDialog(Double reward) {
        final GradeDialog gradeDialog = new GradeDialog(this);
        gradeDialog.setGrade(calculateGrade());
        gradeDialog.setReward(reward);
        gradeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        gradeDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gradeDialog.cancel();
            }
        });
        gradeDialog.show();
    }

    /**
     * Builds the adapter from the loaded questions and keeps the progress text in step with the
     * selected page. onPageSelected gives a 0-based index, hence the +1.
     */
    private void initViewPager(List<BrainStormingQuestion> questions) {
        pagerAdapter = new QuestionPagerAdapter(questions, this);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateProgress(position + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeps one page on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(1);
        // No page-selected event fires for the first page, so the counter is set to 1 here.
        updateProgress(1);
    }

    /**
     * Fills the banner with three pages that all use the same bundled drawable rather than loaded
     * images.
     */
    private void initBanner() {
        List<CommonBannerBean> beans = new ArrayList<>();
        CommonBannerBean bean;
        for (int i = 0; i < 3; i++) {
            bean = new CommonBannerBean();
            bean.setRes(R.mipmap.image_ad_default2);
            beans.add(bean);
        }
        banner.setPages(beans, new BannerHolderCreator() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new CommonBannerHolder();
            }
        });
    }


    /**
     * Counts down the paper's limit, which is given in minutes. interval emits 0, 1, 2, … once per
     * second, starting at once, and take(limit+1) stops after the value equal to the limit. For a
     * 2-minute limit, limitSeconds is 120: ticks 0..120 show 120 s down to 0 s remaining, and tick
     * 120 locks the pager and submits.
     */
    private void startCountdown() {
        final int limitSeconds = testPaper.getTestPaper().getLimitTime() * 60;
        Observable.interval(0, 1, TimeUnit.SECONDS).
                take(limitSeconds + 1).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Stored before the first tick so the subscription can be stopped from outside the
                // observer.
                countdownDisposable = d;
            }

            @Override
            public void onNext(Long elapsedSeconds) {
                if (elapsedSeconds <= limitSeconds) {
                    // The remaining seconds are turned into milliseconds before formatting.
                    tv_time_limit.setText(RxTimeTool.formatTime((limitSeconds - elapsedSeconds) * 1000));
                    if (elapsedSeconds == limitSeconds) {
                        // time is up: lock the pager and submit the paper
                        timeUp = true;
                        mViewPager.setFocusable(false);
                        mViewPager.setFocusableInTouchMode(false);
                        // Submits without the confirmation dialog. The stream completes right
                        // after this last tick.
                        submitPaper();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                    countdownDisposable.dispose();
                }
            }

            @Override
            public void onComplete() {
                if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                    countdownDisposable.dispose();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer_questions;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        testPaper = (TestPaper) getIntent().getSerializableExtra("testPaper");
        // bindToLifecycle ties every request the presenter makes to this activity's lifecycle.
        presenter = new BrainStormingPresenter(this, bindToLifecycle());
        if (testPaper != null) {
            //加载题目列表
            presenter.loadQuestions(testPaper.getTestPaper().getId());
        } else {
            // A missing extra finishes the activity. finish does not return early, so the banner
            // below is still set up.
            finish();
        }

        initBanner();

    }


    @Override
    public void showLoading(String message) {
        showProgress(message);
    }

    @Override
    public void hideLoading() {
        dismissProgress();
    }

    @Override
    public void onTestPapersLoaded(List<TestPaper> papers) {

    }

    @Override
    public void onTestPapersError(int code, String msg) {

    }

    @Override
    public void onQuestionsLoaded(List<BrainStormingQuestion> questions) {
        // The countdown starts only after the questions are shown, so loading time does not count
        // against the limit.
        initViewPager(questions);
        startCountdown();
    }

    @Override
    public void onQuestionsError(int code, String msg) {
        // A failed load shows the message and leaves, since there is nothing to answer.
        AppUtils.showToast(msg);
        finish();
    }

    @Override
    public void onBannersLoaded(List<String> images) {

    }

    @Override
    public void onBannerError(int code, String msg) {

    }

    /**
     * Asks for confirmation. Only onConfirm submits, so closing the dialog any other way keeps the
     * quiz running.
     */
    private void showEndDialog() {
        new EndAnswerDialog(this) {
            @Override
            public void onConfirm() {
                submitPaper();
            }
        }.show();
    }

    private void submitPaper() {
        // Sends the paper id with the grade computed on the device. The reward comes back through
        // onGradeReceived, and a failure through onSubmitError.
        presenter.submitAnswers(testPaper.getTestPaper().getId(), calculateGrade());
    }

    //计算分数
    private int calculateGrade() {
        // Relies on the pagerAdapter built in initViewPager, so it only means something once the
        // questions have loaded. With no questions it returns 0 instead of dividing by zero.
        int count = pagerAdapter.getCount();
        if (count == 0) {
            return 0;
        }
        int grade = 0;
        // Each correct question adds the paper's whole grade, and the sum is divided by the
        // question count only at the end. With a total of 100, 3 questions and 2 right, grade is
        // 200, and 200 / 3 gives 66 because integer division drops the remainder.
        int fullGrade = testPaper.getTestPaper().getAllGrade();

        List<BrainStormingQuestion> questions = pagerAdapter.getQuestions();
        String selectAnswer;
        for (BrainStormingQuestion question : questions) {
            // An unanswered question is compared as an empty string, so it only counts as right if
            // the stored answer is empty too.
            if (AppUtils.isEmpty(question.getSelectAnswer())) {
                selectAnswer = "";
            } else {
                selectAnswer = question.getSelectAnswer();
            }
            if (question.getAnswer().equals(selectAnswer)) {
                grade += fullGrade;
            }
        }
        // divided once at the end, so all answers right give the full grade
        return grade / count;
    }

    @Override
    public void onBackPressed() {
        //考试结束之后才允许退单
        if (!timeUp) {
            // Until time is up or a grade has arrived, back opens the submit confirmation instead
            // of leaving.
            showEndDialog();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.btn_commit, R.id.btn_previous, R.id.btn_next})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                showEndDialog();
                break;
            case R.id.btn_previous:
                // ViewPager clamps the target index, so previous on the first page and next on the
                // last page leave the pager where it is.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
                break;
            case R.id.btn_next:
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                break;
        }
    }

    @Override
    public void onSubmitError(int code, String msg) {
        // The quiz stays open and timeUp is not changed, so the commit button can be pressed
        // again.
        AppUtils.showToast("提交失败");
    }

    @Override
    public void onGradeReceived(Double reward) {
        //收到后台返回的分数
        timeUp = true;
        // Stops the countdown so that reaching zero later cannot submit a second time.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        // Posts an event on the app-wide RxBus carrying this class's simple name and
        // "HomeFragment", before the dialog appears.
        RxBus.getInstance().post(new MainActivityEvent(AnswerQuestionsActivity.class.getSimpleName(), "HomeFragment"));
        showGradeDialog(reward);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that no tick touches the views after the activity is gone.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }
}
