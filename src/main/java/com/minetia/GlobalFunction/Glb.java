package com.minetia.GlobalFunction;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shared state: the typefaces every screen sets, and the signed-in user's Facebook id, which
 * turns sync on.
 */
public class Glb {

	public static Typeface regular, light, extraLight, semiBold;
	public static String user_fb_id;

	/**
	 * The typefaces come from fonts the platform has, by family name.
	 */
	public void setTypeFace(Context context) {
		regular = Typeface.create("sans-serif", Typeface.NORMAL);
		light = Typeface.create("sans-serif-light", Typeface.NORMAL);
		extraLight = Typeface.create("sans-serif-thin", Typeface.NORMAL);
		semiBold = Typeface.create("sans-serif-medium", Typeface.NORMAL);
	}

	/**
	 * Loads the user's Facebook profile picture, or returns null when it can't be had.
	 */
	public Bitmap getUserPic(String id) {
		try {
			URL url = new URL("http://graph.facebook.com/" + id + "/picture?type=large");
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			InputStream in = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
