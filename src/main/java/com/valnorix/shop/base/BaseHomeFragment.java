/*
 * Declares an abstract fragment type that is a BaseFragmentV4 and implements
 * OnBackPressedListener.
 */
package com.valnorix.shop.base;

public abstract class BaseHomeFragment extends BaseFragmentV4 implements
		OnBackPressedListener {
}
