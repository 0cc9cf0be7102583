/*
 * Holds the single binding-variable id, _all, as zero, which the mapper names.
 */
package com.welrelia.approval;

public class BR {
  public static final int _all = 0;
}
