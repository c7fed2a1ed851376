/*
 * Record for one gift pack; GiftListAdapter reads pack_name and pack_introduce directly, and the
 * getters expose id, integral and vip.
 */
package com.example.xykjsdk.domain.base;

/**
 * 礼包（giftlist 接口的一项）.
 */
public class GiftList {
    public String pack_id;
    public String pack_name;
    public String pack_introduce;
    public String pack_integral;
    public String pack_vip;

    public String getPack_id() {
        return pack_id;
    }

    public String getPack_vip() {
        return pack_vip;
    }

    public String getPack_integral() {
        return pack_integral;
    }
}
