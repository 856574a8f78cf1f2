/*
 * Declares an empty class with no fields or methods.
 */
package com.pelravan.user.adapter;

public class ChildrenOrderAdapter {}
