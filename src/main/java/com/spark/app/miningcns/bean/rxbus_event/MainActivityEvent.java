/*
 * Event object that names a sender and a target by string, with an optional map of parameters.
 */
package com.spark.app.miningcns.bean.rxbus_event;

import java.util.Map;

public class MainActivityEvent {
    public String fromContextName;//发起对象
    public String targetName;//目标对象
    public Map<String, Object> data;//参数

    /**
     * This constructor leaves data null, so readers must handle a missing map.
     */
    public MainActivityEvent(String fromContextName, String targetName) {
        this.fromContextName = fromContextName;
        this.targetName = targetName;
    }

    public MainActivityEvent(String fromContextName, String targetName, Map<String, Object> data) {
        this.fromContextName = fromContextName;
        this.targetName = targetName;
        this.data = data;
    }
}
