/*
 * Carries a file path and page number across Android Parcels. With no setter, page stays 0 unless
 * it is read from a Parcel.
 */
package com.github.pelvivik;

import android.os.Parcel;
import android.os.Parcelable;

public class PDFConfig implements Parcelable {

  private String path;
  private int page;

  public PDFConfig() {
  }

  public String getPath() {
    return path;
  }

  public int getPage() {
    return page;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(path);
    parcel.writeInt(page);
  }

  public static final Parcelable.Creator<PDFConfig> CREATOR = new PDFConfigCreator();

  /**
   * Reads in the same order writeToParcel writes (path, then page), so the two must change
   * together.
   */
  protected PDFConfig(Parcel parcel) {
    path = parcel.readString();
    page = parcel.readInt();
  }

  public void setPath(String path) {
    this.path = path;
  }
}
