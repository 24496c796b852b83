package com.privelor.toeflwords.service;

import android.os.RemoteException;

/**
 * The picture service's calls, answered from the pictures table of privelor66.db.
 */
public interface IService {
	void registerCallback(ServiceCallback callback) throws RemoteException;

	void unregisterCallback(ServiceCallback callback) throws RemoteException;

	void resetDatabase(int mode) throws RemoteException;

	String getPictureName(int slot, int id) throws RemoteException;

	int getNextPictureId(int slot, int id) throws RemoteException;

	byte[] getPictureData(int slot, int id) throws RemoteException;
}
