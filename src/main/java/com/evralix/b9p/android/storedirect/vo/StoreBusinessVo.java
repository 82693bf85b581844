package com.evralix.b9p.android.storedirect.vo;

import java.io.Serializable;

/**
 * Store record, Serializable with a fixed version ID.
 */
public class StoreBusinessVo implements Serializable {
	
	/**
	 * Fixed so earlier serialized instances still deserialize. Renaming or retyping a field also
	 * breaks that.
	 */
	private static final long serialVersionUID = 6603003793564085093L;
	
	/**
	 *  门店ID
	 */
    private long BusinessID; 
    /**
	 *  门店名称
	 */
    private String BusinessName;
    
    /**
	 *  门店全拼
	 */
    private String NameInitials;
    
    /**
     * Primitive long, so it reads 0 when not set.
     */
    private long IntersectionID;
    
    /**
	 *  地图标注信息
	 */
    private String AddressDescription;
    
    /**
     * 扩展信息
     */
    private String ExtendInfo;
	
	/**
	 * @return  the businessID  
	 */
	public long getBusinessID() {
		return BusinessID;
	}
	/**
	 * @param businessID the businessID to set  
	 */
	public void setBusinessID(long businessID) {
		BusinessID = businessID;
	}
	/**
	 * @return  the businessName  
	 */
	public String getBusinessName() {
		return BusinessName;
	}
	/**
	 * @param businessName the businessName to set  
	 */
	public void setBusinessName(String businessName) {
		BusinessName = businessName;
	}
	/**  
	 * @return  the nameInitials  
	 */
	public String getNameInitials() {
		return NameInitials;
	}
	/**  
	 * @param nameInitials the nameInitials to set  
	 */
	public void setNameInitials(String nameInitials) {
		NameInitials = nameInitials;
	}
	/**  
	 * @return  the intersectionID  
	 */
	public long getIntersectionID() {
		return IntersectionID;
	}
	/**  
	 * @param intersectionID the intersectionID to set  
	 */
	public void setIntersectionID(long intersectionID) {
		IntersectionID = intersectionID;
	}
	/**  
	 * @return  the addressDescription  
	 */
	public String getAddressDescription() {
		return AddressDescription;
	}
	/**  
	 * @param addressDescription the addressDescription to set  
	 */
	public void setAddressDescription(String addressDescription) {
		AddressDescription = addressDescription;
	}
	
	public String getExtendInfo() {
		// Stored and returned as is, with no structure parsed here.
		return ExtendInfo;
	}
	public void setExtendInfo(String extendInfo) {
		ExtendInfo = extendInfo;
	}

	
	
}
