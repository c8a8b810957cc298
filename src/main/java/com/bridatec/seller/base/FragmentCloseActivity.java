/*
 * Declares one callback, onClose, taking no arguments and returning nothing.
 */
package com.bridatec.seller.base;

public interface FragmentCloseActivity {
	void onClose();
}
