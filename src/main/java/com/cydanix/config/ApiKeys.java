package com.cydanix.config;

/**
 * Parameter names sent with the group and department tree calls.
 */
public final class ApiKeys {
    public static final String parentId = "parentId";
    public static final String groupId = "groupId";

    private ApiKeys() {
    }
}
