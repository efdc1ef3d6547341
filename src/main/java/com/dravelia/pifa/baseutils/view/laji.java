/*
 * Declares an empty class with no fields or methods in this package.
 */
package com.dravelia.pifa.baseutils.view;

public class laji {

}
