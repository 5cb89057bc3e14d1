package com.tencent.qqmusicpad.feed;

import a.a.a.g;
import a.a.n;
import a.a.q;
import a.a.r;

import android.content.Context;
import android.provider.Settings;

import com.tencent.qqmusicpadhd.GlobalConfig;
import com.tencent.util.NetworkUtil;
import com.tencent.util.StringEncoder;
import com.tencent.util.TimeFormatter;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public final class XmlRequests
{
  public static n buildBaseRequest(Context context, String cid)
  {
    n root = new n("root");
    root.a((q) createTextElement("uid", GlobalConfig.appName));
    root.a((q) createTextElement("sid", GlobalConfig.appPath));
    root.a((q) createTextElement("v", "71"));
    root.a((q) createTextElement("cid", cid));
    
    root.a((q) createTextElement("cv", TimeFormatter.getVersionName(context)));
    root.a((q) createTextElement("ct", "3"));
    root.a((q) createTextElement("chid", ""));
    root.a((q) createTextElement("udid", Settings.System.getString(context.getContentResolver(), "android_id")));
    
    return root;
  }
  
  public static n createTextElement(String name, String text)
  {
    n element = new n(name);
    return element.a(text);
  }
  
  public static String toXmlString(n root)
  {
    r document = new r(root);
    
    g outputter = new g();
    StringWriter writer = new StringWriter();
    try
    {
      outputter.a(document, writer);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return writer.toString() + "</xml>";
  }
  
  public static String buildSignedRequest(Context context, String cid, n item)
  {
    if (!NetworkUtil.fetchUserId(context)) {
      return null;
    }
    n root = buildBaseRequest(context, cid);
    root.a((q) item);
    
    return toXmlString(root);
  }
  
  public static String buildRequest(Context context, String cid, List params)
  {
    if (!NetworkUtil.fetchUserId(context)) {
      return null;
    }
    n root = buildBaseRequest(context, cid);
    for (int i = 0; i < params.size(); i++)
    {
      n element = createTextElement(((KeyValue)params.get(i)).key, ((KeyValue)params.get(i)).value);
      root.a((q) element);
    }
    return toXmlString(root);
  }
  
  public static String buildMusicRequest(Context context, String music, String sin)
  {
    List params = new ArrayList();
    params.add(new KeyValue("sin", sin));
    params.add(new KeyValue("ein", "0"));
    params.add(new KeyValue("music", StringEncoder.encode(music)));
    
    return buildRequest(context, "110", params);
  }
  
  public static String buildItemRequest(Context context, String gl, String info1, String info2, String info3)
  {
    n item = new n("item");
    item.a((q) createTextElement("gt", "0"));
    item.a((q) createTextElement("gl", gl));
    item.a((q) createTextElement("info1", StringEncoder.encode(info1)));
    item.a((q) createTextElement("info2", StringEncoder.encode(info2)));
    item.a((q) createTextElement("info3", StringEncoder.encode(info3)));
    
    return buildSignedRequest(context, "226", item);
  }
  
  public static String buildTestRequest(String gl, String music, String singer, String album)
  {
    String testUid = "2147483903";
    String testSid = "testsid";
    
    List params = new ArrayList();
    params.add(new KeyValue("gt", "1"));
    params.add(new KeyValue("gl", gl));
    params.add(new KeyValue("music", StringEncoder.encode(music)));
    params.add(new KeyValue("singer", StringEncoder.encode(singer)));
    params.add(new KeyValue("album", StringEncoder.encode(album)));
    
    n root = new n("root");
    root.a((q) createTextElement("uid", testUid));
    root.a((q) createTextElement("sid", testSid));
    root.a((q) createTextElement("v", "90"));
    root.a((q) createTextElement("qq", "0"));
    root.a((q) createTextElement("cid", "111"));
    for (int i = 0; i < params.size(); i++)
    {
      n element = createTextElement(((KeyValue)params.get(i)).key, ((KeyValue)params.get(i)).value);
      root.a((q) element);
    }
    return toXmlString(root);
  }
  
  public static String buildSessionRequest(Context context, String cid, List params)
  {
    if (!NetworkUtil.fetchUserId(context)) {
      return null;
    }
    n root = new n("root");
    root.a((q) createTextElement("uid", GlobalConfig.appName));
    root.a((q) createTextElement("sid", GlobalConfig.appPath));
    root.a((q) createTextElement("v", "71"));
    root.a((q) createTextElement("cid", cid));
    for (int i = 0; i < params.size(); i++)
    {
      n element = createTextElement(((KeyValue)params.get(i)).key, ((KeyValue)params.get(i)).value);
      root.a((q) element);
    }
    return toXmlString(root);
  }
  
  public static String buildRequestV50(Context context, String cid, List params)
  {
    if (!NetworkUtil.fetchUserId(context)) {
      return null;
    }
    n root = new n("root");
    root.a((q) createTextElement("uid", GlobalConfig.appName));
    root.a((q) createTextElement("sid", GlobalConfig.appPath));
    root.a((q) createTextElement("v", "50"));
    
    root.a((q) createTextElement("cv", TimeFormatter.getVersionName(context)));
    root.a((q) createTextElement("ct", "3"));
    root.a((q) createTextElement("chid", ""));
    root.a((q) createTextElement("udid", Settings.System.getString(context.getContentResolver(), "android_id")));
    
    root.a((q) createTextElement("cid", cid));
    for (int i = 0; i < params.size(); i++)
    {
      n element = createTextElement(((KeyValue)params.get(i)).key, ((KeyValue)params.get(i)).value);
      root.a((q) element);
    }
    return toXmlString(root);
  }
}
