/*
 * Wraps one cascade-mode LiteOrm on the database huatest.db in an eager singleton, forwarding
 * saves, queries, updates and deletes for any entity class. The instance is built when the class
 * loads, so MyApplication.getInstance() must already return the application at first use.
 */
package com.rd.huatest.db;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.rd.huatest.application.MyApplication;

import java.util.List;

public class DatabaseManager {
    private static DatabaseManager ourInstance = new DatabaseManager();

    /**
     * Static, yet set in the private constructor, which runs once for ourInstance.
     */
    private static LiteOrm liteOrm;


    private DatabaseManager() {
        // CascadeColumn必须手动开启
        liteOrm = LiteOrm.newCascadeInstance(MyApplication.getInstance(), "huatest.db");
    }

    public static DatabaseManager getInstance() {
        return ourInstance;
    }

    public <T> long insert(T entity) {
        return liteOrm.save(entity);
    }

    public <T> void insertAll(List<T> list) {
        liteOrm.save(list);
    }

    public <T> List<T> getQueryAll(Class<T> clazz) {
        return liteOrm.query(clazz);
    }

    public <T> List<T> getQueryByWhere(Class<T> clazz, String field, String[] value) {
        // Builds the condition field=?, for example name=?, with value supplying the bound
        // argument.
        return liteOrm.query(new QueryBuilder<T>(clazz).where(field + "=?", value));
    }

    public <T> List<T> getQueryByWhereLength(Class<T> clazz, String field, String[] values, int start, int length) {
        // Same filter, returning at most length rows from offset start.
        return liteOrm.query(new QueryBuilder<T>(clazz).where(field + "=?", values).limit(start, length));
    }

    public <T> void delete(T entity) {
        liteOrm.delete(entity);
    }

    public <T> void delete(Class<T> clazz) {
        liteOrm.delete(clazz);
    }

    public <T> void update(Class<T> clazz) {
        liteOrm.update(clazz);
    }

    public <T> void deleteList(List<T> list) {
        liteOrm.delete(list);
    }

    public <T> void update(T entity) {
        liteOrm.update(entity);
    }

}
