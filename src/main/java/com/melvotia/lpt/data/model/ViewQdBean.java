/*
 * Declares an empty model class with no fields or methods.
 */
package com.melvotia.lpt.data.model;

public class ViewQdBean {
}
