/*
 * Stand-in for the LinkedIn Mobile SDK (not served): the permissions a LinkedIn sign-in asks for.
 */
package com.linkedin.platform.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Set of LinkedIn member permissions.
 */
public class Scope {

    /** Name, photo, headline and public profile URL of the member. */
    public static final LIPermission R_BASICPROFILE = new LIPermission("r_basicprofile");

    private final List<String> permissions = new ArrayList<>();

    private Scope(LIPermission... permissions) {
        for (LIPermission permission : permissions) {
            this.permissions.add(permission.getName());
        }
    }

    public static Scope build(LIPermission... permissions) {
        return new Scope(permissions);
    }

    /** The permission names, space-separated, as LinkedIn's OAuth scope parameter takes them. */
    public String createScope() {
        return TextUtils.join(" ", permissions);
    }

    /**
     * One LinkedIn member permission.
     */
    public static class LIPermission {

        private final String name;

        public LIPermission(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
