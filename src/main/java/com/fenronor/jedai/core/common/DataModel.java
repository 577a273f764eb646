/*
 * Contract for records that turn themselves into ContentValues for writing and reload their fields
 * from a Cursor row.
 */
package com.fenronor.jedai.core.common;

import android.content.ContentValues;
import android.database.Cursor;

public abstract interface DataModel {
  public abstract ContentValues toContentValues();
  
  public abstract void restore(Cursor cursor);
}
