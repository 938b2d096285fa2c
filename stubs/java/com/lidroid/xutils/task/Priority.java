// Stands in for xUtils' task Priority: the order in which waiting PriorityAsyncTasks start (first listed first).
package com.lidroid.xutils.task;

public enum Priority {
    UI_TOP,
    DEFAULT
}
