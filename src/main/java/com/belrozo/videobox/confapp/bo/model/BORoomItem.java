/*
 * Pairs a BOObject with a selection flag, and bases equality and hashing only on the BOObject, so
 * two items that differ only in their flag count as equal.
 */
package com.belrozo.videobox.confapp.bo.model;

import com.belrozo.videobox.confapp.bo.BOObject;

import java.util.Objects;

public class BORoomItem {
  private BOObject boObject;
  private boolean isSelect;

  public BOObject getBoObject() {
    return boObject;
  }

  public boolean isSelect() {
    return isSelect;
  }

  public void setBoObject(BOObject boObject) {
    this.boObject = boObject;
  }

  public void setSelect(boolean select) {
    isSelect = select;
  }

  public boolean equals(Object other){
    if (this == other)
      return true;
    if (!(other instanceof BORoomItem)) {
      return false;
    }

    BORoomItem that = (BORoomItem) other;
    // The result comes from BOObject's own equals, so matching depends on how that class defines
    // equality.
    return getBoObject().equals(that.getBoObject());
  }

  @Override
  public int hashCode() {
    // Hashes only the BOObject to stay consistent with equals; Objects.hash also accepts a null
    // BOObject.
    return Objects.hash(getBoObject());
  }
}
