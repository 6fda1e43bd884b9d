/*
 * Declares an empty class with no fields or methods.
 */
package com.torvotia.vehicaltracking.SortList;

public class IdealList {
}
