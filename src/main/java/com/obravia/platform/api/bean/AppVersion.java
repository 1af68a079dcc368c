/*
 * Plain data holder for an app release description, with a toString that joins every field into
 * one bracketed line for logging.
 */
package com.obravia.platform.api.bean;

/**
 * 新版本
 */
public class AppVersion {
	
	public String AppName;
	public String PackageName;
	public int VersionNumber;
	
	public String VersionName;
	public String UpdateDes;
	
	/**
	 * 更新包地址
	 */
	public String PackageUrl;
	
	/**
	 * Null fields print as the word null.
	 */
	@Override
	public String toString() {
		return "AppVersion [AppName=" + AppName + ", PackageName=" + PackageName
				+ ", VersionNumber=" + VersionNumber + ", VersionName="
				+ VersionName + ", UpdateDes=" + UpdateDes + ", PackageUrl="
				+ PackageUrl + "]";
	}

}
