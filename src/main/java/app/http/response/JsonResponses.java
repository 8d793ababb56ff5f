/*
 * Writes a JSON object or array as a UTF-8 text body with the json MIME type. Both public
 * overloads go through writeJsonString, where 200 is set only after the header and entity, so a
 * failure while building the entity leaves 500 instead. A null object or array throws from
 * toString before that try is reached.
 */
package app.http.response;

import app.base.file.FileUtils;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.entity.StringEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonResponses {

	public static void writeJson( HttpResponse response, JSONObject jsonObject ){
		writeJsonString(response, jsonObject.toString());
	}

	public static void writeJson( HttpResponse response, JSONArray jsonArray ){
		writeJsonString(response, jsonArray.toString());
	}

	private static void writeJsonString( HttpResponse response, String jsonString ){
		try {
			StringEntity httpEntity = new StringEntity(jsonString, "UTF-8");
			response.setHeader("Content-Type", FileUtils.getMimeType("json"));
			response.setEntity(httpEntity);
			response.setStatusCode(HttpStatus.SC_OK);
		}catch (Exception e){
			response.setStatusCode( HttpStatus.SC_INTERNAL_SERVER_ERROR);
			e.printStackTrace();
		}
	}

}
