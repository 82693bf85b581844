/*
 * A serializable generic wrapper around one payload object, read and replaced through getUserVO
 * and setUserVO; the no-argument constructor leaves it null.
 */
package com.evralix.mobile.android.core.vo;

import java.io.Serializable;

public class RequestVO<T> implements Serializable {
	private static final long serialVersionUID = -318189500704687453L;
	private T userVO;
	public RequestVO(){
		this.userVO = null;
	}
	public RequestVO(T vo){
		this.userVO = vo;
	}
	public T getUserVO() {
		return userVO;
	}
	public void setUserVO(T userVO) {
		this.userVO = userVO;
	}

	
}
