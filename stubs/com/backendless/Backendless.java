// Stands in for the Backendless SDK entry point: its data tables live in an in-memory SQLite
// database, one per application, built from schema.sql beside this class.
package com.backendless;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class Backendless {

    public static final PersistenceService Data = new PersistenceService();
    public static final PersistenceService Persistence = Data;

    private static Context appContext;
    private static SQLiteDatabase database;

    /**
     * Unlike the Backendless SDK, which uses the app id and key to reach its server, this stub
     * ignores both and only builds a local SQLite database.
     */
    public static void initApp(Context context, String appId, String secretKey) {
        Context app = context.getApplicationContext();
        if (app == appContext && database != null) {
            return;
        }
        if (database != null) {
            database.close();
        }
        appContext = app;
        database = SQLiteDatabase.create(null);
        for (String statement : readSchema().split(";")) {
            if (!statement.trim().isEmpty()) {
                database.execSQL(statement);
            }
        }
    }

    static SQLiteDatabase database() {
        if (database == null) {
            throw new IllegalStateException("Backendless.initApp has not been called");
        }
        return database;
    }

    private static String readSchema() {
        try (InputStream in = Backendless.class.getResourceAsStream("schema.sql")) {
            if (in == null) {
                throw new IllegalStateException("schema.sql not found beside Backendless");
            }
            StringBuilder sb = new StringBuilder();
            Scanner scanner = new Scanner(in, "UTF-8");
            while (scanner.hasNextLine()) {
                String line = scanner.nextLine();
                if (!line.trim().startsWith("--")) {
                    sb.append(line).append('\n');
                }
            }
            return sb.toString();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class PersistenceService {

        public IDataStore<java.util.Map> of(String table) {
            return new IDataStore<>(table, null);
        }

        public <T> IDataStore<T> of(Class<T> type) {
            return new IDataStore<>(type.getSimpleName(), type);
        }
    }
}
