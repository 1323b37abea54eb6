/*
 * Declares a public final class that has no fields or methods.
 */
package com.velnelia.haidibao;

public final class EmptyHolder {
}
