/*
 * Holds the package-scoped permission name as a constant in a nested class.
 */
package com.velnetra.gaszfactor;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.velnetra.gaszfactor.permission.C2D_MESSAGE";
  }
}
