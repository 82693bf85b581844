package com.evralix.b9p.android.reports.vo;

/**
 * A city tab of a report. Two cities are the same when their codes are.
 */
public class CityVO {

	private String cityCode;
	private String cityName;

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof CityVO)) {
			return false;
		}
		String code = ((CityVO) o).cityCode;
		return cityCode == null ? code == null : cityCode.equals(code);
	}

	@Override
	public int hashCode() {
		return cityCode == null ? 0 : cityCode.hashCode();
	}
}
