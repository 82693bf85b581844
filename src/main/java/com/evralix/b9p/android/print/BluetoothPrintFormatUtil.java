/*
 * Centres a receipt title by padding its left side, measuring the title's width in GBK bytes.
 */
package com.evralix.b9p.android.print;

import java.io.UnsupportedEncodingException;

/**
 * 蓝牙小票排版：58mm 打印机一行 32 个字节（GBK 下汉字占 2 个）
 */
public class BluetoothPrintFormatUtil {

	/** 一行的字节数 */
	public static final int LINE_BYTE_SIZE = 32;

	/** 标题居中：左侧补空格到行中间 */
	public static String printTitle(String title) {
		StringBuilder sb = new StringBuilder();
		// A four-character Chinese title is 8 GBK bytes, so (32 - 8) / 2 = 12 spaces precede it; a
		// title of 32 bytes or more gets no padding.
		for (int i = (LINE_BYTE_SIZE - getBytesLength(title)) / 2; i > 0; i--) {
			sb.append(" ");
		}
		return sb.append(title).toString();
	}

	private static int getBytesLength(String text) {
		try {
			return text.getBytes("GBK").length;
		} catch (UnsupportedEncodingException e) {
			return text.length();
		}
	}
}
