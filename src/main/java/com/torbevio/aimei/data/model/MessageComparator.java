package com.torbevio.aimei.data.model;

import java.util.Comparator;

/**
 * Base of the orderings used for message lists.
 */
public abstract class MessageComparator implements Comparator {
}
