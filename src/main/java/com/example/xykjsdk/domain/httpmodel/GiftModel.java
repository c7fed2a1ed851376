/*
 * Claim-gift (card) request: the shared signed fields plus uid, gid, the card number and the pay
 * password. Each is a plain string set on its own, and nothing checks that any is present.
 */
package com.example.xykjsdk.domain.httpmodel;

/**
 * 领取礼包（card）请求参数.
 */
public class GiftModel extends BaseModel {
    private String uid;
    private String gid;
    private String cardnumber;
    private String paypassword;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setCardnumber(String cardnumber) {
        this.cardnumber = cardnumber;
    }

    public void setPaypassword(String paypassword) {
        this.paypassword = paypassword;
    }
}
