/*
 * Holds the custom permission name the app uses for JPush messages.
 */
package com.meltarix.android.dfdajkang;

public final class Manifest {  
	public static final class permission {
		public static final String JPUSH_MESSAGE="com.meltarix.android.dfdajkang.permission.JPUSH_MESSAGE";
    }
}
