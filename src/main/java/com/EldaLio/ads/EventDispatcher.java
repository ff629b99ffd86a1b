/*
 * Process-wide registry that maps integer event ids to listener lists and calls them in the order
 * they were added when dispatch runs. The map has no locking, so registration and dispatch should
 * stay on one thread.
 */
package com.EldaLio.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 事件分发：游戏按事件id添加监听，如 1001 登录结果。activity 为当前游戏界面。
 */
public class EventDispatcher {
    private static EventDispatcher instance;
    public Activity activity;
    private final Map<Integer, List<EventListener>> listeners = new HashMap<>();

    public static EventDispatcher getInstance() {
        if (instance == null) {
            synchronized (EventDispatcher.class) {
                if (instance == null) {
                    instance = new EventDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * The same listener may be added twice and is then called twice; this class offers no way to
     * remove one.
     */
    public void addListener(int eventId, EventListener listener) {
        List<EventListener> list = listeners.get(eventId);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(eventId, list);
        }
        list.add(listener);
    }

    /**
     * Runs listeners synchronously on the caller's thread; an id with no listeners is ignored, and
     * data may be any object, including null.
     */
    public void dispatch(int eventId, Object data) {
        List<EventListener> list = listeners.get(eventId);
        if (list != null) {
            for (EventListener listener : list) {
                listener.onEvent(data);
            }
        }
    }

    public interface EventListener {
        void onEvent(Object data);
    }

    /**
     * Private, so getInstance is the only way to obtain the dispatcher.
     */
    private EventDispatcher() {
    }
}
