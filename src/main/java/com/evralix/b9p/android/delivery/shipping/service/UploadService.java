package com.evralix.b9p.android.delivery.shipping.service;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads a signature image (the JPEG PaymentUtils.createFile wrote) to the server, which keeps it
 * until the signed order is submitted with its name and path. Runs synchronously, so callers use a
 * worker thread.
 */
public class UploadService {

	private static final String urlUploadSignImg = "http://delivery-api.example:1003/Delivery/UploadSignImg.ashx";

	/**
	 * Returns "ImageName,ImagePath" as the server stored the file. A refused or failed upload
	 * throws.
	 */
	public String uploadSignImg(File file) throws IOException, JSONException {
		HttpURLConnection conn = (HttpURLConnection) new URL(urlUploadSignImg + "?fileName="
				+ URLEncoder.encode(file.getName(), "UTF-8")).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "image/jpeg");
		try {
			OutputStream out = conn.getOutputStream();
			InputStream in = new FileInputStream(file);
			try {
				copy(in, out);
			} finally {
				in.close();
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("上传失败:" + conn.getResponseCode());
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream response = conn.getInputStream();
			try {
				copy(response, body);
			} finally {
				response.close();
			}
			// Same answer shape as the other .ashx handlers: {"Code":n,"Data":{...}}, positive when stored.
			JSONObject result = new JSONObject(body.toString("UTF-8"));
			if (result.getInt("Code") <= 0) {
				throw new IOException("上传失败");
			}
			JSONObject data = result.getJSONObject("Data");
			return data.getString("ImageName") + "," + data.getString("ImagePath");
		} finally {
			conn.disconnect();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
	}
}
