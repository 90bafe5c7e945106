/*
 * Declares the callbacks a presenter uses to report results to a screen. Each request (papers,
 * questions, banners, answer submission) has one success and one failure method, and showing and
 * hiding the loading message comes from LoadingView. A screen that never makes a given request
 * leaves that pair empty.
 */
package com.spark.app.miningcns.moudle.home.brain_storming;

import com.spark.app.miningcns.base.LoadingView;
import com.spark.app.miningcns.bean.BrainStormingQuestion;
import com.spark.app.miningcns.bean.TestPaper;

import java.util.List;

public interface BrainStormingContract {

    interface BrainStormingView extends LoadingView {
        void onTestPapersLoaded(List<TestPaper> papers);
        void onTestPapersError(int code,String msg);
        void onQuestionsLoaded(List<BrainStormingQuestion> questions);
        void onQuestionsError(int code,String msg);
        void onBannersLoaded(List<String> images);
        void onBannerError(int code,String msg);
        void onSubmitError(int code,String msg);
        /**
         * Receives the reward the server returns for a submitted grade.
         */
        void onGradeReceived(Double reward);
    }
}
