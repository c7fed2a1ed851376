/*
 * Reset-security-question request: the shared signed fields plus uid and a new question with its
 * answer, the same shape as BindsecretModel.
 */
package com.example.xykjsdk.domain.httpmodel;

/**
 * 重置保密问题（resetsecret）请求参数.
 */
public class ResetsecretModel extends BaseModel {
    private String uid;
    private String question;
    private String answer;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
