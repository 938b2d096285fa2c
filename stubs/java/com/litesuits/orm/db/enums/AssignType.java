// Stands in for LiteOrm's AssignType: how a primary key gets its value (BY_MYSELF: the object sets it).
package com.litesuits.orm.db.enums;

public enum AssignType {
    /**
     * Only BY_MYSELF exists in this stub; LiteOrm also has AUTO_INCREMENT.
     */
    BY_MYSELF
}
