// Stand-in for MagicShow's MagicFilterType, which no registry serves: only what this app calls.
package com.zero.magicshow.core.filter.utils;

/** Camera filters; NONE means no filter. */
public enum MagicFilterType { NONE, GRAY, SEPIA, INVERT, WARM, COOL }
