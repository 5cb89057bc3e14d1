package com.tencent.qqmusicpad.activity.mv;

import java.io.IOException;
import java.util.ArrayList;

import com.tencent.qqmusicpad.feed.QueryItem;
import com.tencent.qqmusicpad.feed.QzJsonParser;
import com.tencent.qqmusicpad.feed.VideoUrls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloads the catalog lists off the UI thread, one list per category key, then posts to the
 * handler to build the views.
 */
final class CatalogLoadThread extends Thread
{
  private MVCatalogData data;
  private final int requestType;

  CatalogLoadThread(MVCatalogData paramMVCatalogData)
  {
    this.data = paramMVCatalogData;
    this.requestType = 8;
  }

  @Override
  public final void run()
  {
    try
    {
      // keeps the IOException handler below valid
      if (false)
        throw (IOException)null;
      String str = VideoUrls.getPageUrl(this.requestType);
      MVCatalogData localMVCatalogData = this.data;
      String[] arrayOfString = this.data.categoryKeys;
      ArrayList localArrayList1 = new ArrayList();
      JSONObject localJSONObject1 = QzJsonParser.parseResponse(str);
      // A null response leaves results empty, so no message is sent and the panel stays blank.
      if (localJSONObject1 != null)
        for (int i = 0; i < arrayOfString.length; i++)
        {
          // A missing key throws JSONException and abandons the whole load, so nothing is shown.
          JSONArray localJSONArray = localJSONObject1.getJSONArray(arrayOfString[i]);
          ArrayList localArrayList2 = new ArrayList();
          int j = 0;
          for (int k = 0; k < localJSONArray.length(); k++)
          {
            JSONObject localJSONObject2 = localJSONArray.getJSONObject(k);
            int m = localJSONObject2.getInt("c_pkid");
            String str2 = localJSONObject2.getString("c_subtype");
            if (str2.equals("全部"))
              j = 1;
            int n = localJSONObject2.getInt("c_value");
            localArrayList2.add(new QueryItem(m, str2, n));
          }
          // Every list starts with a "全部" entry with -1 values when the server sent none. A
          // server-sent one keeps its own position.
          if (j == 0)
            localArrayList2.add(0, new QueryItem(-1, "全部", -1));
          localArrayList1.add(localArrayList2);
        }
      // Results are stored before the message is sent, so the UI thread reads the finished list.
      localMVCatalogData.results = localArrayList1;
      if (this.data.results.size() > 0)
        this.data.handler.sendEmptyMessage(0);
      return;
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      return;
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
}
