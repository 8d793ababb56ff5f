/*
 * Wraps an input stream as an HTTP response body, with a MIME type taken from the extension; a
 * null stream gives 404. The content length comes from is.available(), the bytes readable without
 * blocking at that moment.
 */
package app.http.response;

import app.base.file.FileUtils;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.entity.InputStreamEntity;

import java.io.IOException;
import java.io.InputStream;

public class StreamResponses {

	public static void writeStream( HttpResponse response, InputStream is, String fileExt ){
		if(is == null){
			response.setStatusCode( HttpStatus.SC_NOT_FOUND);
			return;
		}
		response.setStatusCode(HttpStatus.SC_OK);
		String mimeType = FileUtils.getMimeType(fileExt);
		response.setHeader("Content-Type",mimeType);
		InputStreamEntity httpEntity=null ;
		try {
			httpEntity = new InputStreamEntity( is, is.available() );
		} catch (IOException e) {
			e.printStackTrace();
		}
		response.setEntity( httpEntity );
	}

}
