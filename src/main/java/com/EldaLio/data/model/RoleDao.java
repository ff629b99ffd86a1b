/*
 * Immutable id and name pair; the role list and the selected-role label show only the name.
 */
package com.EldaLio.data.model;

/**
 * 角色，由游戏传入
 */
public class RoleDao {
    private final String id;
    private final String name;

    public RoleDao(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
