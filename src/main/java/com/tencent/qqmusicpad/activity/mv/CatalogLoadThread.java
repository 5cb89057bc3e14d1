/*
 * Fetches the catalog page off the main thread and turns each JSON array named in the shared
 * data's categoryKeys into a list of QueryItem, one list per key, in key order. It posts message 0
 * to the data's handler only when at least one list was built, and the handler then binds the
 * lists into the view.
 */
package com.tencent.qqmusicpad.activity.mv;

import java.io.IOException;
import java.util.ArrayList;

import com.tencent.qqmusicpad.feed.QueryItem;
import com.tencent.qqmusicpad.feed.QzJsonParser;
import com.tencent.qqmusicpad.feed.VideoUrls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CatalogLoadThread extends Thread
{
  private MVCatalogData data;
  private final int requestType;

  CatalogLoadThread(MVCatalogData data)
  {
    this.data = data;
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
      String url = VideoUrls.getPageUrl(this.requestType);
      String[] keys = this.data.categoryKeys;
      ArrayList catalogs = new ArrayList();
      JSONObject response = QzJsonParser.parseResponse(url);
      // With a null response, results becomes an empty list and nothing is posted.
      if (response != null)
        for (int i = 0; i < keys.length; i++)
        {
          JSONArray items = response.getJSONArray(keys[i]);
          ArrayList catalog = new ArrayList();
          int hasAll = 0;
          for (int k = 0; k < items.length(); k++)
          {
            JSONObject item = items.getJSONObject(k);
            int id = item.getInt("c_pkid");
            String name = item.getString("c_subtype");
            if (name.equals("全部"))
              hasAll = 1;
            int value = item.getInt("c_value");
            catalog.add(new QueryItem(id, name, value));
          }
          // Adds a -1 entry with that name at the front when the server sent none; -1 is also the
          // value the activity uses for its first load.
          if (hasAll == 0)
            catalog.add(0, new QueryItem(-1, "全部", -1));
          catalogs.add(catalog);
        }
      this.data.results = catalogs;
      if (this.data.results.size() > 0)
        this.data.handler.sendEmptyMessage(0);
      return;
    }
    catch (IOException e)
    {
      e.printStackTrace();
      return;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
}
