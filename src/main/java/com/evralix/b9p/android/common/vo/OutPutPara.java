package com.evralix.b9p.android.common.vo;

import java.io.Serializable;

/**
 * The OutPutPara object some answers carry beside their tables (output parameters of the server's
 * query). Each report's answer extends it with the values it returns.
 */
public class OutPutPara implements Serializable {

	private static final long serialVersionUID = 1L;

}
