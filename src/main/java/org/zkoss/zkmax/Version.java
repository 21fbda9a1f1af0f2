package org.zkoss.zkmax;

/**
 * Defines the version information for ZKMAX.
 */
public class Version {
    /** The unique ID for this software.
  */
    public static final String UID = "9.6.4";
}
