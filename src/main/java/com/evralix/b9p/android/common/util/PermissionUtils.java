/*
 * Checks whether a permission code appears in a list of granted codes.
 */
package com.evralix.b9p.android.common.util;

import java.util.List;

public class PermissionUtils {

    public static boolean isHasPermission(String permissionCode,List<String> permiossionCodes){
        // A null list and a list without a match both give false.
        if (null != permiossionCodes ){
            for (String object: permiossionCodes) {
                if (object.equals(permissionCode)){
                   return true;
                }
            }
            return false;
        }
        return false;
    }
}
