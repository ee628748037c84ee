/*
 * Declares six ad type codes as enum constants, in declaration order.
 */
package com.belrotor.postermaker.PosterMakerAds.manage;

public enum AdFormat {
    g,
    gs,
    f,
    fs,
    a,
    as
}
