/*
 * Stand-in for Downjoy's sign-in and billing SDK, which no registry serves: only the members that
 * the Downjoy channel adapter calls.
 */
package com.downjoy;

public interface CallbackListener<T> {

	void callback(int code, T data);
}
