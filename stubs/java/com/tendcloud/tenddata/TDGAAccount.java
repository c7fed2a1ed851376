/*
 * Stand-in for TalkingData's game analytics account (com.tendcloud.tenddata, not served by any
 * package registry): an analytics service, so each call is only logged.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

/** The player's analytics account; each setting is logged under the tag "TalkingData". */
public class TDGAAccount {

    public enum AccountType { REGISTERED }

    public enum Gender { UNKNOW }

    private static TDGAAccount current;

    private final String accountId;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    /** Makes the account with this id the current one. */
    public static TDGAAccount setAccount(String accountId) {
        Log.i("TalkingData", "setAccount " + accountId);
        current = new TDGAAccount(accountId);
        return current;
    }

    /** The current account; an account without id until setAccount is called. */
    public static TDGAAccount getTDGAccount(Context context) {
        if (current == null) {
            current = new TDGAAccount(null);
        }
        return current;
    }

    public void setAccountType(AccountType type) {
        Log.i("TalkingData", accountId + " accountType " + type);
    }

    public void setLevel(int level) {
        Log.i("TalkingData", accountId + " level " + level);
    }

    public void setGameServer(String gameServer) {
        Log.i("TalkingData", accountId + " gameServer " + gameServer);
    }

    public void setAccountName(String accountName) {
        Log.i("TalkingData", accountId + " accountName " + accountName);
    }

    public void setGender(Gender gender) {
        Log.i("TalkingData", accountId + " gender " + gender);
    }
}
