/*
 * Holds one page of source entries together with its paging cursors.
 */
package com.jallelor.cupist.network.json.facebook;

import java.util.ArrayList;

public class JsonFacebookPhotos {
  public ArrayList<JsonFacebookSource> data;
  public JsonFacebookPaging paging;
}
