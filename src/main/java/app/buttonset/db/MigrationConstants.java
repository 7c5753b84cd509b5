/*
 * Holds five shared DatabaseMigration instances, each built once at class initialisation from the
 * number in its name, 7 through 11.
 */
package app.buttonset.db;

import app.calc.db.DatabaseMigration;

public abstract class MigrationConstants {
    public static final DatabaseMigration MIGRATION_7 = new DatabaseMigration(7);
    public static final DatabaseMigration MIGRATION_8 = new DatabaseMigration(8);
    public static final DatabaseMigration MIGRATION_9 = new DatabaseMigration(9);
    public static final DatabaseMigration MIGRATION_10 = new DatabaseMigration(10);
    public static final DatabaseMigration MIGRATION_11 = new DatabaseMigration(11);
}
