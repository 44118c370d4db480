/*
 * Builds a Volley POST whose body is multipart/form-data. getBody writes the text fields from
 * getTextParams, then the files from getFileParts, then the closing boundary. The same boundary
 * string, fixed at construction, also goes into getBodyContentType. Subclasses supply the content
 * by overriding the two getters, which return null here. The raw NetworkResponse reaches the
 * listener unparsed, and errors go to the CompositeHandler given as error listener.
 */
package app.ui;

import app.ads.CompositeHandler;
import com.android.volley.Cache.Entry;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public abstract class MultipartRequest extends Request
{
  public final String boundary;
  public final Listener responseListener;
  public final ErrorListener errorListener;

  public MultipartRequest(String url, Listener listener, CompositeHandler errorListener)
  {
    // Method 1 is Volley's Request.Method.POST; the error listener is also kept here because
    // deliverError is overridden to call it.
    super(1, url, errorListener);
    // Computed once per request, because getBody and getBodyContentType must use the identical
    // string.
    boundary = ("apiclient-" + System.currentTimeMillis());
    responseListener = listener;
    this.errorListener = errorListener;
  }

  @Override
  public final void deliverError(VolleyError error)
  {
    errorListener.onErrorResponse(error);
  }

  @Override
  public final void deliverResponse(Object response)
  {
    responseListener.onResponse((NetworkResponse)response);
  }

  @Override
  public final byte[] getBody()
  {
    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
    DataOutputStream dataStream = new DataOutputStream(byteStream);
    try
    {
      Map textParams = getTextParams();
      // A null or empty map writes no parts; with neither map present, the body is only the
      // closing boundary line.
      if (textParams != null)
      {
        int textCount = textParams.size();
        if (textCount > 0)
          writeTextParts(dataStream, textParams);
      }
      Map fileParts = getFileParts();
      if (fileParts != null)
      {
        int fileCount = fileParts.size();
        if (fileCount > 0)
          writeFileParts(dataStream, fileParts);
      }
      dataStream.writeBytes("--" + this.boundary + "--\r\n");
      byte[] body = byteStream.toByteArray();
      return body;
    }
    catch (Exception e)
    {
      // On any exception the stack trace is printed and the body is null.
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public final String getBodyContentType()
  {
    return "multipart/form-data;boundary=" + this.boundary;
  }

  public Map getTextParams()
  {
    return null;
  }

  public Map getFileParts()
  {
    return null;
  }

  @Override
  public final Map getHeaders()
  {
    // No extra headers are sent; Volley takes the content type from getBodyContentType.
    return Collections.emptyMap();
  }

  @Override
  public final Response parseNetworkResponse(NetworkResponse networkResponse)
  {
    try
    {
      // Cache headers are read from the response; a failure here is wrapped in a ParseError and
      // delivered as an error.
      Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(networkResponse);
      Response response = Response.success(networkResponse, cacheEntry);
      return response;
    }
    catch (Exception e)
    {
      ParseError parseError = new ParseError(e);
      return Response.error(parseError);
    }
  }

  public final void writeFileParts(DataOutputStream stream, Map fileParts)
    throws IOException
  {
    for (Iterator iterator = fileParts.entrySet().iterator(); iterator.hasNext(); )
    {
      Map.Entry entry = (Map.Entry)iterator.next();
      // Values must be ImageBytes, and every file part gets the filename file.png whatever its
      // content.
      ImageBytes imageBytes = (ImageBytes)entry.getValue();
      String name = (String)entry.getKey();
      stream.writeBytes("--" + this.boundary + "\r\n");
      stream.write(("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + "file.png" + "\"" + "\r\n").getBytes("UTF-8"));
      stream.writeBytes("\r\n");
      // copy the image bytes in chunks of at most 1 MiB
      ByteArrayInputStream input = new ByteArrayInputStream(imageBytes.data);
      // Once available() reaches 0 the read length is 0, read returns 0 and the loop stops, so
      // empty data writes no bytes.
      int chunkSize = Math.min(input.available(), 1048576);
      byte[] buffer = new byte[chunkSize];
      int bytesRead = input.read(buffer, 0, chunkSize);
      while (bytesRead > 0)
      {
        stream.write(buffer, 0, chunkSize);
        chunkSize = Math.min(input.available(), 1048576);
        bytesRead = input.read(buffer, 0, chunkSize);
      }
      stream.writeBytes("\r\n");
    }
  }

  public final void writeTextPart(DataOutputStream stream, String name, String value)
    throws IOException
  {
    stream.writeBytes("--" + this.boundary + "\r\n");
    stream.write(("Content-Disposition: form-data; name=\"" + name + "\"" + "\r\n").getBytes("UTF-8"));
    stream.writeBytes("\r\n");
    // Each text part is a boundary line, a header, a blank line and the value, each ended by CRLF;
    // name and value are written as UTF-8.
    stream.write((value + "\r\n").getBytes("UTF-8"));
  }

  public final void writeTextParts(DataOutputStream stream, Map textParams)
    throws IOException
  {
    try
    {
      Iterator iterator = textParams.entrySet().iterator();
      while (iterator.hasNext())
      {
        Map.Entry entry = (Map.Entry)iterator.next();
        writeTextPart(stream, (String)entry.getKey(), (String)entry.getValue());
      }
    }
    catch (UnsupportedEncodingException e)
    {
      // Rethrown unchecked; getBody's catch still turns it into a null body.
      throw new RuntimeException("Encoding not supported: UTF-8", e);
    }
  }
}
