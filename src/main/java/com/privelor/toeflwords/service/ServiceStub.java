package com.privelor.toeflwords.service;

import android.os.Binder;
import android.os.IBinder;

/**
 * The binder side of IService, returned by MainService.onBind in this process.
 */
public abstract class ServiceStub extends Binder implements IService {
	public static IService asInterface(IBinder binder) {
		return (IService) binder;
	}
}
