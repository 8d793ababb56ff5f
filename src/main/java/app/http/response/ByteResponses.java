/*
 * Puts a byte array into an HTTP response with a Content-Type looked up from the file extension.
 * Null or empty data gives 404 with no body; otherwise status is 200 and the whole array becomes a
 * byte-array entity.
 */
package app.http.response;

import app.base.file.FileUtils;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.entity.ByteArrayEntity;

public class ByteResponses {

	public static void writeBytes( HttpResponse response, byte[] data, String fileExt ){
		if(data == null || data.length == 0){
			response.setStatusCode( HttpStatus.SC_NOT_FOUND);
			return;
		}
		response.setStatusCode(HttpStatus.SC_OK);
		String mimeType = FileUtils.getMimeType(fileExt);
		response.setHeader("Content-Type",mimeType);
		HttpEntity httpEntity = new ByteArrayEntity(data);
		response.setEntity(httpEntity);
	}

}
