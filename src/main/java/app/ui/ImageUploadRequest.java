/*
 * Builds a multipart upload request for one bitmap plus user fields. The text parts hold the user
 * key and gender code, plus language and country when they are not null, and the file part holds
 * the image encoded as PNG.
 */
package app.ui;

import android.graphics.Bitmap;

import app.ads.CompositeHandler;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public final class ImageUploadRequest extends MultipartRequest
{

	public final ImageUploader userInfo;
	public final String language;
	public final String country;
	public final Bitmap image;

	public ImageUploadRequest(ImageUploader userInfo, String url, AlignResponseListener listener, CompositeHandler errorListener, String language, String country, Bitmap image)
	{
		super(url, listener, errorListener);
		this.userInfo = userInfo;
		this.language = language;
		this.country = country;
		this.image = image;
	}

	@Override
	public final Map getTextParams()
	{
		final Map params = new HashMap();
		final ImageUploader userInfo = this.userInfo;
		params.put("userid", userInfo.userKey);
		params.put("type", userInfo.genderCode);
		final String language = this.language;
		if (language != null)
			params.put("language", language);
		final String country = this.country;
		if (country != null)
			params.put("country", country);
		return params;
	}

	@Override
	public final Map getFileParts()
	{
		final Map params = new HashMap();
		// 图片以 PNG 格式压缩后作为文件部分上传
		final ByteArrayOutputStream compressedImageOutput = new ByteArrayOutputStream();
		final Bitmap image = this.image;
		final Bitmap.CompressFormat png = Bitmap.CompressFormat.PNG;
		// The quality argument 100 is ignored for lossless PNG; the whole bitmap is encoded in
		// memory on every call, so large images cost that memory each time the parts are built.
		image.compress(png, 100, compressedImageOutput);
		final ImageBytes imageBytes = new ImageBytes(compressedImageOutput.toByteArray());
		params.put("image", imageBytes);
		return params;
	}
}
