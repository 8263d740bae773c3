/*
 * Network helpers that report failures by printing them and returning null instead of throwing.
 * getNet builds an HttpURLConnection with 5-second connect and read timeouts. getPlayPath uses
 * that connection to fetch an XML document and returns one attribute of its first url element.
 */
package com.lorvavik.speedtest.utils;

import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * @Detailed 工具包
 */
public class PublicUtils {

	/**
	 * @Detailed 获取网络连接
	 * @param httpPath
	 * @return HttpURLConnection
	 */
	public HttpURLConnection getNet(String httpPath) {
		URL mUrl;
		HttpURLConnection mConn = null;
		try {
			mUrl = new URL(httpPath);
			// openConnection does not connect yet; the connection is made on the first request,
			// such as getResponseCode.
			mConn = (HttpURLConnection) mUrl.openConnection();
			mConn.setConnectTimeout(5000);
			mConn.setReadTimeout(5000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mConn;
	}

	/**
	 * @detailed 获取播放路径
	 * @param httpPath
	 * @return String
	 */
	public String getPlayPath(String httpPath) {
		String usfulPath = null;
		HttpURLConnection mConn = null;
		try {
			mConn = this.getNet(httpPath);
			// If getNet returned null, this throws NullPointerException, which the catch block
			// turns into a null result.
			mConn.setReadTimeout(5000);
			mConn.setConnectTimeout(5000);
			int responseCode = mConn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream is = mConn.getInputStream();
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				XmlPullParser xmlPull = factory.newPullParser();
				xmlPull.setInput(is, "UTF-8");
				for (int eventType = xmlPull.getEventType(); eventType != XmlPullParser.END_DOCUMENT;) {
					switch (eventType) {
						case XmlPullParser.START_TAG:
							Log.e("-----START_TAG----", "----START_TAG----" + xmlPull.getName() + "----");
							if ("url".equals(xmlPull.getName())) {
								// Index 2 is the tag's third attribute. The finally block still
								// disconnects after this early return.
								usfulPath = xmlPull.getAttributeValue(2);
								return usfulPath;
							}
							break;
						case XmlPullParser.END_TAG:
							break;
						default:
							break;
					}
					eventType = xmlPull.next();
				}
			}
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
		} finally {
			if (mConn != null) {
				mConn.disconnect();
			}
		}
		return usfulPath;
	}
}
