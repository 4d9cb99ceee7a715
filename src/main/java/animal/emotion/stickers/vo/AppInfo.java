/*
 * Plain holder for one share target: nothing is checked, so each field stays null until its setter
 * is called, and mainClass can be set but not read back.
 */
package animal.emotion.stickers.vo;

import android.graphics.drawable.Drawable;

/**
 * One app that accepts a share: its package, activity class, label and icon.
 */
public class AppInfo {

	private String pkgName;

	private String mainClass;

	private String appName;

	private Drawable appIcon;

	public String getPkgName() {
		return pkgName;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public void setMainClass(String mainClass) {
		this.mainClass = mainClass;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public Drawable getAppIcon() {
		return appIcon;
	}

	public void setAppIcon(Drawable appIcon) {
		this.appIcon = appIcon;
	}

}
