package app.ui;

import app.ads.CompositeHandler;
import app.http.RequestQueueProvider;
import app.network.BaseRequest;
import app.network.CacheEntry;
import app.network.ErrorListener;
import app.network.NetworkResponse;
import app.network.ParseError;
import app.network.RequestError;
import app.network.Response;
import app.network.ResponseListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public abstract class MultipartRequest extends BaseRequest
{
  public final String boundary;
  public final ResponseListener responseListener;
  public final ErrorListener errorListener;

  public MultipartRequest(String url, ResponseListener listener, CompositeHandler errorListener)
  {
    super(1, url, errorListener);
    boundary = ("apiclient-" + System.currentTimeMillis());
    responseListener = listener;
    this.errorListener = errorListener;
  }

  @Override
  public final void deliverError(RequestError error)
  {
    errorListener.updateStatusText(error);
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
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public final String getBodyContentType()
  {
    return "multipart/form-data;boundary=" + this.boundary;
  }

  public Map getFileParts()
  {
    return null;
  }

  @Override
  public final Map getHeaders()
  {
    return Collections.emptyMap();
  }

  @Override
  public final Response parseNetworkResponse(NetworkResponse networkResponse)
  {
    try
    {
      CacheEntry cacheEntry = RequestQueueProvider.parseCacheEntry(networkResponse);
      Response response = new Response(networkResponse, cacheEntry);
      return response;
    }
    catch (Exception e)
    {
      ParseError parseError = new ParseError(e);
      return new Response(parseError);
    }
  }

  public final void writeFileParts(DataOutputStream stream, Map fileParts)
    throws IOException
  {
    for (Iterator iterator = fileParts.entrySet().iterator(); iterator.hasNext(); )
    {
      Map.Entry entry = (Map.Entry)iterator.next();
      ImageBytes imageBytes = (ImageBytes)entry.getValue();
      String name = (String)entry.getKey();
      stream.writeBytes("--" + this.boundary + "\r\n");
      stream.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + "file.png" + "\"" + "\r\n");
      stream.writeBytes("\r\n");
      // copy the image bytes in chunks of at most 1 MiB
      ByteArrayInputStream input = new ByteArrayInputStream(imageBytes.data);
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
    stream.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"" + "\r\n");
    stream.writeBytes("\r\n");
    stream.writeBytes(value + "\r\n");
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
      throw new RuntimeException("Encoding not supported: UTF-8", e);
    }
  }
}
