/*
 * Serializable holder of seven String properties: author, description, create date, website, title
 * image, title and folder. Each has a plain getter and setter with no validation, so the create
 * date is only text and no format is enforced.
 */
package animal.emotion.stickers.vo;

import java.io.Serializable;

public class Stamp implements Serializable {

	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable while field changes
	 * stay compatible, and changing it breaks their deserialization.
	 */
	private static final long serialVersionUID = -8853166380838136515L;

	private String mAuthor;

	private String mDescription;

	private String mCreateDate;

	private String mWebsite;

	/**
	 * The accessors use the field's exact spelling, getmTittleImage and setmTittleImage, and Java
	 * serialization matches stored data by this field name too.
	 */
	private String mTittleImage;

	private String mTitle;

	private String mFolder;

	public String getmTittleImage() {
		return mTittleImage;
	}

	public void setmTittleImage(String mTittleImage) {
		this.mTittleImage = mTittleImage;
	}

	public String getmDescription() {
		return mDescription;
	}

	public void setmDescription(String mDescription) {
		this.mDescription = mDescription;
	}

	public String getmAuthor() {
		return mAuthor;
	}

	public void setmAuthor(String mAuthor) {
		this.mAuthor = mAuthor;
	}

	public String getmCreateDate() {
		return mCreateDate;
	}

	public void setmCreateDate(String mCreateDate) {
		this.mCreateDate = mCreateDate;
	}

	public String getmFolder() {
		return mFolder;
	}

	public void setmFolder(String mFolder) {
		this.mFolder = mFolder;
	}

	public String getmWebsite() {
		return mWebsite;
	}

	public void setmWebsite(String mWebsite) {
		this.mWebsite = mWebsite;
	}

	public String getmTitle() {
		return mTitle;
	}

	public void setmTitle(String mTitle) {
		this.mTitle = mTitle;
	}

}
