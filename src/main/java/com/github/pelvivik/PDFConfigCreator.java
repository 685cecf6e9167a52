/*
 * Builds PDFConfig instances for CREATOR, handing each Parcel to the protected PDFConfig(Parcel)
 * constructor, which same-package access allows.
 */
package com.github.pelvivik;

import android.os.Parcel;
import android.os.Parcelable;

final class PDFConfigCreator implements Parcelable.Creator<PDFConfig> {

  @Override public PDFConfig createFromParcel(Parcel parcel) {
    return new PDFConfig(parcel);
  }

  @Override public PDFConfig[] newArray(int size) {
    return new PDFConfig[size];
  }
}
