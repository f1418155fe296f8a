package net.peldero.freecam.config.model;

public enum Perspective {
    /** The camera starts at the player's eyes. */
    INSIDE,
    FIRST_PERSON,
    THIRD_PERSON,
    THIRD_PERSON_MIRROR
}
