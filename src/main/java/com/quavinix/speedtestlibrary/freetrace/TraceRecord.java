package com.quavinix.speedtestlibrary.freetrace;

/**
 * Holds one traceroute hop entry; every value, including round-trip times and coordinates, is
 * stored as a String, so callers parse it themselves.
 */
public class TraceRecord {

	String ipAddress;
	String hostName;
	/**
	 * The three round-trip fields are filled only by their setters; this class keeps no ordering
	 * between low, avg and high.
	 */
	String lowRTT;
	String highRTT;
	String avgRTT;
	String location;
    String id;
    String hops;
    String lastRTT;
    /**
     * Latitude and longitude are separate strings, so either may be set without the other.
     */
    String lat,lng;
    String packet;

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @return the ipAddress
	 */
	public String getIpAddress() {
		return ipAddress;
	}
	/**
	 * @param ipAddress the ipAddress to set
	 */
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}
	/**
	 * @return the hostName
	 */
	public String getHostName() {
		return hostName;
	}
	/**
	 * @param hostName the hostName to set
	 */
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	/**
	 * @return the lowRTT
	 */
	public String getLowRTT() {
		return lowRTT;
	}
	/**
	 * @param lowRTT the lowRTT to set
	 */
	public void setLowRTT(String lowRTT) {
		this.lowRTT = lowRTT;
	}
	/**
	 * @return the highRTT
	 */
	public String getHighRTT() {
		return highRTT;
	}
	/**
	 * @param highRTT the highRTT to set
	 */
	public void setHighRTT(String highRTT) {
		this.highRTT = highRTT;
	}
	/**
	 * @return the avgRTT
	 */
	public String getAvgRTT() {
		return avgRTT;
	}
	/**
	 * @param avgRTT the avgRTT to set
	 */
	public void setAvgRTT(String avgRTT) {
		this.avgRTT = avgRTT;
	}
	/**
	 * @return the location
	 */
	public String getLocation() {
		return location;
	}
	/**
	 * @param location the location to set
	 */
	public void setLocation(String location) {
		this.location = location;
	}
    /**
     * @return the hops
     */
    public String getHops() {
        return hops;
    }
    /**
     * @param hops the hops to set
     */
    public void setHops(String hops) {
        this.hops = hops;
    }
    /**
     * @return the lastRTT
     */
    public String getLastRTT() {
        return lastRTT;
    }
    /**
     * @param lastRTT the lastRTT to set
     */
    public void setLastRTT(String lastRTT) {
        this.lastRTT = lastRTT;
    }
	/**
	 * @return the lat
	 */
	public String getLat() {
		return lat;
	}
	/**
	 * @param lat the lat to set
	 */
	public void setLat(String lat) {
		this.lat = lat;
	}
	/**
	 * @return the lng
	 */
	public String getLng() {
		return lng;
	}
	/**
	 * @param lng the lng to set
	 */
	public void setLng(String lng) {
		this.lng = lng;
	}
	/**
	 * Returns whatever packet text was last set, or null if setPacket was never called.
	 */
	public String getPacket() {
		return packet;
	}
	public void setPacket(String packet) {
		this.packet = packet;
	}
}
