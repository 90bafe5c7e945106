/*
 * A plain holder for one question: Gson fills the text, the four option strings and answer, and
 * the client later stores the user's pick in selectAnswer.
 */
package com.spark.app.miningcns.bean;

/**
 * One question of a test paper with four options. answer is the right letter (A-D) from the
 * server; selectAnswer is the letter the user picked and is kept only on the client.
 */
public class BrainStormingQuestion {

    private String content;
    private String option1;
    private String option2;
    private String option3;
    private String option4;
    private String answer;
    /**
     * Stays null until the user picks, so a call like selectAnswer.equals(answer) throws
     * NullPointerException before then.
     */
    private String selectAnswer;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOption1() {
        return option1;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public String getOption2() {
        return option2;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public String getOption3() {
        return option3;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public String getOption4() {
        return option4;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getSelectAnswer() {
        return selectAnswer;
    }

    public void setSelectAnswer(String selectAnswer) {
        this.selectAnswer = selectAnswer;
    }
}
