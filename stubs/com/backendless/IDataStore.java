// Stands in for the Backendless SDK's data store of one table, backed by the in-memory SQLite
// database of Backendless; every answer is posted to the main thread after the call returns.
package com.backendless;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.os.Handler;
import android.os.Looper;

import com.backendless.async.callback.AsyncCallback;
import com.backendless.exceptions.BackendlessFault;
import com.backendless.persistence.DataQueryBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IDataStore<T> {

    private final String table;
    private final Class<T> type; // null: rows are answered as maps

    IDataStore(String table, Class<T> type) {
        this.table = table;
        this.type = type;
    }

    /**
     * The query runs at once on the calling thread, unlike the SDK's asynchronous call, which goes
     * over the network; only the answer is posted later.
     */
    public void find(DataQueryBuilder query, AsyncCallback<List<T>> callback) {
        String where = query == null ? null : query.getWhereClause();
        String sql = "SELECT * FROM " + table;
        if (where != null && !where.trim().isEmpty()) {
            sql += " WHERE " + where;
        }
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = Backendless.database().rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                rows.add(type == null ? (T) toMap(cursor) : toObject(cursor));
            }
        } catch (SQLException e) {
            fault(callback, e);
            return;
        }
        answer(callback, rows);
    }

    public void save(T item, AsyncCallback<T> callback) {
        try {
            Backendless.database().insertOrThrow(table, null, toValues((Map) item));
        } catch (SQLException e) {
            fault(callback, e);
            return;
        }
        answer(callback, item);
    }

    public void update(String whereClause, Map changes, AsyncCallback<Integer> callback) {
        int count;
        try {
            count = Backendless.database().update(table, toValues(changes), whereClause, null);
        } catch (SQLException e) {
            fault(callback, e);
            return;
        }
        answer(callback, count);
    }

    // Values go to SQLite as text; the column's type turns numbers back into numbers.
    private static ContentValues toValues(Map<?, ?> map) {
        ContentValues values = new ContentValues();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            values.put(String.valueOf(entry.getKey()), entry.getValue() == null ? null : entry.getValue().toString());
        }
        return values;
    }

    // Null columns are left out of the map.
    private static Map<String, Object> toMap(Cursor cursor) {
        HashMap<String, Object> row = new HashMap<>();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            switch (cursor.getType(i)) {
                case Cursor.FIELD_TYPE_NULL:
                    break;
                case Cursor.FIELD_TYPE_INTEGER:
                    row.put(cursor.getColumnName(i), cursor.getInt(i));
                    break;
                default:
                    row.put(cursor.getColumnName(i), cursor.getString(i));
            }
        }
        return row;
    }

    private T toObject(Cursor cursor) {
        try {
            java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T item = constructor.newInstance();
            for (Field field : type.getDeclaredFields()) {
                int column = cursor.getColumnIndex(field.getName());
                if (column < 0 || cursor.isNull(column) || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                if (field.getType() == String.class) {
                    field.set(item, cursor.getString(column));
                } else if (field.getType() == int.class) {
                    field.setInt(item, cursor.getInt(column));
                }
            }
            return item;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <R> void answer(final AsyncCallback<R> callback, final R response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.handleResponse(response);
            }
        });
    }

    private static void fault(final AsyncCallback<?> callback, SQLException e) {
        final BackendlessFault fault = new BackendlessFault(
                e instanceof SQLiteConstraintException ? "1155" : "1000", String.valueOf(e.getMessage()));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.handleFault(fault);
            }
        });
    }
}
