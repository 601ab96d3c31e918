// Stand-in for XXPermissions' OnPermission, which no registry serves: only what this app calls.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /** Some or all were granted; all is true when none was denied. */
    void hasPermission(List<String> granted, boolean all);

    /** Some were denied; never is true only if the user asked not to be asked again (not told apart here: false). */
    void noPermission(List<String> denied, boolean never);
}
