/*
 * Declares an empty public class with no fields or methods.
 */
package com.velnelia.haidibao.lib.constant;

public class Sf {}
