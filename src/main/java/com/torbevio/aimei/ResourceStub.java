/*
 * Declares an empty final type with no fields or methods.
 */
package com.torbevio.aimei;

public final class ResourceStub {
}
