package com.spark.app.miningcns.moudle.i.bind;

public interface BindContract {

    /**
     * Callbacks shared by the email and phone bind screens; each screen leaves a different set of
     * them empty.
     */
    interface BindView2{

        void showError(int code, String msg);

        void hideError(int code, String msg);

        void onCodeSent(String msg);

        void onCodeError(int code, String msg);

        void hideCodeSent(String msg);

        void onBindSuccess(String msg);

    }

}
