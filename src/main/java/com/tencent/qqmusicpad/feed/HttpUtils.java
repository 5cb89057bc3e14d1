/*
 * Fetches or posts to a URL and decodes the reply by skipping five leading bytes, decompressing
 * the rest and reading it as UTF-8. fetchInflated and postInflated treat the body as a zlib stream
 * via inflate, postData treats it as gzip via gunzip, and all three first pull the whole body into
 * memory with readStream. parseXml turns a possibly cut-off XML reply into a DOM document, using
 * countOccurrences to spot unbalanced tags. The public methods print caught exceptions and return
 * null instead of throwing.
 */
package com.tencent.qqmusicpad.feed;

import android.text.TextUtils;

import com.tencent.util.NetworkUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public final class HttpUtils
{
  public static String fetchInflated(String url)
  {
    URLConnection connection = null;
    try
    {
      URL requestUrl = new URL(url);
      connection = requestUrl.openConnection();
      connection.setReadTimeout(9000);
      InputStream inputStream = connection.getInputStream();
      
      // the first 5 bytes of the response are skipped
      inputStream.skip(5L);
      
      byte[] data = readStream(inputStream);
      inputStream.close();
      // On bytes that are not zlib data, inflate returns them unchanged, so the caller gets the
      // raw reply as text instead of null.
      data = inflate(data);
      if (data != null) {
        return new String(data, "UTF-8");
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (connection instanceof HttpURLConnection) {
        ((HttpURLConnection) connection).disconnect();
      }
    }
    return null;
  }
  
  /**
   * Tries up to three times, each on a fresh connection that finally disconnects; an IOException
   * is printed and the next attempt starts, while the first success returns at once. An empty or
   * null body skips the network and yields null.
   */
  public static String postInflated(String body, String url)
  {
    if (!TextUtils.isEmpty(body)) {
      for (int i = 0; i < 3; i++)
      {
        HttpURLConnection connection = NetworkUtil.openConnection(url, "POST");
        try
        {
          OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
          writer.write(new String(body.getBytes("UTF-8")));
          writer.flush();
          writer.close();
          InputStream inputStream = connection.getInputStream();
          inputStream.skip(5L);
          
          byte[] data = readStream(inputStream);
          inputStream.close();
          data = inflate(data);
          
          return new String(data, "UTF-8");
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
        finally
        {
          if (connection != null) {
            connection.disconnect();
          }
        }
      }
    }
    return null;
  }
  
  /**
   * If startTag and endTag occur a different number of times, the reply is taken as cut off: the
   * text from the last startTag on is dropped and "</body></root>" is appended, so three "<item>"
   * with two "</item>" lose the partial third item. Returns null on any parse error.
   */
  public static Document parseXml(String xml, String startTag, String endTag)
  {
    String content = xml;
    // when start and end tags don't pair up, cut at the last start tag and close the document
    if (countOccurrences(xml, startTag) != countOccurrences(xml, endTag))
    {
      int index = xml.lastIndexOf(startTag);
      xml = xml.substring(0, index);
      
      content = xml + "</body></root>";
    }
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      DocumentBuilder builder = factory.newDocumentBuilder();
      
      ByteArrayInputStream inputStream = new ByteArrayInputStream(content.getBytes());
      
      Document document = builder.parse(inputStream);
      inputStream.close();
      return document;
    }
    catch (ParserConfigurationException e)
    {
      e.printStackTrace();
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return null;
  }
  
  private static byte[] readStream(InputStream inputStream)
    throws IOException
  {
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    for (;;)
    {
      int value = inputStream.read();
      if (value == -1) {
        break;
      }
      outputStream.write(value);
    }
    byte[] data = outputStream.toByteArray();
    outputStream.close();
    return data;
  }
  
  // returns the input unchanged if it cannot be inflated, and what was inflated if it ends early
  private static byte[] inflate(byte[] data)
  {
    // Inflater() without nowrap expects a zlib header, so raw deflate or gzip bytes fail here.
    Inflater inflater = new Inflater();
    inflater.reset();
    inflater.setInput(data);
    
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream(data.length);
    byte[] result;
    try
    {
      byte[] buffer = new byte[1024];
      while (!inflater.finished())
      {
        int count = inflater.inflate(buffer);
        // Without this break, truncated input would loop forever, as inflate keeps returning 0
        // while finished() stays false.
        if (count == 0 && inflater.needsInput()) {
          break;
        }
        outputStream.write(buffer, 0, count);
      }
      result = outputStream.toByteArray();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      result = data;
    }
    finally
    {
      try
      {
        outputStream.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    inflater.end();
    return result;
  }
  
  /**
   * Makes a single attempt with no timeout set, and returns null if the request fails or the body
   * is not valid gzip.
   */
  public static String postData(String body, String url)
  {
    try
    {
      URL requestUrl = new URL(url);
      URLConnection connection = requestUrl.openConnection();
      // Must precede getOutputStream, which throws otherwise; for HTTP it also turns the request
      // into a POST.
      connection.setDoOutput(true);
      OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
      writer.write(new String(body.getBytes("UTF-8")));
      writer.flush();
      writer.close();
      InputStream inputStream = connection.getInputStream();
      inputStream.skip(5L);
      
      byte[] data = readStream(inputStream);
      inputStream.close();
      data = gunzip(data);
      if (data != null) {
        return new String(data, "UTF-8");
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return null;
  }
  
  /**
   * Returns null when data is not gzip or is corrupt anywhere, since result is only set after the
   * whole stream decodes.
   */
  private static byte[] gunzip(byte[] data)
  {
    byte[] result = null;
    try
    {
      ByteArrayInputStream byteInputStream = new ByteArrayInputStream(data);
      GZIPInputStream gzipInputStream = new GZIPInputStream(byteInputStream);
      byte[] buffer = new byte[1024];
      ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
      int count;
      while ((count = gzipInputStream.read(buffer, 0, buffer.length)) != -1) {
        outputStream.write(buffer, 0, count);
      }
      result = outputStream.toByteArray();
      outputStream.flush();
      outputStream.close();
      gzipInputStream.close();
      byteInputStream.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return result;
  }
  
  /**
   * Counts overlapping hits too, since each search restarts one past the previous one: "aaa" with
   * "aa" gives 2. The -2 start lets the body run once and reset index to -1 without counting it,
   * so the first indexOf starts at 0.
   */
  private static int countOccurrences(String text, String token)
  {
    int count = 0;
    for (int index = -2; index != -1; index = text.indexOf(token, index + 1)) {
      if (index == -2) {
        index = -1;
      }
      if (index != -1) {
        count++;
      }
    }
    return count;
  }
}
