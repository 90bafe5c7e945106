/*
 * A dialog that shows a grade and a reward and cannot be dismissed by touching outside it. The
 * caller supplies the ok button's behaviour through setOkListener. The setters rely on the views
 * bound in the constructor.
 */
package com.spark.app.miningcns.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.spark.app.miningcns.R;
import com.spark.app.miningcns.util.AppUtils;
import com.vondear.rxui.view.dialog.RxDialog;


public class GradeDialog extends RxDialog {

    @BindView(R.id.tv_garde)
    TextView tv_garde;
    @BindView(R.id.tv_reward)
    TextView tv_reward;
    @BindView(R.id.btn_ok)
    Button btn_ok;

    public GradeDialog(Context context) {

        super(context);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_grade, null);
        setContentView(view);
        ButterKnife.bind(this, view);

        // Only outside touches are disabled; the dialog otherwise keeps its default cancel
        // behaviour.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Formatting is left to AppUtils.formatNumber.
     */
    public void setReward(Double reward) {
        tv_reward.setText(AppUtils.formatNumber(reward));
    }

    public void setGrade(int grade) {

        tv_garde.setText(String.valueOf(grade));
    }
    public void setOkListener(View.OnClickListener listener){
        // Replaces any earlier listener; without one, the button does nothing.
        btn_ok.setOnClickListener(listener);
    }

}
