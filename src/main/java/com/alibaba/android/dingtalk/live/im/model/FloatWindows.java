/*
 * Gson-readable holder for a list of float window objects.
 */
package com.alibaba.android.dingtalk.live.im.model;

import com.alibaba.android.dingtalkim.base.model.FloatWindowObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class FloatWindows
  implements Serializable
{
  private static final long serialVersionUID = -2838967282877113007L;

  /**
   * With a Gson built to require Expose, only this field is read or written, under the JSON key
   * windows.
   */
  @Expose
  @SerializedName("windows")
  public List<FloatWindowObject> windows;
}
