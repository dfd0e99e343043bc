package com.torbevio.aimei.module.personhome;

/**
 * Something that happened on the home page, handed to its sections (PersonHomeFragment.forwardEvent).
 */
public class PersonHomeEvent {
}
