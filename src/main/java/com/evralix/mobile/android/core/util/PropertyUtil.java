package com.evralix.mobile.android.core.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Settings of the core library, read once from core.properties at the root of the class path (packed into the app).
 */
public class PropertyUtil {
	private static final String FILE = "core.properties";

	private static Properties properties;

	private static synchronized Properties getProperties() {
		if (properties == null) {
			properties = new Properties();
			InputStream in = PropertyUtil.class.getClassLoader().getResourceAsStream(FILE);
			if (in == null) {
				throw new IllegalStateException(FILE + " not found");
			}
			try {
				try {
					properties.load(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				throw new IllegalStateException(FILE, e);
			}
		}
		return properties;
	}

	/**
	 * @param key 键
	 * @return 值, null when the key is absent
	 */
	public static String getValue(String key) {
		return getProperties().getProperty(key);
	}
}
