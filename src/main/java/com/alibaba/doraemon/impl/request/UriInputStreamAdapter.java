/*
 * Opens a Uri through the application context's content resolver as an InputStreamAdapter source,
 * and reports the Uri string as its path.
 */
package com.alibaba.doraemon.impl.request;

import android.net.Uri;

import com.alibaba.doraemon.Doraemon;

import java.io.IOException;
import java.io.InputStream;

public class UriInputStreamAdapter extends InputStreamAdapter
{
	private final Uri mUri;
	
	public UriInputStreamAdapter(Uri uri)
	{
		this.mUri = uri;
	}

	@Override
	public InputStream openInternal() throws IOException
	{
		// A null Uri yields no stream and no path rather than an exception.
		if (this.mUri == null) {
			return null;
		} else {
			return Doraemon.getContext().getContentResolver().openInputStream(this.mUri);
		}
	}

	@Override
	public String getPath()
	{
		if (this.mUri == null) {
			return null;
		}
		return this.mUri.toString();
	}
}
