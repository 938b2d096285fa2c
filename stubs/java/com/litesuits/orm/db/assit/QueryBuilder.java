// Stands in for LiteOrm's QueryBuilder: a where clause with bound arguments and a limit for one class's table.
package com.litesuits.orm.db.assit;

public class QueryBuilder<T> {

    private final Class<T> clazz;
    private String where;
    private String[] whereArgs;
    private String limit;

    public QueryBuilder(Class<T> clazz) {
        this.clazz = clazz;
    }

    public QueryBuilder<T> where(String where, Object... whereArgs) {
        this.where = where;
        this.whereArgs = new String[whereArgs.length];
        for (int i = 0; i < whereArgs.length; i++) {
            this.whereArgs[i] = String.valueOf(whereArgs[i]);
        }
        return this;
    }

    public QueryBuilder<T> limit(int start, int length) {
        this.limit = start + "," + length;
        return this;
    }

    public Class<T> getQueryClass() {
        return clazz;
    }

    public String getWhere() {
        return where;
    }

    public String[] getWhereArgs() {
        return whereArgs;
    }

    public String getLimit() {
        return limit;
    }
}
