/*
 * Security-question request used for both bindsecret and verifysecret. The type field set on the
 * base tells the two apart, and the request carries uid, question and answer.
 */
package com.example.xykjsdk.domain.httpmodel;

/**
 * 绑定/验证保密问题（bindsecret、verifysecret）请求参数.
 */
public class BindsecretModel extends BaseModel {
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
