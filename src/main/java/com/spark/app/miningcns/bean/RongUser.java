/*
 * Holds one member's id, nickname, head portrait string, letters string and int relationship
 * status, with one getter and setter per field.
 */
package com.spark.app.miningcns.bean;

public class RongUser {
    private String headPortrait;
    /**
     * letters is stored exactly as given; nothing here derives it from nickName.
     */
    private String letters;
    private String memberId;
    private String nickName;
    /**
     * This int has no named values here, and it stays 0 until setRelationshipStatus is called.
     */
    private int relationshipStatus;

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getLetters() {
        return letters;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public int getRelationshipStatus() {
        return relationshipStatus;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRelationshipStatus(int relationshipStatus) {
        this.relationshipStatus = relationshipStatus;
    }
}
