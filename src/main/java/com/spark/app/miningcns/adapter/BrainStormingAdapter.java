/*
 * Binds each TestPaper to a quiz card showing title, time limit, question count, full score and
 * CNS reward. A button on the card opens AnswerQuestionsActivity through the activity passed to
 * the constructor, and its label and enabled state depend on the paper's status.
 */
package com.spark.app.miningcns.adapter;

import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.spark.app.miningcns.R;
import com.spark.app.miningcns.bean.TestPaper;
import com.spark.app.miningcns.moudle.home.brain_storming.AnswerQuestionsActivity;
import com.spark.app.miningcns.moudle.home.brain_storming.BrainStormingActivity;

/**
 * 功能描述 ：头脑风暴列表
 */

public class BrainStormingAdapter extends BaseQuickAdapter {
    /**
     * May be null. In that case button taps do nothing.
     */
    private BrainStormingActivity activity;

    public BrainStormingAdapter(BrainStormingActivity activity) {

        super(R.layout.adapter_brain_storming);
        this.activity = activity;
    }

    protected void bindPaper(BaseViewHolder holder, final TestPaper testPaper) {
        // For example, limitTime 10 and reward 5 display as "10 mins" and "5 CNS".
        holder.setText(R.id.tv_title, testPaper.getTestPaper().getTitle())
                .setText(R.id.tv_time_limit, testPaper.getTestPaper().getLimitTime() + " mins")
                .setText(R.id.tv_num, testPaper.getTestPaper().getNumber() + "题")
                .setText(R.id.tv_best_score, "满分" + testPaper.getTestPaper().getAllGrade())
                .setText(R.id.tv_reward, testPaper.getTestPaper().getReward() + " " + "CNS");
        int status = testPaper.getStatus();
        Button view = holder.getView(R.id.btn_answer);
        // Re-enabled on every bind, because a recycled button may still be disabled from a
        // completed paper. Only status 2 disables it again, so finished papers cannot be reopened.
        // A status outside 0 to 2 keeps the previous row's label.
        view.setEnabled(true);
        switch (status) {
            case 0:
                view.setText("开始答题");
                break;
            case 1:
                view.setText("答题中");
                break;
            case 2:
                view.setEnabled(false);
                view.setText("已完成");
                break;
        }
        // A new listener is set on each bind and replaces the old one, so a tap always opens the
        // paper currently bound to this row.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(activity != null){
                    AnswerQuestionsActivity.start(activity, testPaper);
                }
            }
        });

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindPaper(helper, (TestPaper) item);
    }
}
