// Stand-in for the sqlite library's statement binder (no served package holds it): only the members this app calls.
package app.db;

public interface StatementBinder {
    void bindNull(int index);

    void bindBlob(int index, byte[] value);

    void bindDouble(int index, double value);

    void bindLong(int index, long value);

    void bindString(int index, String value);
}
