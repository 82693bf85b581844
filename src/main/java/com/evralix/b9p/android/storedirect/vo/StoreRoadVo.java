/*
 * One road of a crossing; being Serializable, it can be put into an Intent or Bundle. RoadID reads
 * 0 until set.
 */
package com.evralix.b9p.android.storedirect.vo;

import java.io.Serializable;

/**
 * 配送道路（交叉路口的一条路），由 GetRoads 的 Table 行填充，以 "road1"/"road2" 传回电话结算。
 */
public class StoreRoadVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private long RoadID;

	private String RoadName;

	public long getRoadID() {
		return RoadID;
	}

	public void setRoadID(long roadID) {
		RoadID = roadID;
	}

	public String getRoadName() {
		return RoadName;
	}

	public void setRoadName(String roadName) {
		RoadName = roadName;
	}
}
