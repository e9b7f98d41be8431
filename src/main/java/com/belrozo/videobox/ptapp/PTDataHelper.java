/*
 * Holds two pieces of app-wide state in one lazily created singleton. The first is a flag saying
 * whether old bookmark data may be upgraded, which is true until cleared. The second is a request
 * id, which is null until set.
 */
package com.belrozo.videobox.ptapp;

public class PTDataHelper {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance,
     * and the lock is taken only while the field is still null.
     */
    private volatile static PTDataHelper mInstance;
    /**
     * 是否可以升级旧的书签数据
     */
    private boolean canUpOldBookMarkData = true;

    public static PTDataHelper getInstance() {
        if (mInstance == null) {
            synchronized (PTDataHelper.class) {
                if (mInstance == null) {
                    mInstance = new PTDataHelper();
                }
            }
        }
        return mInstance;
    }

    public String getRequestID() {
        return requestID;
    }

    /**
     * 是否可以升级旧的书签数据
     */
    public boolean isCanUpOldBookMarkData() {
        return canUpOldBookMarkData;
    }

    public void setCanUpOldBookMarkData(boolean canUpOldBookMarkData) {
        this.canUpOldBookMarkData = canUpOldBookMarkData;
    }

    private String requestID = null;

    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }
}
