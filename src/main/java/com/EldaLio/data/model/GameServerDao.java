/*
 * Immutable id and name pair; ServerSelectListener compares servers by id, while the lists show
 * only the name.
 */
package com.EldaLio.data.model;

/**
 * 区服，由游戏传入
 */
public class GameServerDao {
    private final String id;
    private final String name;

    public GameServerDao(String id, String name) {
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
