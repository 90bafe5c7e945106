/*
 * Pages through brainstorming questions, one page per question with four radio options.
 * instantiateItem builds and fills a page for each position, and destroyItem removes it. Each page
 * restores the question's saved answer and writes any new choice back to that same
 * BrainStormingQuestion object. The list returned by getQuestions therefore holds the user's
 * answers.
 */
package com.spark.app.miningcns.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.spark.app.miningcns.R;
import com.spark.app.miningcns.bean.BrainStormingQuestion;
import com.spark.app.miningcns.util.AppUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 问题分页的
 */
public class QuestionPagerAdapter extends PagerAdapter {
    private List<BrainStormingQuestion> questions;
    private Context context;
    private LinkedList<View> viewCache = new LinkedList<>();

    public QuestionPagerAdapter(List<BrainStormingQuestion> questions, Context context) {
        this.questions = questions;
        this.context = context;
    }

    public List<BrainStormingQuestion> getQuestions() {
        return questions;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object passed in is the page view that instantiateItem returned, so removing it from
        // the container tears down the page.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // A page is identified by the view itself, because instantiateItem returns the inflated
        // view as its key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without a parent; the full-size layout params are given when the view is added
        // below.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_answer_question, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        RadioGroup rg_answer = view.findViewById(R.id.rg_answer);
        RadioButton rb_a = view.findViewById(R.id.rb_a);
        RadioButton rb_b = view.findViewById(R.id.rb_b);
        RadioButton rb_c = view.findViewById(R.id.rb_c);
        RadioButton rb_d = view.findViewById(R.id.rb_d);
        final BrainStormingQuestion item = questions.get(position);
        tv_title.setText(item.getContent());
        rb_a.setText(item.getOption1());
        rb_b.setText(item.getOption2());
        rb_c.setText(item.getOption3());
        rb_d.setText(item.getOption4());
        // A missing or empty answer becomes "", so the equals checks below never run on null.
        final String selectAnswer = AppUtils.isEmpty(item.getSelectAnswer()) ? "" : item.getSelectAnswer();
        // Registered before the setChecked calls, so restoring a saved answer fires it and writes
        // the same letter back to the item.
        rg_answer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id, such as -1 when the group is cleared, leaves the saved answer as
                // it was.
                switch (checkedId) {
                    case R.id.rb_a:
                        item.setSelectAnswer("A");
                        break;
                    case R.id.rb_b:
                        item.setSelectAnswer("B");
                        break;
                    case R.id.rb_c:
                        item.setSelectAnswer("C");
                        break;
                    case R.id.rb_d:
                        item.setSelectAnswer("D");
                        break;
                }
            }
        });
        // Exactly the saved letter is checked. For example, "C" checks only rb_c, and with no
        // saved answer all four stay unchecked.
        rb_a.setChecked(selectAnswer.equals("A"));
        rb_b.setChecked(selectAnswer.equals("B"));
        rb_c.setChecked(selectAnswer.equals("C"));
        rb_d.setChecked(selectAnswer.equals("D"));
        // Added at match-parent size, so each page fills the pager.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }
}
