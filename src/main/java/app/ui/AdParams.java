package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An ad request. The answer is the click url on the first line, then the image bytes (PNG).
 */
public class AdParams extends Request
{
	public String getMethod()
	{
		return "GET";
	}

	/**
	 * Reads one ad answer into an Art; an answer without a url line or without image bytes is
	 * an error.
	 */
	public Art parse(final InputStream input) throws IOException
	{
		StringBuffer url = new StringBuffer();
		int b;
		while((b = input.read()) != '\n')
		{
			if(b == -1) throw new IOException("no ad");
			if(b != '\r') url.append((char) b);
		}
		ByteArrayOutputStream image = new ByteArrayOutputStream();
		while((b = input.read()) != -1)
		{
			image.write(b);
		}
		if(url.length() == 0 || image.size() == 0) throw new IOException("no ad");
		return new Art(image.toByteArray(), url.toString());
	}
}
