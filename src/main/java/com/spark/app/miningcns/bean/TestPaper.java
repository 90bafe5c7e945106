/*
 * Describes one test paper record with a grade, status, member and timestamps. It nests a Detail
 * that holds the paper's own id, title, total grade, limit time, number and reward. Both classes
 * implement Serializable, so a TestPaper and its Detail can be written out as one object graph.
 * Detail is a non-static inner class, so each Detail keeps a hidden reference to the TestPaper it
 * was created through.
 */
package com.spark.app.miningcns.bean;

import java.io.Serializable;

public class TestPaper implements Serializable {

    private String createTime;
    private int grade;
    /**
     * This id belongs to the record; the Detail in testPaper carries its own, separate id field.
     */
    private int id;
    private String member;
    private int status;
    /**
     * Null until setTestPaper is called, so getTestPaper returns null before then, and callers
     * reading Detail fields must check for it.
     */
    private Detail testPaper;
    private String updateTime;

    public String getCreateTime() {
        return createTime;
    }

    public int getGrade() {
        return grade;
    }

    public int getId() {
        return id;
    }

    public String getMember() {
        return member;
    }

    public int getStatus() {
        return status;
    }

    public Detail getTestPaper() {
        return testPaper;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTestPaper(Detail testPaper) {
        this.testPaper = testPaper;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Because this class is non-static, creating one needs an enclosing instance, as in outer.new
     * Detail(). Serializing a Detail also serializes that enclosing TestPaper, because it is
     * reachable through the hidden outer reference.
     */
    public class Detail implements Serializable {

        private int allGrade;
        private String createTime;
        private int id;
        /**
         * Kept as a raw int; nothing here converts or checks its unit.
         */
        private int limitTime;
        private int number;
        /**
         * Stored as a double, so a decimal reward is kept as a binary approximation.
         */
        private double reward;
        private String title;
        private String updateTime;

        public int getAllGrade() {
            return allGrade;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public int getLimitTime() {
            return limitTime;
        }

        public int getNumber() {
            return number;
        }

        public double getReward() {
            return reward;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setAllGrade(int allGrade) {
            this.allGrade = allGrade;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLimitTime(int limitTime) {
            this.limitTime = limitTime;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setReward(double reward) {
            this.reward = reward;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
