/*
 * Serves a local image over HTTP, scaled to the requested width and height. Glide loads the file
 * and future.get blocks the calling thread until it finishes; the drawable is then converted to
 * bytes and written as a png response. A missing file gives 404, a null or empty byte array gives
 * 404 from writeBytes, and any failure while loading or converting gives 500.
 */
package app.http.image;

import android.graphics.drawable.Drawable;

import app.core.webshare.AppContextHolder;
import app.http.response.ByteResponses;

import app.base.image.BitmapUtils;

import com.brivanix.kuaiya.ws.component.glide.GlideHelper;

import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpStatus;

import java.io.File;
import java.util.concurrent.Future;

public class ImageResponses {

	public static void writeImage( String imagePath, int width, int height, HttpRequest request, HttpResponse response ){
		if(! new File(imagePath).exists() ){
			response.setStatusCode( HttpStatus.SC_NOT_FOUND);
			return;
		}
		Future future = GlideHelper.with(AppContextHolder.getInstance().getContext()).load( new File(imagePath) ).submit( width, height );
		try {
			Drawable drawable = (Drawable) future.get();
			byte[] imageByte = BitmapUtils.toBytes( drawable );
			ByteResponses.writeBytes( response,imageByte, "png" );
		}
		catch(Exception | Error e){
			e.printStackTrace();
			response.setStatusCode( HttpStatus.SC_INTERNAL_SERVER_ERROR);
		}
	}

}
