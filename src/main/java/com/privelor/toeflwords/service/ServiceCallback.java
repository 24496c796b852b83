package com.privelor.toeflwords.service;

/**
 * Receives each answer of the picture service.
 */
public abstract class ServiceCallback {
	public abstract void onResultName(String pictureName);

	public abstract void onResultDetailed(String detailedResult);

	public abstract void onPictureQueried(byte[] buffer);
}
