/*
 * Has no fields or methods; an instance carries no data beyond its type.
 */
package com.meltarix.android.dfdajkang.bean;

public class PayCallBackBean {
}
