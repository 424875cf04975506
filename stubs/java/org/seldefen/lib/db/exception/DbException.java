// Stands in for the missing org.seldefen.lib library (a database failure).
package org.seldefen.lib.db.exception;

public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause);
    }
}
