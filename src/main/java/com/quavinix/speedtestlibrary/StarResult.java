/*
 * Holds the upload, download and overall star ratings plus their explanatory texts, as built by
 * PushResultsToServer.getStarResult from a server reply.
 */
package com.quavinix.speedtestlibrary;

public class StarResult {
	/**
	 * Default rating given to all three stars by the no-argument constructor; the server-built
	 * path does not use it.
	 */
	private static final double AVERAGE_STAR_RATING = 6.0;
	private double starUpload, starDownload, starOverall;
	private String textUpload, textDownload, textOverall, textAccomapny;
	
	/**
	 * Texts are not assigned here, so all four stay null; the other constructor never leaves them
	 * null.
	 */
	public StarResult() {
		starUpload = AVERAGE_STAR_RATING;
		starDownload = AVERAGE_STAR_RATING;
		starOverall = AVERAGE_STAR_RATING;
	}
	
	/**
	 * Ratings are stored as given, and PushResultsToServer has already halved them.
	 */
	public StarResult(double starUpload, double starDownload, double starOverall,
			String textUpload, String textDownload, String textOverall, String textAccomplany) {
		this.starUpload = starUpload;
		this.starDownload = starDownload;
		this.starOverall = starOverall;
		// if text is not returned from server, make sure that empty string
		// gets passed along instead (ie no text is passed along)
		this.textUpload = textUpload != null ? textUpload : "";
		this.textDownload = textDownload != null ? textDownload : "";
		this.textOverall = textOverall != null ? textOverall : "";
		this.textAccomapny = textAccomplany != null ? textAccomplany : "";
	}
	public double getStarDownload() {
		return starDownload;
	}
	public double getStarOverall() {
		return starOverall;
	}
	public double getStarUpload() {
		return starUpload;
	}
	public String getTextAccomapny() {
		return textAccomapny;
	}
	public String getTextDownload() {
		return textDownload;
	}
	public String getTextOverall() {
		return textOverall;
	}
	public String getTextUpload() {
		return textUpload;
	}
	public void setStarDownload(double starDownload) {
		this.starDownload = starDownload;
	}
	public void setStarOverall(double starOverall) {
		this.starOverall = starOverall;
	}
	public void setStarUpload(double starUpload) {
		this.starUpload = starUpload;
	}
	public void setTextAccomapny(String textAccomapny) {
		this.textAccomapny = textAccomapny;
	}
	public void setTextDownload(String textDownload) {
		this.textDownload = textDownload;
	}
	public void setTextOverall(String textOverall) {
		this.textOverall = textOverall;
	}
	public void setTextUpload(String textUpload) {
		this.textUpload = textUpload;
	}
	@Override
	public String toString() {
		// textAccomapny is not part of this string.
		return "StarResult [starUpload=" + starUpload + ", starDownload="
				+ starDownload + ", starOverall=" + starOverall
				+ ", textUpload=" + textUpload + ", textDownload="
				+ textDownload + ", textOverall=" + textOverall + "]";
	}
	
	

}
