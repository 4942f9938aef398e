/*
 * Declares an Application subclass whose onCreate does nothing beyond calling the superclass.
 */
package com.aldavio.application;

import android.app.Application;

public class SIMApplication extends Application{

	@Override
	public void onCreate() {
		super.onCreate();
		//在application中不执行任何操作
	}
}
