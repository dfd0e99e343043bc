/*
 * Marker interface with no methods, implemented by the scratch view.
 */
package com.torbevio.aimei.scratchcard;

public interface Scratchable {
}
