// Stands in for the Backendless SDK's query builder: holds the where clause of a find.
package com.backendless.persistence;

public class DataQueryBuilder {

    private String whereClause;

    public static DataQueryBuilder create() {
        return new DataQueryBuilder();
    }

    public DataQueryBuilder setWhereClause(String whereClause) {
        this.whereClause = whereClause;
        return this;
    }

    public String getWhereClause() {
        return whereClause;
    }
}
