/*
 * Serializable record of a user's GUID and an integer action type, both set once by the
 * constructor and only read afterwards.
 */
package com.belrozo.videobox.confapp.bo.model;

import java.io.Serializable;

public class BOUpdatedUser implements Serializable {
  private static final long serialVersionUID = 1L;

  private String mUserGUID;
  private int mActionType;


  public BOUpdatedUser(String mUserGUID, int mActionType) {
    this.mUserGUID = mUserGUID;
    this.mActionType = mActionType;
  }

  public int getActionType() {
    return mActionType;
  }

  public String getUserGUID() {
    return mUserGUID;
  }
}
