/*
 * Immutable pair of two strings, a bid and a master name, both set once in the constructor and
 * quoted in toString.
 */
package com.belrozo.videobox.confapp.bo.model;

import androidx.annotation.NonNull;

public class ZmBoStartRequestUIInfo {

    /**
     * Both fields are final and marked non-null; the annotations are checked by lint, not enforced
     * at run time.
     */
    @NonNull
    private final String bid;
    @NonNull
    private final String masterName;

    public ZmBoStartRequestUIInfo(@NonNull String bid, @NonNull String masterName) {
        this.bid = bid;
        this.masterName = masterName;
    }

    @NonNull
    public String getBid() {
        return bid;
    }

    @NonNull
    public String getMasterName() {
        return masterName;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmBoStartRequestUIInfo{" +
                "bid='" + bid + '\'' +
                ", masterName='" + masterName + '\'' +
                '}';
    }
}
