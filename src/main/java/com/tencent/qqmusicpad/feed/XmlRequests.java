/*
 * Builds the XML request bodies posted to the server. Most builders put uid, sid, v and cid
 * elements under a root, then add one child per KeyValue in list order or a single nested item,
 * and serialize with toXmlString. The request builders other than buildLyricsRequest call
 * NetworkUtil.fetchUserId first, directly or through buildRequest or buildSignedRequest, and
 * return null when it returns false; that null reaches HttpUtils.postInflated as an empty body.
 */
package com.tencent.qqmusicpad.feed;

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

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

public final class XmlRequests
{
  /**
   * Adds the shared header in a fixed order: uid and sid from GlobalConfig, v "71", cid, cv from
   * the app's version name, ct "3", an empty chid and udid from the Android ID setting.
   */
  public static Element buildBaseRequest(Context context, String cid)
  {
    Element root = new Element("root");
    root.addContent(createTextElement("uid", GlobalConfig.uid));
    root.addContent(createTextElement("sid", GlobalConfig.sid));
    root.addContent(createTextElement("v", "71"));
    root.addContent(createTextElement("cid", cid));
    
    root.addContent(createTextElement("cv", TimeFormatter.getVersionName(context)));
    root.addContent(createTextElement("ct", "3"));
    root.addContent(createTextElement("chid", ""));
    root.addContent(createTextElement("udid", Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID)));
    
    return root;
  }
  
  public static Element createTextElement(String name, String text)
  {
    return new Element(name).setText(text);
  }
  
  /**
   * Serializes the document, with the XML declaration XMLOutputter writes by default, and appends
   * "</xml>" after it; if output throws, whatever was written so far is returned with that suffix.
   */
  public static String toXmlString(Element root)
  {
    Document document = new Document(root);
    
    XMLOutputter outputter = new XMLOutputter();
    StringWriter writer = new StringWriter();
    try
    {
      outputter.output(document, writer);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return writer.toString() + "</xml>";
  }
  
  /**
   * Puts the header plus one caller-built element, such as the item from buildItemRequest, and
   * returns null if fetchUserId fails.
   */
  public static String buildSignedRequest(Context context, String cid, Element item)
  {
    if (!NetworkUtil.fetchUserId(context)) {
      return null;
    }
    Element root = buildBaseRequest(context, cid);
    root.addContent(item);
    
    return toXmlString(root);
  }
  
  /**
   * params must hold KeyValue objects; each becomes an element named by its key with its value as
   * text after the header, so [qq, pwd] yields <qq>…</qq><pwd>…</pwd>.
   */
  public static String buildRequest(Context context, String cid, List params)
  {
    if (!NetworkUtil.fetchUserId(context)) {
      return null;
    }
    Element root = buildBaseRequest(context, cid);
    for (int i = 0; i < params.size(); i++)
    {
      root.addContent(createTextElement(((KeyValue)params.get(i)).key, ((KeyValue)params.get(i)).value));
    }
    return toXmlString(root);
  }
  
  /**
   * Uses command "110" with sin as given, ein fixed to "0" and the encoded music text.
   */
  public static String buildMusicRequest(Context context, String music, String sin)
  {
    List params = new ArrayList();
    params.add(new KeyValue("sin", sin));
    params.add(new KeyValue("ein", "0"));
    params.add(new KeyValue("music", StringEncoder.encode(music)));
    
    return buildRequest(context, "110", params);
  }
  
  /**
   * Uses command "226" with one nested item element; the three info fields are encoded, and gl is
   * sent as given.
   */
  public static String buildItemRequest(Context context, String gl, String info1, String info2, String info3)
  {
    Element item = new Element("item");
    item.addContent(createTextElement("gt", "0"));
    item.addContent(createTextElement("gl", gl));
    item.addContent(createTextElement("info1", StringEncoder.encode(info1)));
    item.addContent(createTextElement("info2", StringEncoder.encode(info2)));
    item.addContent(createTextElement("info3", StringEncoder.encode(info3)));
    
    return buildSignedRequest(context, "226", item);
  }
  
  /**
   * Builds its own header rather than using buildBaseRequest: fixed uid and sid literals, v "90",
   * qq "0" and cid "111", with no device fields, so it needs no context and never returns null.
   */
  public static String buildLyricsRequest(String gl, String music, String singer, String album)
  {
    String testUid = "2147483903";
    String testSid = "testsid";
    
    List params = new ArrayList();
    params.add(new KeyValue("gt", "1"));
    params.add(new KeyValue("gl", gl));
    params.add(new KeyValue("music", StringEncoder.encode(music)));
    params.add(new KeyValue("singer", StringEncoder.encode(singer)));
    params.add(new KeyValue("album", StringEncoder.encode(album)));
    
    Element root = new Element("root");
    root.addContent(createTextElement("uid", testUid));
    root.addContent(createTextElement("sid", testSid));
    root.addContent(createTextElement("v", "90"));
    root.addContent(createTextElement("qq", "0"));
    root.addContent(createTextElement("cid", "111"));
    for (int i = 0; i < params.size(); i++)
    {
      root.addContent(createTextElement(((KeyValue)params.get(i)).key, ((KeyValue)params.get(i)).value));
    }
    return toXmlString(root);
  }
  
  /**
   * Works like buildRequest but with a short header of only uid, sid, v "71" and cid.
   */
  public static String buildSessionRequest(Context context, String cid, List params)
  {
    if (!NetworkUtil.fetchUserId(context)) {
      return null;
    }
    Element root = new Element("root");
    root.addContent(createTextElement("uid", GlobalConfig.uid));
    root.addContent(createTextElement("sid", GlobalConfig.sid));
    root.addContent(createTextElement("v", "71"));
    root.addContent(createTextElement("cid", cid));
    for (int i = 0; i < params.size(); i++)
    {
      root.addContent(createTextElement(((KeyValue)params.get(i)).key, ((KeyValue)params.get(i)).value));
    }
    return toXmlString(root);
  }
  
  /**
   * Uses a v "50" header in which cid follows the device fields instead of coming fourth as in
   * buildBaseRequest.
   */
  public static String buildRequestV50(Context context, String cid, List params)
  {
    if (!NetworkUtil.fetchUserId(context)) {
      return null;
    }
    Element root = new Element("root");
    root.addContent(createTextElement("uid", GlobalConfig.uid));
    root.addContent(createTextElement("sid", GlobalConfig.sid));
    root.addContent(createTextElement("v", "50"));
    
    root.addContent(createTextElement("cv", TimeFormatter.getVersionName(context)));
    root.addContent(createTextElement("ct", "3"));
    root.addContent(createTextElement("chid", ""));
    root.addContent(createTextElement("udid", Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID)));
    
    root.addContent(createTextElement("cid", cid));
    for (int i = 0; i < params.size(); i++)
    {
      root.addContent(createTextElement(((KeyValue)params.get(i)).key, ((KeyValue)params.get(i)).value));
    }
    return toXmlString(root);
  }
}
